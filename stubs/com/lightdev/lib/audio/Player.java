// Stand-in for the LightDev audio library's MP3 player (com.lightdev, not served by a registry):
// decodes the file with jlayer (javazoom) and opens a Java Sound SourceDataLine for it; the
// decoded PCM goes to the listeners, which write it to the line through write().
package com.lightdev.lib.audio;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.Bitstream;
import javazoom.jl.decoder.Decoder;
import javazoom.jl.decoder.Header;
import javazoom.jl.decoder.SampleBuffer;

public class Player implements Runnable {
	private final List<PlayerListener> listeners = new CopyOnWriteArrayList<PlayerListener>();
	private File file;
	private SourceDataLine line;
	private int status;
	private boolean stopped;
	private float volume = 100, correction, balance;
	private String artist = "", title = "";

	public void addPlayerListener(PlayerListener l) {
		if (l != null) listeners.add(l);
	}

	public void startPlay(File f) {
		file = f;
		title = f.getName();
		// An ID3v1 tag, if any, is the last 128 bytes: "TAG", title(30), artist(30), ...
		try (RandomAccessFile r = new RandomAccessFile(f, "r")) {
			byte[] tag = new byte[128];
			r.seek(Math.max(0, r.length() - 128));
			r.readFully(tag);
			if (new String(tag, 0, 3, "ISO-8859-1").equals("TAG")) {
				title = new String(tag, 3, 30, "ISO-8859-1").trim();
				artist = new String(tag, 33, 30, "ISO-8859-1").trim();
			}
		} catch (Exception e) {
		}
		setStatus(1);
		new Thread(this, "Player " + title).start();
	}

	public void run() {
		try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
			Bitstream bs = new Bitstream(in);
			Decoder dec = new Decoder();
			Header h;
			while (!isStopped() && (h = bs.readFrame()) != null) {
				SampleBuffer sb = (SampleBuffer) dec.decodeFrame(h, bs);
				if (line == null) {
					AudioFormat f = new AudioFormat(sb.getSampleFrequency(), 16, sb.getChannelCount(), true, false);
					line = AudioSystem.getSourceDataLine(f);
					line.open(f);
					setStatus(3);
					line.start();
					setStatus(4);
				}
				byte[] buf = toBytes(sb.getBuffer(), sb.getBufferLength(), sb.getChannelCount());
				synchronized (this) {
					while (status == 5 && !stopped) wait();
				}
				if (isStopped()) break;
				for (PlayerListener l : listeners) l.decoded(this, buf, buf.length);
				for (PlayerListener l : listeners) l.progress(this, line.getMicrosecondPosition());
				bs.closeFrame();
			}
			if (line != null && !isStopped()) line.drain();
		} catch (Exception e) {
			for (PlayerListener l : listeners) l.exception(this, e);
		} finally {
			if (line != null) line.close();
			setStatus(6);
		}
	}

	private byte[] toBytes(short[] s, int n, int channels) {
		// volume 0..100 maps to 0..-correction dB; balance -1 (left) .. 1 (right)
		float gain = (float) Math.pow(10, (volume - 100) * correction / 2000);
		byte[] b = new byte[2 * n];
		for (int i = 0; i < n; i++) {
			float g = gain;
			if (channels == 2) g *= i % 2 == 0 ? Math.min(1, 1 - balance) : Math.min(1, 1 + balance);
			int v = Math.round(s[i] * g);
			b[2 * i] = (byte) v;
			b[2 * i + 1] = (byte) (v >> 8);
		}
		return b;
	}

	private synchronized void setStatus(int to) {
		int from = status;
		status = to;
		notifyAll();
		for (PlayerListener l : listeners) l.stateChanged(this, from, to);
	}

	private synchronized boolean isStopped() {
		return stopped;
	}

	public synchronized boolean isPaused() {
		return status == 5;
	}

	public synchronized void pausePlay() {
		if (status != 4) return;
		line.stop();
		setStatus(5);
	}

	public synchronized void resumePlay() {
		if (status != 5) return;
		line.start();
		setStatus(4);
	}

	public synchronized void stopPlay() {
		stopped = true;
		notifyAll();
		if (line != null) line.flush();
	}

	public void write(byte[] buf, int len) {
		line.write(buf, 0, len);
	}

	public SourceDataLine getSourceDataLine() {
		return line;
	}

	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume, float correction) {
		this.volume = volume;
		this.correction = correction;
	}

	public float getBalance() {
		return balance;
	}

	public void setBalance(float balance) {
		this.balance = balance;
	}

	public String getArtist() {
		return artist;
	}

	public String getTitle() {
		return title;
	}
}
