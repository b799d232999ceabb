package devs.motorpackage.asc16;

/**
 * Listener for motor events.
 */
public interface MotorListener{
  
  /** Callback for motor events.
   */
  public void motorReceived(MotorEvent em);
}
