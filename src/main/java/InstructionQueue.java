import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The moves waiting for a Servo: rotate adds them and the servo thread removes them in order.
 */
public class InstructionQueue extends ConcurrentLinkedQueue<MotorCommand> {
}
