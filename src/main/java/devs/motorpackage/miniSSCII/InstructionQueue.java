package devs.motorpackage.miniSSCII;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The moves waiting for a Servo; its thread removes them in order.
 */
public class InstructionQueue extends ConcurrentLinkedQueue<MotorCommand> {
}
