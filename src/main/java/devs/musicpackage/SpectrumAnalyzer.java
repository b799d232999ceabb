/*
 * Turns each block of stereo samples from the audio processor into band levels. process mixes and
 * windows the samples, runs the in-place fft, takes each band's loudest bin, then stores the
 * levels for paintComponent and passes the same array to the listener. stateChanged zeroes the
 * bars once the status reaches 5 or more.
 */
package devs.musicpackage;

import com.lightdev.lib.audio.Player;
import com.lightdev.lib.audio.PlayerListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JPanel;

import kj.dsp.KJDigitalSignalProcessor;

/**
 * Draws the spectrum of the music being played as bars and hands the bar levels (0..100, low to
 * high frequencies) to its listener, the DanceGenerator.
 */
public class SpectrumAnalyzer extends JPanel implements KJDigitalSignalProcessor, PlayerListener {
	private int[] levels;
	private int barWidth;
	private SpectrumAnalyzerListener listener;

	public SpectrumAnalyzer(int bands, int barWidth) {
		levels = new int[bands];
		this.barWidth = barWidth;
		setPreferredSize(new Dimension(bands * (barWidth + 2), 60));
		setBackground(Color.BLACK);
	}

	public void setListener(SpectrumAnalyzerListener listener) {
		this.listener = listener;
	}

	public void process(float[] left, float[] right, float frameRateRatioHint) {
		// fft needs a power-of-two length, so this is the largest power of two not above the block
		// length; 1000 samples give 512 and the rest are ignored.
		int n = Integer.highestOneBit(left.length);
		double[] re = new double[n];
		double[] im = new double[n];
		for (int i = 0; i < n; i++) {
			// Mono mix multiplied by a Hann window, which tapers both ends of the block to zero.
			re[i] = (left[i] + right[i]) / 2 * (0.5 - 0.5 * Math.cos(2 * Math.PI * i / n));
		}
		fft(re, im);
		// Bands split the bins 1..n/2 evenly on a log scale; each band shows its loudest bin,
		// -60..0 dB of full scale giving 0..100.
		int[] l = new int[levels.length];
		for (int b = 0; b < l.length; b++) {
			int from = (int) Math.pow(n / 2, (double) b / l.length);
			// Low bands can round to the same bin, so each band gets at least one bin; with n/2 =
			// 256 and 8 bands, band b covers roughly bins 2^b up to 2^(b+1).
			int to = Math.max(from + 1, (int) Math.pow(n / 2, (double) (b + 1) / l.length));
			double max = 0;
			for (int k = from; k < to; k++) {
				// 2/n gives single-sided amplitude and a further 2 undoes the window's halving, so
				// a full-scale sine reads about 1, which is 0 dB and level 100.
				max = Math.max(max, Math.hypot(re[k], im[k]) * 4 / n);
			}
			// A silent band gives log10(0), negative infinity, which clamps to 0; -30 dB gives 50.
			l[b] = (int) Math.max(0, Math.min(100, (20 * Math.log10(max) + 60) * 100 / 60));
		}
		// A fresh array is swapped in whole, so paintComponent, which reads the field once, never
		// draws a half-filled one.
		levels = l;
		repaint();
		if (listener != null) {
			listener.update(l);
		}
	}

	/**
	 * Iterative radix-2 transform in place: bit-reversal reordering, then butterflies of doubling
	 * length; the length must be a power of two.
	 */
	private static void fft(double[] re, double[] im) {
		int n = re.length;
		for (int i = 1, j = 0; i < n; i++) {
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				double t = re[i];
				re[i] = re[j];
				re[j] = t;
				t = im[i];
				im[i] = im[j];
				im[j] = t;
			}
		}
		for (int len = 2; len <= n; len <<= 1) {
			for (int i = 0; i < n; i += len) {
				for (int k = 0; k < len / 2; k++) {
					double c = Math.cos(-2 * Math.PI * k / len);
					double s = Math.sin(-2 * Math.PI * k / len);
					int p = i + k;
					int q = p + len / 2;
					double tr = re[q] * c - im[q] * s;
					double ti = re[q] * s + im[q] * c;
					re[q] = re[p] - tr;
					im[q] = im[p] - ti;
					re[p] += tr;
					im[p] += ti;
				}
			}
		}
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		int[] l = levels;
		int h = getHeight();
		g.setColor(Color.GREEN);
		for (int b = 0; b < l.length; b++) {
			// Bars grow up from the bottom: at height 60, level 50 fills 30 pixels.
			g.fillRect(b * (barWidth + 2), h - l[b] * h / 100, barWidth, l[b] * h / 100);
		}
	}

	/** The bars drop when the music pauses or stops. */
	public void stateChanged(Player p, int fromStatus, int toStatus) {
		if (toStatus >= 5) {
			levels = new int[levels.length];
			repaint();
		}
	}

	public void progress(Player p, long progressValue) {
	}

	public void decoded(Player p, byte[] buf, int byteCount) {
	}

	public void exception(Player p, Exception ex) {
	}
}
