/*
 * Builds two servos on /dev/ttyS0 with pins 1 and 0, then sends each eight alternating end
 * positions, 254 then 0, servo 1 fully before servo 0, with no pause between packets.
 */
package devs.motorpackage.miniSSCII;

public class Test
{
	public static void main(String[] argv)
	{
        MiniSSCII s = new MiniSSCII("/dev/ttyS0");
        Servo s1 = new Servo(s,0,254,1);
        Servo s2 = new Servo(s,0,254,0);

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
