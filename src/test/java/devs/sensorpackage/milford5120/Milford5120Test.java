package devs.sensorpackage.milford5120;

import static org.junit.Assert.assertFalse;

public class Milford5120Test {
    /** setRange reads and resets the flags of the sweep steps in its range: position 120 is step 40. */
    @org.junit.Test
    public void testSetRangeResetsTheStepsOfItsRange() throws Exception {
        Class.forName("robot.Robot"); // the global moods every sensor thread starts from
        Milford5120 sensor = new Milford5120("COM1");
        Milford5120.visualChanged[40] = true;
        sensor.setRange(100);
        assertFalse(Milford5120.visualChanged[40]);
    }
}
