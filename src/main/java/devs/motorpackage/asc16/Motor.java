package devs.motorpackage.asc16;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This an abstract class of sevos that with position and trigger functionality.  
 *
 */
public abstract class Motor extends Thread implements ASC16Listener{
    
  // controller asc16
  static protected ASC16 motorController = null;
  
  // A list to store all the listeners for motor events
  protected List motorListeners = new ArrayList();

  // Current position of a motor
  protected int currentPosition;

  // Higher, middle and lower position of the motor
  protected int highPosition;
  protected int lowPosition;
  protected int midlePosition;

  // willed posistion that the motor need to be set to 
  protected int newPosition;
         
  // Current speed of motor
  protected int currentSpeed;
 
  // We also assume that motor has higher and lower speed
  protected int highSpeed;
  protected int lowSpeed;

  protected int newSpeed;

         
  // acceleration of motor
  protected int acceleration;

  // motor number
  protected int motorNumber;

  // Abstract methods that need to implement
  // Every type motor has a current speed and position. They also can be set speed and accelerations. 
  public abstract int getCurrentPosition();

  public abstract int getCurrentSpeed();

  public abstract void setSpeed(int speed);

  public abstract void setAcceleration(int a);
  
  /**
   * ASC16 matches feedback bytes against this number plus 180. It must be unique per controller
   * and at most 75, so the sum stays within one byte.
   */
  public abstract int getMotorNumber();

  /**
   *  Removes a listener from the motor listeners.
   * @param ml
   *
   */
  public void removeMotorListener (MotorListener ml) {
    // Removes the first equal entry. Does nothing if the listener is absent.
    motorListeners.remove(ml);
  }

  /** Distributes a motor event to all registered listeners.
   * 
   */
  public void fireMotorEvent(MotorEvent e) {
    // Listeners run in registration order on the caller's thread. Adding or removing a listener
    // during a callback makes the iterator throw ConcurrentModificationException.
    Iterator nListeners = motorListeners.iterator();
    while(nListeners.hasNext()) 
      ((MotorListener) nListeners.next()).motorReceived(e);
  }
}
