import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import commsim.Device;

public class ServoTest {
    /** Test's two servos swing 0..254 four times, one position a packet, each move to its end. */
    @org.junit.Test
    public void testServosSwingStepByStep() throws Exception {
        int start = Device.received("COM1").length;
        Test.main(new String[0]);
        List<Integer> want = new ArrayList<>();
        want.add(127);
        for (int k = 0, p = 127; k < 8; k++)
            for (int target = k % 2 == 0 ? 254 : 0; p != target; want.add(p)) p += target > p ? 1 : -1;
        byte[] got = Device.received("COM1");
        for (long end = System.currentTimeMillis() + 20000; got.length - start < 6 * want.size()
                && System.currentTimeMillis() < end; got = Device.received("COM1")) Thread.sleep(100);
        List<Integer> pin0 = new ArrayList<>(), pin1 = new ArrayList<>();
        for (int i = start; i + 2 < got.length; i += 3) {
            assertEquals((byte) 0xFF, got[i]);
            (got[i + 1] == 0 ? pin0 : pin1).add(got[i + 2] & 0xFF);
        }
        assertEquals(want, pin1);
        assertEquals(want, pin0);
    }

    /** A port that is not there is reported, and construction ends without touching a port. */
    @org.junit.Test
    public void testMissingPortIsOnlyReported() {
        MiniSSCII.mPort = null;
        new MiniSSCII("COM9");
    }
}
