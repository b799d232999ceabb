/**

 *MotorListener is an interface to be implemented by any class low in size spec 
 *that wants to recieve notifications from the servo
 */
public interface MotorListener {
    /**
     * This runs on the thread that calls fireMotorEvent, and each listener finishes before the
     * next one is called.
     */
    public void motorReceived(MotorEvent evt);   
    
}
