package devs.motorpackage.asc16;

import mns.BioDevice;
import mns.BioDeviceEvent;
import mns.BioDeviceListener;
import mns.MNSEvent;

import monitors.CommCenter;

/** implements a motor based on the ASC16 16 channel servo controller */
public class Servo extends Motor
    implements BioDevice, ASC16Listener {
    /**
     * The name is "servo " plus the servo number and is set by setMotorNumber.
     */
    public String getname() {
	return name;
    }

    /** Servo Constructor
     * make connection to controller */
    public Servo(int servoNumber) {
	// An out-of-range number is only reported. The exception is caught here and construction goes
	// on with that number.
	try {
	    if (servoNumber < 1 || servoNumber > 16) {
		throw new ServoException(this,
					 "Pin Number out of Range");
	    }

	} catch (ServoException e) {
	    CommCenter.showError("Pin number out of STAMP Range");
	}
	setMotorNumber( servoNumber );

	// This constructor relies wholly on initialize for positions, speeds and centering.
	initialize();
    }

    /**
     * Creates a new <code>Servo</code> instance.
     * 
     * @param motorController a <code>ASC16</code> value, the motor controller
     * @param low an <code>int</code> value representing the 
     * low end of the servo's range
     * @param high an <code>int</code> value representing the 
     * high end of the servo's range
     * @param low_speed an <code>int</code> value, the lowest speed
     * @param high_speed an <code>int</code> value, the highest speed
     * @param servoNumber an <code>int</code> value rep. the servo
     * number, must be in range [1-16]
     */
    public Servo(ASC16 motorController, int low, int high, int low_speed, int high_speed, int servoNumber) 
    {
	// The given controller becomes the shared one, so every later command of this servo goes to it.
	Servo.motorController = motorController;
	try {
	    if (servoNumber < 1 || servoNumber > 16) {
		throw new ServoException(this,
					 "Pin Number out of Range");
	    }
	} catch (ServoException e) {
	    CommCenter.showError("Pin number out of STAMP Range");
	}

	setHighPosition(high);
	setLowPosition(low);
	setMotorNumber(servoNumber);
	setHighSpeed(high_speed);
	setLowSpeed(low_speed);

	// set the central position
	int center_pos1 = getCenterPosition() / 256;
	// The center is split into a high byte and a low byte, e.g. 300 gives 1 and 44.
	int center_pos2 = getCenterPosition() % 256;
	// The controller gets the servo number first, then the high byte, then the low byte.
	motorController.sendInt( motorNumber );
	motorController.sendInt( center_pos1 );
	motorController.sendInt( center_pos2 );

	setCurrentPosition( getCenterPosition() );
	// set the servo to the central position at a speed of 50
	motorController.sendInt(111);
	motorController.sendInt(50);

	// Both setters scale by highSpeed, so they must come after setHighSpeed.
	setAcceleration(80);
	setSpeed(80);

	motorController.register( this );
	// State 0 is the relaxed state that stateChanged also returns to.
	currentState = 0;
	CommCenter.showComm("starting servo thread " +  servoNumber);
    }

    /**
     * Throws instead of returning null when no controller is set.
     */
    public ASC16 getMotorController() throws NullPointerException {
	if (motorController == null) {
	    throw new NullPointerException ("ASC16 points to NULL");
	}
	return motorController;
    }

    /**
     * Always returns null.
     */
    public String getControls() {
	return null;
    }

    /** not implemented for a motor */
    public void process( MNSEvent event ) { return; }

    /**
     * Only one listener is kept, and a new one replaces the old. Threads waiting on this servo are
     * woken.
     */
    public synchronized void addListener(BioDeviceListener bioDeviceListener)
    {
	listener = null;
	listener = bioDeviceListener;
	this.notifyAll();
    }

    /**
     * Resets to state 0 and passes that state to the listener, if any.
     */
    public void stateChanged() {
	currentState = 0;
	if (listener != null) {
	    listener.bioEvent( new
			       BioDeviceEvent(this, currentState));
	}
	CommCenter.showDebug("Servo " + getMotorNumber() + " is done " + this);
    }
    
    /** initialize the servo */
    public void initialize() {
	// Holds this servo's lock while the defaults, the centering commands and the first rotate go
	// out. Any positions or speeds set before are overwritten: raw positions 0 to 4000, raw speeds
	// 1 to 255.
	synchronized(this) {
	    //Need to modify to ensure that parameters don't go 
	    // outside high and low positions
	    CommCenter.showDebug(" servo: ");
	    setHighPosition( HIGH_POSITION );
	    CommCenter.showDebug(" servo: ");
	    setLowPosition(LOW_POSITION);
	    setHighSpeed(HIGH_SPEED);
	    setLowSpeed(LOW_SPEED);
	    // set the central position
	    int center_pos1 = getCenterPosition() / 256;
	    int center_pos2 = getCenterPosition() % 256;
	    motorController.sendInt( motorNumber );
	    motorController.sendInt( center_pos1 );
	    motorController.sendInt( center_pos2 );
	    setCurrentPosition( getCenterPosition() );
	    // set the servo to the central position at a speed of 50
	    motorController.sendInt(111);
	    motorController.sendInt(50);
	    setAcceleration(80);
	    setSpeed(80);
	    
	    // start in the "rotating" state, then move back to the
	    // relaxed state. this signals that all initializations are 
	    // completed for this servo.
	    rotate(50);
	    motorController.register( this );
	    currentState = 0;
	} } // initialize() 
    
    
    /**
     * Carries the servo it was raised for.
     */
    private static class ServoException extends MotorException {
	final Servo servo;
	
	
	
	ServoException(Servo servo,  String msg) {
	    super(msg);
	    this.servo = servo;
	}
    }
    
    
    /** current position, normalized to 0-100 */
    public int getCurrentPosition() {
	// The raw 0-4000 position maps to 0-100, e.g. 2000 gives 50.
	return  (  (currentPosition * 100) / HIGH_POSITION );
    }

    /**
     * moves the servo to a normalized position (0-100) within its range
     *
     * @param newPos an <code>int</code> value
     */
    private void rotate(int newPos) {
	// In an inverted range the input is mirrored and counted up from highPosition. For example, 30
	// with high 1000 and low 3000 gives 70, then 1400 + 1000 = 2400. Otherwise 30 over 0-4000
	// gives 1200.
	if (highPosition < lowPosition)
	    {
		newPos= 100 - newPos;
		newPos = Math.abs(newPos * (highPosition - lowPosition)/100) + highPosition;
	    }
	else
	    newPos = newPos * (highPosition - lowPosition)/100 + lowPosition;
	CommCenter.showDebug("processing rotate on servo: " + getMotorNumber() + " orig: " + newPos + " " +  highPosition + "  " + lowPosition);
	// The raw position is split into two bytes, e.g. 2000 gives 7 and 208.
	int pos1 = newPos/256;
	int pos2 = newPos % 256;
	int command[] = new int[4];
	command[0] = motorNumber;
	command[1] = pos1;
	command[2] = pos2;
	// The fourth value is 180 plus the servo number, e.g. 183 for servo 3.
	command[3] = 180 + motorNumber;
	CommCenter.showDebug("processing rotate on servo: " + getMotorNumber() + " orig: " + newPos + " " + pos1 + 	" " + pos2 + " " +  highPosition + "  " + lowPosition);
	// All four values go to the controller in one call.
	motorController.sendInt(command);
	// The stored position is raw, and getCurrentPosition scales it back to 0-100.
	setCurrentPosition(newPos);
    }

    /**
     * State 5 marks a load and stays until a setter or stateChanged resets it. Data must be a
     * Number or numeric text on the 0-100 scale. Null text fails to parse, and any other type
     * throws ClassCastException out of this method.
     */
    public synchronized void load(MNSEvent event) {
	currentState = 5;	
	Object data = event.getData();
	if (data instanceof Number) {
	    rotate( ((Number) data).intValue()  );
	} else {
	    try {
		rotate( Integer.parseInt( (String) data ) );
	    } catch ( NumberFormatException e ) {
		// Unparsable text is only reported, and the servo does not move, but reports done.
		CommCenter.showError(e);
		stateChanged();
	    }
	}
    }

    /**
     * Expects a String[] with a command letter first and an integer second. Only the first letter
     * after trimming counts. Any other data type is ignored. A bad number or a missing second
     * entry throws out of this method.
     */
    public void loadCNTR(MNSEvent event) {
		
	Object data = event.getData();
	if (data instanceof String[])
	    {
		String [] d = ((String[])data);
		d[0]=d[0].trim();
		if (d[0].startsWith("s"))
		    {
			setSpeed(Integer.parseInt(d[1]));
		    }
		else if (d[0].startsWith("a"))
		    {
			setAcceleration(Integer.parseInt(d[1]));
		    }
		else if (d[0].startsWith("m"))
		    {
			this.setNormLowPosition(Integer.parseInt(d[1]));
		    }
		else if (d[0].startsWith("n"))
		    {
			this.setNormHighPosition(Integer.parseInt(d[1]));
		    }
		else CommCenter.showComm("Servo do not know this control command: " + d[0] + "  " + d[1]);
		// Runs for unknown commands too, so the listener is always told state 0.
		stateChanged();
	    }
    }



    /**
     * Does nothing.
     */
    public synchronized void flushQueue() {
    }

    public int getCurrentState() {
	return currentState;
    }

    public int getMotorNumber() { return motorNumber; }
    
    /**
     * Works on the raw scale the controller gets, e.g. high 4000 and low 0 give 2000.
     */
    public int getCenterPosition() {
	return Math.abs((highPosition + lowPosition) / 2);
    }
    
    /**
     * Raw 4000 reads as 100.
     */
    public int getHighPosition() { return (highPosition * 100 / HIGH_POSITION) ; }
    
    public int getLowPosition() { return (lowPosition * 100 / HIGH_POSITION) ; }

    /**
     * Raw speeds map to 0-100, e.g. 255 gives 100 and 128 gives 50.
     */
    public int getLowSpeed() { return (lowSpeed * 100 / HIGH_SPEED) ; }
    public int getHighSpeed() { return (highSpeed * 100 / HIGH_SPEED); }
    public int getCurrentSpeed() { return (currentSpeed * 100 / HIGH_SPEED) ; }
    /**
     * The stored value is scaled by highSpeed, e.g. 80 with highSpeed 255 gives 204, but the
     * controller gets ts unscaled. The command code is the servo number plus 80.
     */
    public void setAcceleration(int ts) {
	acceleration = ts * highSpeed/100;
	int[] command = new int[2];
	command[0] = motorNumber + 80;
	command[1] = ts;
	motorController.sendInt(command);
    }

    /**
     * The scaled value is sent, e.g. 80 with highSpeed 255 sends 204. The command code is the
     * servo number plus 60.
     */
    public void setSpeed(int ts) {
	ts = ts * highSpeed/100;
	currentSpeed = ts;
	int[] command = new int[2];
	command[0] =  motorNumber + 60;
	command[1] = ts;
	motorController.sendInt(command);
    }

    /**
     * Throws ArithmeticException when highSpeed is 0.
     */
    public int getAcceleration() { return (acceleration * 100 / highSpeed) ;
    }
		
    /**
     * Only the field changes and nothing is sent. For example, 25 gives raw 1000.
     */
    public void setNormHighPosition(int newHigh)
    {
	highPosition = newHigh * HIGH_POSITION/100;
	currentState = 0;
    }
    public void setNormLowPosition(int newLow)
    {
	lowPosition = newLow * HIGH_POSITION/100;
	currentState = 0;
    }
    public int getNormHighPosition() { return (highPosition * 100 / HIGH_POSITION) ; }
    public int getNormLowPosition()  { return (lowPosition * 100 / HIGH_POSITION) ; }
    /**
     * 50 gives raw 127.
     */
    public void setNormHighSpeed(int newHigh)
    {
	highSpeed = newHigh * HIGH_SPEED/100;
	currentState = 0;
    }
    public void setNormLowSpeed(int newLow)
    {
	lowSpeed = newLow * HIGH_SPEED/100;
	currentState = 0;
    }
	

    /**
     * Unlike the other raw setters, this leaves currentState alone.
     */
    private void setHighSpeed(int highSpeed) {
	this.highSpeed = highSpeed;
    }
	    
    private void setLowSpeed(int lowSpeed) {
	this.lowSpeed = lowSpeed;
	currentState = 0;

    }

    private void setHighPosition(int highPosition) {
	this.highPosition = highPosition;
	currentState = 0;
    }

    private void setLowPosition(int lowPosition) {
	this.lowPosition = lowPosition;
	currentState = 0;
    }
    
    /**
     * Also sets the name.
     */
    private void setMotorNumber(int motorNumber) {
	this.motorNumber = motorNumber;
	name = "servo " + motorNumber;
    }

    private void setCurrentPosition(int currentPosition) {
	this.currentPosition = currentPosition;
    }   
    
    
    private void setCurrentSpeed(int currentSpeed) {
	this.currentSpeed = currentSpeed;
    }
    
    
    private void setCurrentAcceleration(int currentAcceleration) {
	this.acceleration = currentAcceleration;
    }
    
    
    // Variables
    
    /**
     * Describes the <code>currentState</code> of the servo
     *
     */
    private int currentState = 0;
    /** the shared ASC16 motorController on the first serial port */
    static {
	// One controller on /dev/ttyS0 is opened when the class loads and is shared by every servo;
	// the full constructor puts its own controller in its place.
	motorController = new ASC16( "/dev/ttyS0" );
    }
    /** the listener that will be notified in the stateChanged() 
	event */
    private BioDeviceListener listener;
    /** the name of the node */
    private String name;

} // Servo
