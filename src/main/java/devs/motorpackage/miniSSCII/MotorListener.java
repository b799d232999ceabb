package devs.motorpackage.miniSSCII;

/**
 * This is the listener for motor events.  Any listener must implement
 * the method motorReceived, which takes a MotorEvent as a parameter
 */
public interface MotorListener
{
 /**
  * Called on the firing thread, once per registration.
  */
 public void motorReceived(MotorEvent me);
}
