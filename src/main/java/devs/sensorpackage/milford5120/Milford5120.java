package devs.sensorpackage.milford5120;

import fenlador.BioThread;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import nns.BioSensor;
import nns.BioSensorEvent;
import nns.BioSensorListener;

/**
 * Sweeping range sensor attached to a serial port.
 */
public class Milford5120 extends BioSensor{
  /**
   * Handshake flag. run() sends a position only while it is true and then clears it; InputReader
   * reads a reply only while it is false and then sets it again. So at most one command waits for
   * a reply.
   */
  private boolean enabled = true;

  public void sensorPercieved(BioSensorEvent ev) {}

  
  /**
   * Opens the serial port and starts the sweep and reader threads.
   *
   * @param serialPort name of the serial port
   */
  public Milford5120(String serialPort) {
    // Streams are taken only after the port is opened and set up. They are stored before
    // InputReader starts, because the reader uses the static input stream.
    super(0, "milford5120");
    int initBaudRate = 9600;

    try {
      /** OPEN THE SERIAL PORT, AND INITIALIZE ITS VALUES* */
      openPort(serialPort);
      initPort(initBaudRate);

      bos = new BufferedOutputStream(getOutputStream());
      is = getInputStream();
      
      // Set before the threads start so that run() sends the first position at once.
      setEnabled(true);
      
      new InputReader(this);
      
      start();
      
      
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  
  public void sensorCRLPercieved(BioSensorEvent fse) {
    
  }
  
  /**
   * Constructor for the Milford5120 object
   *
   * @param serialPort name of the serial port
   * @param listener listener to register for sensor events
   */
  public Milford5120(String serialPort, BioSensorListener listener) {
    super(0, "milford5120");
    int initBaudRate = 9600;

    try {
      /** OPEN THE SERIAL PORT, AND INITIALIZE ITS VALUES* */
      openPort(serialPort);
      initPort(initBaudRate);

      bos = new BufferedOutputStream(getOutputStream());
      is = getInputStream();
      
      addSensorListener(listener);
      
      new InputReader(this);
      
      start();
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    setEnabled(true);
  }
  
  /**
   * Shifts the sweep range toward the half that saw more changes.
   *
   * @param intensity current center of the range
   */
  public void setRange(int intensity) {
    // The range is [rangeLow, rangeHigh). With 70..130 and sweepSize 60, the lower half is 70..99
    // and the upper half is 100..129. The flags are kept per sweep step, and the servo is at
    // sweepStep times the step, so the bounds are divided by sweepStep.
    try {
      
      //Need to determine if Right fire's more, or left
      System.out.println("Old range is:" + rangeLow + " :: " + intensity + " :: " + rangeHigh);
      int rightChanges = 0, leftChanges = 0;
      for(int i = rangeLow / sweepStep; i < (rangeLow + (sweepSize / 2)) / sweepStep; i++) {
        if(visualChanged[i]) rightChanges++;
      }
      for(int i = (rangeLow + (sweepSize / 2)) / sweepStep; i < rangeHigh / sweepStep; i++) {
        if(visualChanged[i]) leftChanges++;
      }
      //Reset visualChanges
      for(int i = rangeLow / sweepStep; i < rangeHigh / sweepStep; i++) {
        visualChanged[i] = false;
      }
      
      //Need to move the range to the side that changed the most
      if(leftChanges > rightChanges) {
        intensity = intensity + (sweepSize / 2);
      } else if(leftChanges < rightChanges) {
        intensity = intensity - (sweepSize / 2);
      } else {
        //no change, or equal change, just move to a new area
        double b = Math.random();
        // b is in [0,1), so pmOffset is in [-sweepSize, sweepSize). With 60 that is -60..59, and
        // the new center is taken from rangeLow.
        int pmOffset = (int)(((b * 2) - 1) * sweepSize);
        intensity = rangeLow + pmOffset;
      }
      
      // Keep the range inside the sweep limits
      if(intensity + (sweepSize / 2) > MAX_SWEEP) {
        rangeLow = MAX_SWEEP - sweepSize;
        rangeHigh = MAX_SWEEP;
      } else if(intensity - (sweepSize / 2) < MIN_SWEEP) {
        rangeLow = MIN_SWEEP;
        rangeHigh = MIN_SWEEP + sweepSize;
      } else {
        rangeLow = intensity - (sweepSize / 2);
        rangeHigh = intensity + (sweepSize / 2);
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    System.out.println("New range set:" + rangeLow + " :: " + intensity + " :: " + rangeHigh);
  }
  
  /**
   * write(int) sends only the low 8 bits. Positions up to MAX_SWEEP (160) fit in one byte.
   */
  public void sendInt(int go)
  {
    try
    {
      /** SEND THE GO-TAKE PICTURE COMMAND **/
      bos.write('T');
      bos.flush();
      
      /** SEND THE SERVO POSITION **/
      bos.write(go);
      bos.flush();
      
    }
    catch ( Exception e )
    {
      e.printStackTrace();
    }
  }  
  
  synchronized public boolean isEnabled() {
    return this.enabled;
  }
  
  synchronized public void setEnabled(boolean set) {
    this.enabled = set;
  }

  
  /**
   * The servo starts at 0 and climbs by sweepStep until it reaches rangeHigh, then turns around at
   * rangeLow. spaceCounter moves one per step, so it counts steps, not servo units.
   */
  public void run() {
    
    boolean up_down = true;
    int servoPosition = 0;
    
    try {
      for(;;) {
        if(isEnabled()) {
          setEnabled(false);
          if(!up_down) {
            servoPosition = servoPosition - sweepStep;
            spaceCounter--;
            if(servoPosition <= rangeLow) up_down = true; //reverse direction at Bottom
          } else {
            servoPosition = servoPosition + sweepStep;
            spaceCounter++;
            if(servoPosition >= rangeHigh) up_down = false; //reverse direction at Top
          }
          currentPosition = servoPosition;
          sendInt(servoPosition);
        } else {
          try {
            // Polls every 10 ms until the reader has handled the last reply.
            Thread.sleep(10);
          } catch (Exception e){ }
        }
      }
      
    }catch (Exception e){
      e.printStackTrace();
    }
    
  }
  
  
  private void openPort(String pPortName) throws NoSuchPortException, PortInUseException {
    System.out.println("Sensor is Opening port..." + pPortName);
    mPortId = CommPortIdentifier.getPortIdentifier(pPortName);
    // Waits up to 30000 ms for the port to be free.
    mPort = (SerialPort) mPortId.open(pPortName, 30000);
  }


  private void closePort() {
    System.out.println("Closing port...");
    mPort.close();
  }


  private void initPort(int pIntBaudRate) throws UnsupportedCommOperationException {
    System.out.println("Initializing Port...");
    // Eight data bits, one stop bit, no parity and no flow control, at the given baud rate.
    mPort.setSerialPortParams(pIntBaudRate, SerialPort.DATABITS_8, SerialPort.STOPBITS_1, SerialPort.PARITY_NONE);
    mPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
  }


  private OutputStream getOutputStream() throws IOException {
    return mPort.getOutputStream();
  }


  private InputStream getInputStream() throws IOException {
    return mPort.getInputStream();
  }
  
  public static CommPortIdentifier mPortId = null;
  public static SerialPort mPort = null;
  public static InputStream is = null;
  private int currentPosition;
  /**
   * These arrays are static, so every instance shares them. They are indexed by spaceCounter and
   * must cover its whole range.
   */
  public static int[] visualField = new int[180];
  public static boolean[] visualChanged = new boolean[180];
  
  private int rangeLow = 70, rangeHigh = 130;
  private int sweepStep = 3;
  private int sweepSize = 60;
  /**
   * The servo limits that setRange keeps the window inside.
   */
  public static int MAX_SWEEP = 160, MIN_SWEEP = 0;
  
  public static BufferedOutputStream bos = null;
  public static BufferedReader bir = null;
  
  protected boolean changed = false;
  
  private int[] stepArray;
  private int spaceCounter = 0;
  
  /**
   * Reads replies from the sensor and records changes in the visual field.
   */
  static class InputReader extends BioThread  {
    int answer;
    final Milford5120 outer;
    
    public InputReader(Milford5120 outside) {
      outer = outside;
      answer = -100;
      start();
    }
    
    public void run() {
      try{
        bir = new BufferedReader(new InputStreamReader(is));
        InputStreamReader isr = new InputStreamReader(is);
        synchronized(this) {
          for(;;) {
            if(!outer.isEnabled()) {
              // read() blocks until a character comes and returns -1 at end of stream.
              answer = isr.read();
              // Only non-negative counters are used as array indexes.
              if(outer.spaceCounter > -1) {
                // A reply is scaled by 42 and counts as a change when it differs by more than 20%
                // of the stored value. Stored 420 with reply 13 gives 546, a difference of 126,
                // which is more than 84. A stored 0 makes any non-zero reply a change.
                if(Math.abs((answer * 42) - visualField[outer.spaceCounter]) > (visualField[outer.spaceCounter] * .2)) {
                  visualField[outer.spaceCounter] = Math.abs(answer * 42);
                  System.out.println(" CHANGE : " + visualField[outer.spaceCounter] + " : " + outer.spaceCounter);
                  visualChanged[outer.spaceCounter] = true;
                  outer.setEnabled(true);
                  notifyAll();
                } else {
                  System.out.println(" NO CHANGE : " + visualField[outer.spaceCounter] + " : " + outer.spaceCounter);
                  visualChanged[outer.spaceCounter] = false;
                }
                // Gives control back to run() so it sends the next position.
                outer.setEnabled(true);
                notifyAll();
              }
              
              
            } else {
              try {
                sleep(5);
              } catch (Exception e) {}
            }
            
          }
        }
      } catch (Exception e){
        e.printStackTrace();
      }
    }
    
  }
  
}
