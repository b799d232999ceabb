/**
 * A Servo is a class which sends control signals to a
 * motor through a MiniSSCII.
 * Each Motor 
 * will be controlled by a separate thread
 */

public class Servo extends Motor implements MotorInterface{
    
    protected MiniSSCII SSCIIPointer = null;
    
    
    /** The position that this Servo was last driven to
    *@see #getCurrentPosition
    **/
    protected int currentPosition;
    
    /** The highest value that this Servo can physically be driven to */
    protected int highPosition; 
    
    /** The lowest value that this Servo can physically be driven to */
    protected int lowPosition;
    
    /** The position that this Servo has been requested to reach but has not yet reached 
     *@see #getNewPosition
     **/ 
    protected int newPosition;
    
    /** The unique pin Number (between 0 and 15) indicating 
     * the joint that this Servo is used to describe it should 
     * be referred to specifically when the Servo is the 
     * subject of conversation 
     */
    protected int motorNumber;
    
    /**A Queue where all of this servo's command are pushed onto and then
     * the Servo thread fetches these commands in First-In-First-Out order.
     */
    public InstructionQueue instructionQueue = new InstructionQueue();
    
    
    
    /**
     * The constructor moves the servo to its centre and starts its own thread before returning.
     */
    public Servo(MiniSSCII sscii, int lowerLimitInclusive, 
    int upperLimitInclusive, int stampPinNumber) {

        // An out-of-range pin is only reported on the console, and construction continues.
        try{
            if(stampPinNumber < 0 ||
            stampPinNumber > 15 ){
                throw new ServoException(this,"Pin Number out of Range");
            }
        }catch (ServoException e){
            System.out.println("Pin number out of STAMP Range");
        }
        
        try{
            this.setSSCIIPointer(sscii);
        }catch (Exception e){
            System.out.println("In constructor Servo.bodyPartPointer or stampTalkerPointer forced to point to null");
        }
        
        // The limits must be set before initialize(), because the centre position is derived from
        // them.
        this.setHighPosition(upperLimitInclusive);
        this.setLowPosition(lowerLimitInclusive);
        this.setMotorNumber(stampPinNumber);
                      
        // The centre is sent and recorded before the thread starts, so the first command steps
        // from a known position.
        this.initialize();
        System.out.println("starting servo thread" + stampPinNumber);
        this.start();
    }
    
    
    
    /** 
     * @return a pointer to the MiniSSCII currently being used by this Servo 
     */
    public MiniSSCII getSSCIIPointer() throws NullPointerException{
        // This throws instead of returning null.
        if (this.SSCIIPointer == null)
            throw new NullPointerException("stampTalker points to null");
        return this.SSCIIPointer;
    }
    
    
    /*
     * rotate the Motor to the center of the its range of motion
     */
    public void initialize(){
        
       
        // The marker, pin and centre are sent as three separate sendByte calls. With limits 0 to
        // 254, the centre sent is 127.
        synchronized(this){
           
            this.SSCIIPointer.sendByte(MotorPacket.SYNC_MARKER);
            this.SSCIIPointer.sendByte((byte)this.motorNumber);
            this.SSCIIPointer.sendByte((byte)this.getCenterPosition());

            // The position is assumed to be reached; nothing is read back from the controller.
            this.setCurrentPosition(this.getCenterPosition());
        } 
    }
    
    
    /**
     * Commands run one at a time in queue order, and each one moves the servo fully before the
     * next is taken.
     */
    public void run() {

        
        while(1 > 0){

            // The loop polls every 100 ms rather than waiting on the monitor, so a new command may
            // wait up to 100 ms to start.
            while(this.instructionQueue.size() == 0){
                try{
                    Thread.sleep(100);
                }catch(InterruptedException e){
                    System.err.println("Servo sleep interrupted");
                }
            }
            if(!(this.instructionQueue.size() != 0)) System.err.println("Error in Servo, instructionQueue mismatch");

            System.out.println("Awake! " + this.getName());
            
            int nextInstruction;
            MotorCommand c;
            //remove the instruction so that its not read again
            c = this.instructionQueue.remove();

            nextInstruction = c.getNewPosition();  

            // One packet is sent per unit step with no delay between steps. At 9600 baud a 30-bit
            // packet takes about 3.1 ms, so 127 steps take about 0.4 s.
            int i=0;
            
            // step one position at a time towards the target
            if(nextInstruction > this.getCurrentPosition()){ 
                for(i=this.getCurrentPosition()+1;i<=nextInstruction;i++){
                    this.setCurrentPosition(i);
                    // The (byte) cast keeps the low eight bits; a position of 200 goes out as
                    // 0xC8.
                    this.SSCIIPointer.sendServoPacket(new MotorPacket((byte)this.motorNumber, (byte)i));
                }
            }else if(nextInstruction < this.getCurrentPosition()){
                for(i=this.getCurrentPosition()-1;i>=nextInstruction;i--){
                    this.setCurrentPosition(i);
                    this.SSCIIPointer.sendServoPacket(new MotorPacket((byte)this.motorNumber, (byte)i));
                }
            }
        }
    }
    
