package devs.speechpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.speech.freetts.Voice;
import com.sun.speech.freetts.VoiceManager;
import com.sun.speech.freetts.audio.SingleFileAudioPlayer;

import java.io.File;
import java.util.Scanner;

import javax.sound.sampled.AudioFileFormat;

import org.junit.Test;

/** SpeechRecognizer's main on a microphone (the sound card stand-in) that hears a WAV file. */
public class SpeechRecognizerTest {

	@Test
	public void printsTheGrammarWordsItHearsAndEndsWithTheAudio() throws Exception {
		String out = run(speak("wave your hand. stop. move forward. good bye. turn right."));
		int at = 0;
		for (String s : new String[] { "Loading dialogs ...", "\nwave your hand\n", "\nstop\n", "\nmove forward\n", "\ngood bye\n", "\nturn right\n", "Cleaning up" })
			assertTrue(out, (at = out.indexOf(s, at)) >= 0);
	}

	/** Started with init(), the recognizer runs the dialog on its own thread and keeps its latest result. */
	@Test
	public void keepsTheLatestResult() throws Exception {
		System.setProperty("soundcard.in", speak("turn left. dance.").getPath());
		Class.forName("robot.Robot"); // the global moods every sensor thread starts from
		SpeechRecognizer recognizer = new SpeechRecognizer((nns.BioSensorListener) null);
		recognizer.init();
		recognizer.join();
		assertEquals("dance", recognizer.getResultState().getBestFinalResultNoFiller());
	}

	/** A WAV file of kevin16 saying the text. */
	private static File speak(String text) throws Exception {
		System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
		Voice kevin = VoiceManager.getInstance().getVoice("kevin16");
		kevin.allocate();
		File wav = File.createTempFile("words", ".wav");
		wav.deleteOnExit();
		SingleFileAudioPlayer player = new SingleFileAudioPlayer(wav.getPath().replace(".wav", ""), AudioFileFormat.Type.WAVE);
		kevin.setAudioPlayer(player);
		kevin.speak(text);
		player.close();
		kevin.deallocate();
		return wav;
	}

	/** main exits the JVM, so it runs in a JVM of its own; returns what it printed. */
	private static String run(File wav) throws Exception {
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
				"-Dsoundcard.in=" + wav, SpeechRecognizer.class.getName()).redirectErrorStream(true).start();
		String out = new Scanner(p.getInputStream()).useDelimiter("\\A").next();
		assertEquals(out, 0, p.waitFor());
		return out;
	}
}
