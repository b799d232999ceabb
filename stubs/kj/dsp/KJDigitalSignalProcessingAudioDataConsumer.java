// Stand-in for the KJ DSP library's audio data consumer (kj.dsp, not served by a registry):
// keeps the 16-bit PCM written to it and, fps times a second, hands the sampleSize frames that the
// line is playing now to each added processor.
package kj.dsp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.SourceDataLine;

public class KJDigitalSignalProcessingAudioDataConsumer implements Runnable {
	private final int sampleSize;
	private final long fps;
	private final List<KJDigitalSignalProcessor> processors = new CopyOnWriteArrayList<KJDigitalSignalProcessor>();
	private SourceDataLine line;
	private byte[] ring;
	private long written;
	private volatile Thread thread;

	public KJDigitalSignalProcessingAudioDataConsumer(int sampleSize, long fps) {
		this.sampleSize = sampleSize;
		this.fps = fps;
	}

	public void add(KJDigitalSignalProcessor p) {
		processors.add(p);
	}

	public synchronized void start(SourceDataLine line) {
		if (this.line != line) {
			this.line = line;
			int fs = line.getFormat().getFrameSize();
			ring = new byte[fs * (2 * sampleSize + line.getBufferSize() / fs)];
			written = 0;
		}
		if (thread == null) {
			thread = new Thread(this, "KJ DSP");
			thread.setDaemon(true);
			thread.start();
		}
	}

	public void stop() {
		thread = null;
	}

	public synchronized void writeAudioData(byte[] data) {
		if (ring == null) return;
		for (int i = 0; i < data.length; i++) {
			ring[(int) ((written + i) % ring.length)] = data[i];
		}
		written += data.length;
	}

	public void run() {
		while (thread == Thread.currentThread()) {
			float[] left = new float[sampleSize];
			float[] right = new float[sampleSize];
			synchronized (this) {
				AudioFormat f = line.getFormat();
				int fs = f.getFrameSize();
				int ch = f.getChannels();
				// What the line holds but has not played yet lies after the frames being heard.
				long end = written - (line.getBufferSize() - line.available());
				for (int i = 0; i < sampleSize; i++) {
					long pos = end - (long) (sampleSize - i) * fs;
					if (pos < 0) continue;
					left[i] = sample(pos, f.isBigEndian());
					right[i] = ch > 1 ? sample(pos + 2, f.isBigEndian()) : left[i];
				}
			}
			for (KJDigitalSignalProcessor p : processors) {
				p.process(left, right, 1f);
			}
			try {
				Thread.sleep(1000 / fps);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private float sample(long pos, boolean bigEndian) {
		int a = ring[(int) (pos % ring.length)];
		int b = ring[(int) ((pos + 1) % ring.length)];
		return (short) (bigEndian ? (a << 8) | (b & 0xff) : (b << 8) | (a & 0xff)) / 32768f;
	}
}
