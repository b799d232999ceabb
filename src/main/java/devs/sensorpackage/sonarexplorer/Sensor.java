/*
 * Abstract base for a device that runs as a BioThread and notifies registered SensorListener
 * objects. Subclasses supply rotation, speed and the position, speed and number getters. The add
 * and remove methods edit the same listener list that fireMotorEvent walks, calling motorReceived
 * on each entry. The class constants give a 0 to 4000 position scale and a 0 to 100 speed scale.
 */
package devs.sensorpackage.sonarexplorer;

import fenlador.BioThread;

import devs.sensorpackage.milford5120.Milford5120;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Sensor extends BioThread  {
  
  public Sensor() {
    
  }
  
  public abstract void setSpeed(int speed);
  public abstract void rotate(int newPosition);
  
  public void stateChanged() {
    System.out.println("Servo "+ getMotorNumber() + " is done");
  }
  
  public abstract int getCurrentPosition();
  public abstract int getCurrentSpeed();
  public abstract int getMotorNumber();
  
  public void removeMotorListener(SensorListener listener) {
    motorListeners.remove(listener);
  }
  
  /**
   * Listeners run in registration order on the caller's thread; adding or removing a listener
   * during this loop makes the iterator throw ConcurrentModificationException.
   */
  public void fireMotorEvent(SensorEvent event) {
    Iterator it = motorListeners.iterator();
    
    //iterates through the listeners of this class, and controls notification sending...
    while (it.hasNext()) {
      ((SensorListener) it.next()).motorReceived(event);
    }
  }
  
  public void addMotorListener(SensorListener listener) {
    motorListeners.add(listener);
  }
  
  /**
   * A raw ArrayList allows duplicates, so a listener added twice is notified twice, and remove
   * drops only its first occurrence.
   */
  protected List motorListeners = new ArrayList();
  protected int currentPosition;
  protected int highPosition;
  protected int lowPosition;
  protected int midlePosition;
  protected int newPosition;
  
  protected int currentSpeed;
  protected int highSpeed;
  protected int lowSpeed;
  protected int newSpeed;
  
  protected int acceleration;
  
  /**
   * Static, so all subclass instances share one controller, and it stays null until something
   * assigns it.
   */
  protected static Milford5120 sensorController = null;
  
  protected int motorNumber;
  
  public static final int HIGH_POSITION = 4000;
  public static final int MIDLE_POSITION = 2000;
  public static final int LOW_POSITION = 0;
  public static final int HIGH_SPEED = 100;
  public static final int MIDDLE_SPEED = 50;
  public static final int LOW_SPEED = 0;
  
}
