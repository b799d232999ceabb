/*
 * Builds a motion calibrator panel on a fresh Robot, sends it the loadRobot command and then a
 * DONE event from netclient; the test passes when neither call throws.
 */
package monitors;

import java.awt.event.ActionEvent;
import mns.MNSEvent;
import org.junit.Test;
import robot.Robot;

public class MNSMotionCalibratorPanelTest {

    @Test
    public void loadDescriptorAndADoneEventFindEverythingTheyUse() {
        MNSMotionCalibratorPanel p = new MNSMotionCalibratorPanel(new Robot());
        p.actionPerformed(new ActionEvent(p, 0, "loadRobot"));
        p.process(new MNSEvent("netclient", "MNS", "DONE")); // sent on by the (unconnected) network client
    }
}
