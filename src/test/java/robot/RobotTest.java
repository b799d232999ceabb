/*
 * Tests the robot's nervous-system classes. start() builds one shared Robot from bhvsrc/robby.crl,
 * with speech written to a file, and waits until the build has written
 * mns/generatedRobotCommands.crl. One test queues typed commands on that robot and counts servo
 * moves recorded for /dev/ttyS0. The others build fresh MNS objects or parse small CRL strings,
 * checking servo numbering, where commands go, the command handler's output, a failed save and a
 * command added before its part's devices.
 */
package robot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import mns.BioDevice;
import mns.MNS;
import mns.MNSCommandhandler;
import mns.MNSRobotPart;

import javax.xml.parsers.SAXParserFactory;

import org.junit.BeforeClass;
import org.junit.Test;

import commsim.Device;

/** Runs in target/classes, where the program's data files (moods, command seed, samples) lie. */
public class RobotTest {

    static Robot robot;
    static File spoken = new File("../robot-test-speech.pcm");

    @BeforeClass
    public static void start() throws Exception {
	System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
	System.setProperty("soundcard.out", spoken.getPath());
	javax.speech.Central.registerEngineCentral("com.sun.speech.freetts.jsapi.FreeTTSEngineCentral");
	spoken.delete();
	new File("mns/generatedRobotCommands.crl").delete();
	robot = new Robot();
	robot.constructRobot(new File("bhvsrc/robby.crl"));
	// The build counts as done once it has written the command file; this waits up to 20 seconds.
	waitFor(() -> new File("mns/generatedRobotCommands.crl").exists(), 20000);
    }

    static void waitFor(Callable<Boolean> c, long ms) throws Exception {
	long end = System.currentTimeMillis() + ms;
	while (!c.call()) {
	    assertTrue("timed out", System.currentTimeMillis() < end);
	    Thread.sleep(50);
	}
    }

    /** The servo bytes sent so far: n, hi, lo, 180+n for each move. */
    static int moves(int servo) {
	byte[] b = Device.received("/dev/ttyS0");
	int n = 0;
	for (int i = 3; i < b.length; i++)
	    if ((b[i] & 0xff) == 180 + servo && (b[i - 3] & 0xff) == servo) n++;
	return n;
    }

    @Test
    public void typedCommandsRunAndUnknownPartsOrCommandsDoNotStallTheQueue() throws Exception {
	int eyes = moves(3);
	// An unknown part and an unknown command come before a valid eyes move; the test passes only
	// if that move still reaches servo 3.
	robot.execCommand("nose*move*20");
	robot.execCommand("eyes*blink*20");
	robot.execCommand("eyes*move*20 80");
	robot.execCommand("start");
	waitFor(() -> moves(3) > eyes, 20000);
    }

    @Test
    public void servoNumbersWithGapsGetServosOfTheirOwnNumbers() {
	MNS mns = new MNS();
	mns.addbioPart("ears");
	// The string "4 7" gives two devices; the second is named servo 7 and is the very object at
	// index 7 of the device list.
	mns.addbioDevice("ears", "4 7");
	MNSRobotPart ears = (MNSRobotPart) mns.getCnsRobotParts().get(0);
	assertEquals("servo 7", ears.getDevices()[1].getname());
	assertTrue(ears.getDevices()[1] == mns.getDevices().get(7));
	mns.addbioPart("nose");
	// The int-array form adds servos 9, 5 and 1 without replacing servo 7.
	mns.addbioDevice("nose", new int[] {9, 5, 1});
	assertEquals("servo 9", ((BioDevice) mns.getDevices().get(9)).getname());
	assertTrue(ears.getDevices()[1] == mns.getDevices().get(7));
	assertEquals(50, mns.getMotState()[0]); // servo 1, centred
	assertEquals(50, mns.getComState()[0]);
    }

    @Test
    public void robotCommandsAfterAPartOrWithTargetsStayTheRobots() throws Exception {
	MNS mns = new MNS();
	Path commands = Paths.get("mns/generatedRobotCommands.crl");
	byte[] robby = Files.readAllBytes(commands);
	try {
	    // The parse rewrites the shared command file, so its bytes are saved first and restored in
	    // finally for the tests that read it.
	    SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(("<crl><robot>r<part>ears<devices>4</devices>"
		+ "<command>wag</command></part><command>hop<targets>3</targets></command><command>skip</command></robot></crl>").getBytes()),
		new CRLRobothandler(mns));
	    // Only the part's own command is stored as part data; hop, despite its targets, and skip
	    // stay with the robot.
	    assertEquals(Arrays.asList("ears wag "), mns.getComData());
	    assertTrue(Files.readAllLines(commands).get(1).contains(" hop skip ")); // the robot's commands, read by scripts
	} finally {
	    Files.write(commands, robby);
	}
    }

    @Test
    public void scriptTextBetweenTagsSendsNoCommandOfItsOwn() throws Exception {
	List<Object> sent = new ArrayList<>();
	SAXParserFactory.newInstance().newSAXParser().parse(new ByteArrayInputStream(
	    "<crl>\n <robot>\n  <wait>1</wait>\n  <eyes>\n   <move>20 80</move>\n  </eyes>\n </robot>\n</crl>".getBytes()),
	    new MNSCommandhandler(e -> sent.add(e.getData())));
	// Whitespace between tags sends nothing, and a wait directly under robot is sent as
	// robot*wait*1.
	assertEquals(Arrays.asList("robot*wait*1", "eyes*move*20 80"), sent);
    }

    @Test
    public void savingWhereNoFileCanBeWrittenSaysSo() throws Exception {
	PrintStream out = System.out;
	ByteArrayOutputStream said = new ByteArrayOutputStream(); // CommCenter prints here with no console
	System.setOut(new PrintStream(said, true));
	try {
	    // The folders on this path do not exist, so the save must report failure and never
	    // success.
	    Constructor.saveXMLModel(robot, new File("no/such/folder/robbySaved.crl"));
	} finally {
	    System.setOut(out);
	}
	assertTrue(said.toString(), said.toString().contains("Robot not saved to") && !said.toString().contains("Robot saved to"));
    }

    @Test(timeout = 10000)
    public void aCommandThatCannotBeBuiltDoesNotBlockThePartsLaterCommands() {
	MNS mns = new MNS();
	mns.addbioPart("tail");
	try {
	    // Adding a command before the part has devices may throw; that is ignored, and the later
	    // command must still be built within the 10-second limit.
	    mns.addbioCommand("tail", "wag"); // before the part's devices
	} catch (NullPointerException e) {}
	mns.addbioDevice("tail", "5");
	mns.addbioCommand("tail", "wag");
	assertTrue(mns.getRobotPart("tail").getCommand("wag") != null);
    }
}
