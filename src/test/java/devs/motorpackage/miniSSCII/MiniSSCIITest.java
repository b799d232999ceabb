package devs.motorpackage.miniSSCII;

import static org.junit.Assert.assertArrayEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import commsim.Device;

public class MiniSSCIITest {
    /** Test, with a Mini SSC II on /dev/ttyS0: both servos centred, then swung 254/0 four times. */
    @org.junit.Test
    public void testServosSwing() throws Exception {
        System.setProperty("comm.ports", "/dev/ttyS0=minissc");
        int start = Device.received("/dev/ttyS0").length;
        try {
            Test.main(new String[0]);
        } finally {
            System.clearProperty("comm.ports");
        }
        ByteArrayOutputStream want = new ByteArrayOutputStream();
        want.write(new byte[] {-1, 1, 127, -1, 0, 127});
        for (int pin = 1; pin >= 0; pin--)
            for (int k = 0; k < 8; k++) want.write(new byte[] {-1, (byte) pin, (byte) (k % 2 == 0 ? 254 : 0)});
        byte[] got = Device.received("/dev/ttyS0");
        assertArrayEquals(want.toByteArray(), Arrays.copyOfRange(got, start, got.length));
    }

    /** A missing port is only reported; after a write fails on a closed port the next one is tried too. */
    @org.junit.Test(timeout = 10000)
    public void testFailuresAreOnlyReported() throws Exception {
        MiniSSCII.mPort = null;
        new MiniSSCII("COM9");
        MiniSSCII s = new MiniSSCII("COM1");
        s.closePort();
        s.sendServoPacket(new MotorPacket((byte) 1, (byte) 2));
        s.sendServoPacket(new MotorPacket((byte) 1, (byte) 2));
    }
}
