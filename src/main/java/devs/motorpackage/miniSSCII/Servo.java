/*
 * Controls one servo on a MiniSSCII controller, keeping its range and last commanded position. The
 * constructor stores the controller, range and pin, sends the center of the range, then calls
 * start(). Positions reach the controller in two ways: rotate sends one at once, while run takes
 * MotorCommands from instructionQueue and sends only those that differ from the current position.
 * Both paths, and run's wait, synchronize on the servo itself, so rotate's notifyAll can wake run.
 */
package devs.motorpackage.miniSSCII;

public class Servo extends Motor implements MotorInterface {
    
    /**
     * Set only through setSSCIIPointer, which refuses null, so it stays null when the constructor
     * gets a null controller.
     */
    protected MiniSSCII SSCIIPointer = null;
    
    protected int currentPosition;
    protected int highPosition;
    protected int lowPosition;
    protected int newPosition;
    
    protected int motorNumber;
    
    /**
     * Creates a new <code>Servo</code> instance.
     * 
     * @param sscii a <code>MiniSSCII</code> value, the controller
     * @param low an <code>int</code> value representing the 
     * low end of the servo's range
     * @param high an <code>int</code> value representing the high
     *  end of the servo's range
     * @param servoNumber an <code>int</code> value, the servo number [0-15]
     */
    public Servo(MiniSSCII sscii, int low, int high, int servoNumber) {
        
        try {
            // An out-of-range pin is only printed, and construction goes on with that number.
            if (servoNumber < 0 || servoNumber > 15) {
                throw new ServoException(this,
                        "Pin Number out of Range");
            }

        } catch (ServoException e) {
            System.out.println("Pin number out of STAMP Range");
        }
        
        try {
            // A null controller is refused and reported here rather than passed on.
            setSSCIIPointer(sscii);
        } catch (Exception e) {
            System.out.println("In constructor Servo.bodyPartPointer or stampTalkerPointer forced to point to null");
        }
        
        setHighPosition(high);
        setLowPosition(low);
        setMotorNumber(servoNumber);
        initialize();
        System.out.println("starting servo thread" +  servoNumber);
        start();
    }
    
    public MiniSSCII getSSCIIPointer() throws NullPointerException {
        if (SSCIIPointer == null) {
            throw new NullPointerException ("stampTalker points to null");
        }
        return SSCIIPointer;
    }
    
    /** initialize the servo */
    public void initialize() {
        // The center is cut to one byte; e.g. range 0 to 254 gives 127.
        SSCIIPointer.sendServoPacket(new MotorPacket((byte)motorNumber,(byte)getCenterPosition()));
        setCurrentPosition(getCenterPosition());
    } // initialize
    
    public InstructionQueue instructionQueue = new InstructionQueue();
    public void run() {
        while (true) {
            synchronized(this) {
                // Waits in 100 ms slices; wait releases the servo's lock, so rotate can run in the
                // meantime.
                while (instructionQueue.size() == 0) {
                    try {
                        this.wait(100);
                    } catch (InterruptedException ie) {
                        System.err.println("Servo sleep interrupted");
                    }
                }
                if (instructionQueue.size() == 0) {
                    System.err.println("Error in Servo, instructionQueue mismatch");
                }
                System.out.println("Awake! " +  getName() );
                MotorCommand c = instructionQueue.remove();
                
                int nextInstruction = c.getNewPosition();
                
                // A command equal to the current position sends nothing; e.g. 127 right after
                // initialize.
                if (nextInstruction > this.getCurrentPosition()){
                    setCurrentPosition(nextInstruction);
                    SSCIIPointer.sendServoPacket(
                            new MotorPacket((byte)this.motorNumber,(byte)nextInstruction));
                } else if (nextInstruction < this.getCurrentPosition()) {
                    setCurrentPosition(nextInstruction);
                    SSCIIPointer.sendServoPacket(
                            new MotorPacket((byte)this.motorNumber,(byte)nextInstruction));
                }
                
            }
        }
    }
    
    private void setSSCIIPointer(MiniSSCII sscii) throws Exception {
        if (sscii == null) {
            throw new Exception("Servo.stampTalkerPointer can not point to null");
        }
        SSCIIPointer = sscii ;
    }
    
    
    private static class ServoException extends MotorException {
        final Servo servo;
        
        
        
        ServoException(
                Servo servo, String err
        ) {
            super(err);
            this.servo = servo;
        }

    }
    
    public int getCurrentPosition() {
        return currentPosition;
    }
    
    /**
     * Sends at once, bypassing instructionQueue, and records newPos as the current position.
     */
    public synchronized void rotate(int newPos) {
        setCurrentPosition(newPos);
        SSCIIPointer.sendServoPacket(
                new MotorPacket((byte)motorNumber,(byte)newPos));
        notifyAll();
    }
    
    public int getMotorNumber() { return motorNumber; }
    
    public int getCenterPosition() {
        // Math.abs is applied after halving; e.g. low -10 and high -30 give 20.
        return Math.abs((getHighPosition() + getLowPosition()) / 2);
    }
    
    public int getHighPosition() { return highPosition; }
    
    public int getLowPosition() { return lowPosition; }
    
    public int getNewPosition() { return newPosition; }
    
    private void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }
    
    private void setHighPosition(int highPosition) {
        this.highPosition = highPosition;
    }
    
    private void setLowPosition(int lowPosition) {
        this.lowPosition = lowPosition;
    }
    
    private void setMotorNumber(int motorNumber) {
        this.motorNumber = motorNumber;
    }
    
    private void setNewPosition(int newPosition) {
        this.newPosition = newPosition;
    }

    public static void main(String args[]){
        MiniSSCII s = new MiniSSCII("COM1");
        // Uses COM1 with pins 1 and 0, each given range 0 to 254 and so centered at 127.
        Servo s1 = new Servo(s,0,254,1);
        Servo s2 = new Servo(s,0,254,0);
    }
    
} // Servo
