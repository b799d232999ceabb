// Stand-in for the sound card (a device this machine does not have): a Java Sound mixer,
// registered as a MixerProvider service, so AudioSystem picks it when no real device exists.
// Its output line (SourceDataLine) appends the raw PCM it plays, in the format the line was
// opened with, to the file named by system property soundcard.out; its input line (TargetDataLine,
// the microphone) reads the WAV file named by soundcard.in. See SoundLine.
package soundcard;

import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.spi.MixerProvider;

public class SoundCard implements Mixer {

	/** The service AudioSystem loads (META-INF/services/javax.sound.sampled.spi.MixerProvider). */
	public static class Provider extends MixerProvider {
		public Mixer.Info[] getMixerInfo() {
			return new Mixer.Info[] { CARD.getMixerInfo() };
		}

		/** null asks for the default mixer: this one. */
		public Mixer getMixer(Mixer.Info info) {
			if (info == null || info.equals(CARD.getMixerInfo())) return CARD;
			throw new IllegalArgumentException("not the sound card stand-in: " + info);
		}
	}

	static final SoundCard CARD = new SoundCard();
	private final Mixer.Info info = new Mixer.Info("soundcard", "stand-in", "sound card stand-in (soundcard.out, soundcard.in)", "1.0") {};
	private final Line.Info out = new Line.Info(SourceDataLine.class), in = new Line.Info(TargetDataLine.class);

	public Mixer.Info getMixerInfo() { return info; }
	public Line.Info[] getSourceLineInfo() { return new Line.Info[] { out }; }
	public Line.Info[] getTargetLineInfo() { return new Line.Info[] { in }; }
	public Line.Info[] getSourceLineInfo(Line.Info i) { return out.matches(i) ? getSourceLineInfo() : new Line.Info[0]; }
	public Line.Info[] getTargetLineInfo(Line.Info i) { return in.matches(i) ? getTargetLineInfo() : new Line.Info[0]; }
	public boolean isLineSupported(Line.Info i) { return out.matches(i) || in.matches(i); }

	public Line getLine(Line.Info i) throws LineUnavailableException {
		if (!isLineSupported(i)) throw new IllegalArgumentException("not supported: " + i);
		return new SoundLine(in.matches(i) ? in : out);
	}

	/** Any number of lines: AudioSystem looks for a mixing mixer for output lines. */
	public int getMaxLines(Line.Info i) { return isLineSupported(i) ? AudioSystem.NOT_SPECIFIED : 0; }
	public Line[] getSourceLines() { return new Line[0]; }
	public Line[] getTargetLines() { return new Line[0]; }
	public void synchronize(Line[] lines, boolean maintainSync) { throw new IllegalArgumentException(); }
	public void unsynchronize(Line[] lines) { }
	public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) { return false; }
	public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
	public void open() { }
	public void close() { }
	public boolean isOpen() { return true; }
	public Control[] getControls() { return new Control[0]; }
	public boolean isControlSupported(Control.Type control) { return false; }
	public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }
	public void addLineListener(LineListener listener) { }
	public void removeLineListener(LineListener listener) { }
}
