// Stand-in for a line of the sound card (see SoundCard). Output (SourceDataLine): write() appends
// the bytes as they are, raw PCM in the format given to open(), to the file named by system
// property soundcard.out (nothing is kept when it is unset). Input (TargetDataLine, the
// microphone): read() takes the WAV file named by soundcard.in, converted to the format given to
// open() (channels and sample rate must already match, e.g. 16 kHz mono for speech), and returns
// -1 once the file has ended. Both block for the time the sound lasts (bytes / frame rate), like a
// real card; events OPEN, START, STOP, CLOSE reach the listeners on their own threads.
package soundcard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.SourceDataLine;
import javax.sound.sampled.TargetDataLine;

public class SoundLine implements SourceDataLine, TargetDataLine {

	private final Line.Info info;
	private final List<LineListener> listeners = new CopyOnWriteArrayList<LineListener>();
	private AudioFormat format;
	private int bufferSize;
	private OutputStream out;
	private AudioInputStream in;
	private volatile boolean open, running;
	private long frames;

	SoundLine(Line.Info info) {
		this.info = info;
	}

	private boolean isInput() {
		return info.getLineClass() == TargetDataLine.class;
	}

	public void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
		if (open) return;
		String name = System.getProperty("soundcard.in");
		if (isInput() && name == null) throw new LineUnavailableException("no microphone: set soundcard.in to a WAV file");
		try {
			if (isInput()) {
				in = AudioSystem.getAudioInputStream(format, AudioSystem.getAudioInputStream(new File(name)));
			} else if (System.getProperty("soundcard.out") != null) {
				out = new FileOutputStream(System.getProperty("soundcard.out"), true);
			}
		} catch (Exception e) {
			throw (LineUnavailableException) new LineUnavailableException("sound card stand-in: " + e).initCause(e);
		}
		this.format = format;
		this.bufferSize = bufferSize > 0 ? bufferSize : (int) Math.max(format.getFrameRate(), 1) * format.getFrameSize() / 2;
		frames = 0;
		open = true;
		fire(LineEvent.Type.OPEN);
	}

	public void open(AudioFormat format) throws LineUnavailableException {
		open(format, AudioSystem.NOT_SPECIFIED);
	}

	public void open() throws LineUnavailableException {
		open(new AudioFormat(16000f, 16, 1, true, true));
	}

	public int write(byte[] b, int off, int len) {
		if (!open) return 0;
		try {
			if (out != null) out.write(b, off, len);
		} catch (IOException e) {
			throw new IllegalStateException("sound card stand-in: " + e, e);
		}
		pass(len);
		return len;
	}

	public int read(byte[] b, int off, int len) {
		if (!open) return 0;
		len -= len % format.getFrameSize();
		int n = 0;
		try {
			for (int r = 0; n < len && (r = in.read(b, off + n, len - n)) > 0; n += r);
		} catch (IOException e) {
			throw new IllegalStateException("sound card stand-in: " + e, e);
		}
		if (n == 0 && len > 0) return -1;
		pass(n);
		return n;
	}

	/** The time the sound of len bytes lasts. */
	private void pass(int len) {
		frames += len / format.getFrameSize();
		try {
			Thread.sleep((long) (1000.0 * len / format.getFrameSize() / format.getFrameRate()));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	public void close() {
		if (!open) return;
		open = running = false;
		try {
			if (out != null) out.close();
			if (in != null) in.close();
		} catch (IOException e) {
			// closing anyway
		}
		out = null;
		in = null;
		fire(LineEvent.Type.CLOSE);
	}

	private void fire(final LineEvent.Type type) {
		final LineEvent event = new LineEvent(this, type, frames);
		new Thread("soundcard event") {
			public void run() {
				for (LineListener l : listeners) l.update(event);
			}
		}.start();
	}

	public void start() {
		if (!running) { running = true; fire(LineEvent.Type.START); }
	}

	public void stop() {
		if (running) { running = false; fire(LineEvent.Type.STOP); }
	}

	public void drain() { }
	public void flush() { }
	public boolean isRunning() { return running; }
	public boolean isActive() { return running; }
	public boolean isOpen() { return open; }
	public AudioFormat getFormat() { return format; }
	public int getBufferSize() { return bufferSize; }

	public int available() {
		try {
			return !isInput() ? bufferSize : in == null ? 0 : in.available();
		} catch (IOException e) {
			return 0;
		}
	}

	public int getFramePosition() { return (int) frames; }
	public long getLongFramePosition() { return frames; }
	public long getMicrosecondPosition() { return format == null ? 0 : (long) (frames * 1000000.0 / format.getFrameRate()); }
	public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
	public Line.Info getLineInfo() { return info; }
	public Control[] getControls() { return new Control[0]; }
	public boolean isControlSupported(Control.Type control) { return false; }
	public Control getControl(Control.Type control) { throw new IllegalArgumentException("no controls"); }
	public void addLineListener(LineListener listener) { listeners.add(listener); }
	public void removeLineListener(LineListener listener) { listeners.remove(listener); }
}
