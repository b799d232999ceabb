/**
 * Opens COM1 and queues four 254-then-0 sweeps on each of two servos, pins 1 and 0; rotate only
 * queues, so each servo's own thread does the moves.
 */
public class Test {
    
    public static void main(String[] args) {
        MiniSSCII s = new MiniSSCII("COM1");
		Servo s1 = new Servo(s, 0, 254, 1);
        Servo s2 = new Servo(s, 0, 254, 0);
        s1.rotate(254);
        s1.rotate(0);
        s1.rotate(254);
        s1.rotate(0);
        s1.rotate(254);
        s1.rotate(0);
        s1.rotate(254);
        s1.rotate(0);
    
        s2.rotate(254);
        s2.rotate(0);
        s2.rotate(254);
        s2.rotate(0);
        s2.rotate(254);
        s2.rotate(0);
        s2.rotate(254);
        s2.rotate(0);
    }
}
