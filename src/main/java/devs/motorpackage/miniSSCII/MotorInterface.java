package devs.motorpackage.miniSSCII;

/**
 * must give rotate method to all motors
 * rotate will set speed and orientation parameters and wake up the thread
 * which will run until the motor has reached the desired state
*/

public interface MotorInterface
{

    /**
     * Positions are in the implementer's own units. The miniSSCII Servo sends them as one byte.
     */
    public void rotate(int newPos);
    
    public void removeMotorListener(MotorListener L);
    
    public void fireMotorEvent(MotorEvent me);
    
    public void addMotorListener(MotorListener L);
    
    public int getCenterPosition();
    
    
    public int getCurrentPosition();
    
    
    public int getHighPosition();
    
    
    public int getLowPosition();
    
    
    /**
     * The position last requested, as kept by the implementer.
     */
    public int getNewPosition();
    
}
