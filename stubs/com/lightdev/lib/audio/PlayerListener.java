// Stand-in for the LightDev audio library's player listener (com.lightdev, not served by a registry).
package com.lightdev.lib.audio;

public interface PlayerListener {
	/** Statuses: 1 initializing, 3 ready, 4 playing, 5 paused, 6 stopped. */
	void stateChanged(Player p, int fromStatus, int toStatus);

	/** Microseconds played so far. */
	void progress(Player p, long progressValue);

	/** One decoded buffer of 16-bit PCM; a listener writes it to the line with p.write. */
	void decoded(Player p, byte[] buf, int byteCount);

	void exception(Player p, Exception ex);
}
