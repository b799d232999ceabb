package brain.alice;

import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Arrays;

import javax.speech.Central;
import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

import robot.Robot;
import commsim.Device;

/** The Alice module as the robot panel's Speak button starts it, on the sample robot. */
public class AliceBasedInterfaceTest {
	static final File SPOKEN = new File("alice-spoken.pcm");
	static final JTextArea display = new JTextArea();
	static AliceBasedInterface alice;

	@BeforeClass
	public static void startModule() throws Exception {
		System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
		System.setProperty("soundcard.out", SPOKEN.getPath());
		Central.registerEngineCentral("com.sun.speech.freetts.jsapi.FreeTTSEngineCentral");
		Robot robot = new Robot();
		robot.constructRobot(new File("bhvsrc/robby.crl"));
		alice = new AliceBasedInterface(robot);
		alice.addDisplay(display);
		Robot.getSensor().addnnsModule(alice);
		alice.start();
		// A user types once the module has started and its shell reads.
		Thread.sleep(2000);
	}

	/** Types a line in the panel and gives the shell the time to read it before the next one. */
	static void type(String text) throws InterruptedException {
		alice.actionPerformed(new ActionEvent(display, 0, text));
		Thread.sleep(300);
	}

	/** Waits up to 30 s for the display to show the text. */
	static void shows(String text) throws InterruptedException {
		for (int i = 0; i < 300 && !display.getText().contains(text); i++)
			Thread.sleep(100);
		assertTrue(display.getText(), display.getText().contains(text));
	}

	/** Waits up to 30 s for the controller on /dev/ttyS0 to receive, after the first skip bytes, a move that ends with 180+servo. */
	static void moves(int skip, int servo) throws InterruptedException {
		byte[] b = new byte[0];
		for (int i = 0; i < 300; i++, Thread.sleep(100)) {
			b = Device.received("/dev/ttyS0");
			for (int j = skip; j < b.length; j++)
				if (b[j] == (byte) (180 + servo))
					return;
		}
		assertTrue(Arrays.toString(b), false);
	}

	/** Waits until the robot has been quiet (nothing said, no servo moved) for 1.5 s. */
	static void quiet() throws InterruptedException {
		for (long said = -1, moved = -1; said != SPOKEN.length() || moved != Device.received("/dev/ttyS0").length; Thread.sleep(1500)) {
			said = SPOKEN.length();
			moved = Device.received("/dev/ttyS0").length;
		}
	}

	@Test
	public void typedTextIsAnsweredAndSaidByTheRobot() throws Exception {
		quiet();
		long sound = SPOKEN.length();
		int bytes = Device.received("/dev/ttyS0").length;
		type("Hello there!");
		shows("speech> Hello there, I am the robot.");
		moves(bytes, 1);
		for (int i = 0; i < 300 && SPOKEN.length() <= sound; i++)
			Thread.sleep(100);
		assertTrue(SPOKEN.length() > sound);
	}

	@Test
	public void loadLoadsAFileIntoTheCurrentBot() throws Exception {
		type("/talkto speech");
		type("what is your name");
		shows("speech> I am the robot.");
		quiet();
		type("/load voice/happy.aiml");
		type("how are you");
		shows("speech> I am so happy today!");
	}
}