    private void setSSCIIPointer(MiniSSCII sscii) throws Exception {
        if(sscii == null){
            throw new Exception("Servo.stampTalkerPointer can not point to null");
        }
        
        this.SSCIIPointer = sscii;
    }
        
    ///////////////-----|Exceptions used in this class|-----///////////////
    private static class ServoException extends MotorException {
        /**
         * The exception keeps the Servo that raised it.
         */
        final Servo protectedServo;
        
        ServoException(Servo val, String message) {
            super(message);
            this.protectedServo = val;
        }
    }
    
    public int getCurrentPosition(){
        return this.currentPosition;
    }
    
    /**A call to rotate the Motor to the position specified 
     * by newPosition -- this will return almost immediately 
     * because it simply adds the request to the InstructionQueue
     * of this Servo which will later be dealt with.
     */
    public synchronized void rotate(int newPosition) {
            
            // This only queues the move and returns at once; the servo thread performs it later.
            final MotorCommand mc = new MotorCommand(newPosition);
            this.instructionQueue.add(mc);
    
            System.out.println("rotate to " + mc.getNewPosition());
            notify();
            
   }
    
    /**
     * @return the unique bus number for this Servo
     */
    public int getMotorNumber() {
        return(this.motorNumber);
    }
    
    public int getCenterPosition() {
        // Integer division is used: limits 0 and 254 give 127, and limits 0 and 255 also give 127.
        return( Math.abs(((this.getHighPosition() + this.getLowPosition())/2)) );
    }
    
    public int getHighPosition(){
        return this.highPosition;
    }
  
    public int getLowPosition(){
        return this.lowPosition;
    }
    
    public int getNewPosition(){
        return newPosition;
    }
    
    private void setCurrentPosition(int currentPosition){
        this.currentPosition = currentPosition;
    }
  
    private void setHighPosition(int highPosition) {
        this.highPosition = highPosition;
    }
  
    private void setLowPosition(int lowPosition) {
        this.lowPosition = lowPosition;
    }
  
    private void setMotorNumber(int motorNumber){
        this.motorNumber = motorNumber;
    }
    
    private void setNewPosition(int newPosition){
        this.newPosition = newPosition;
    }
    
    //////-----|MAIN TEST FUNCTION|-----////
    public static void main(String[] args) {
        MiniSSCII s = new MiniSSCII("COM1");
        // Two servos on pins 1 and 0 share one controller. Each has its own thread, and
        // sendServoPacket keeps their packets whole.
        Servo s1 = new Servo(s, 0, 254, 1);
        Servo s2 = new Servo(s, 0, 254, 0);
        // These moves run in queue order: 254, then 0, then 254, then 0.
        s1.rotate(254);
        s1.rotate(0);
        s1.rotate(254);
        s1.rotate(0);
    
        s2.rotate(254);
        s2.rotate(0);
        s2.rotate(254);
        s2.rotate(0);
    }
    
    
}
