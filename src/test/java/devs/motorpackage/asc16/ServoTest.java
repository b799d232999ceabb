/*
 * Checks Servo through the bytes Device records for /dev/ttyS0, slicing from a baseline length so
 * only this test's output is compared.
 */
package devs.motorpackage.asc16;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import commsim.Device;
import mns.BioDeviceEvent;
import mns.BioDeviceListener;
import mns.MNSEvent;

public class ServoTest {
    /**
     * Counts listener events; JUnit builds a new instance for each test, so it starts at zero.
     */
    private int done;

    /** A move reaches the ASC16 on /dev/ttyS0 and reports done once; so does a non-number. */
    @org.junit.Test
    public void testLoadReportsDoneOnce() throws Exception {
        Servo servo = new Servo(7);
        Thread.sleep(300);
        servo.addListener(new BioDeviceListener() {
            public void bioEvent(BioDeviceEvent e) {
                done++;
            }
        });
        int start = Device.received("/dev/ttyS0").length;
        servo.load(new MNSEvent("30"));
        Thread.sleep(300);
        byte[] got = Device.received("/dev/ttyS0");
        // -80 and -69 are the signed forms of 176 and 187: in the n, high, low, 180+n layout,
        // servo 7 goes to 4*256+176 = 1200.
        assertEquals("[7, 4, -80, -69]", Arrays.toString(Arrays.copyOfRange(got, start, got.length)));
        assertEquals(1, done);
        servo.load(new MNSEvent("null"));
        Thread.sleep(300);
        assertEquals(2, done);
    }

    /** A servo given a controller and a raw range 1000..3000 is centred at 2000 (7, 208), position 50. */
    @org.junit.Test
    public void testRangeConstructorCentres() throws Exception {
        // Loading Servo first lets its static setup run before the baseline below is read.
        Class.forName(Servo.class.getName());
        ASC16 asc = new ASC16("/dev/ttyS0");
        int start = Device.received("/dev/ttyS0").length;
        Servo servo = new Servo(asc, 1000, 3000, 1, 255, 3);
        byte[] got = Device.received("/dev/ttyS0");
        assertEquals("[3, 7, -48]", Arrays.toString(Arrays.copyOfRange(got, start, start + 3)));
        assertEquals(50, servo.getCurrentPosition());
    }
}
