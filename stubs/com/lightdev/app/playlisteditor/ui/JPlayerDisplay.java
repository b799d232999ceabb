// Stand-in for the LightDev playlist editor's player display (com.lightdev, not served by a
// registry): a label showing the song and the player's state and time.
package com.lightdev.app.playlisteditor.ui;

import com.lightdev.lib.audio.Player;
import com.lightdev.lib.audio.PlayerListener;

import javax.swing.JLabel;

public class JPlayerDisplay extends JLabel implements PlayerListener {
	private static final String[] STATES = {"", "initializing", "skipping", "ready", "playing", "paused", "stopped"};

	public JPlayerDisplay() {
		super(" ");
	}

	public void stateChanged(Player p, int fromStatus, int toStatus) {
		setText(p.getArtist() + " - " + p.getTitle() + ": " + STATES[toStatus]);
	}

	public void progress(Player p, long progressValue) {
		setText(p.getArtist() + " - " + p.getTitle() + ": playing " + progressValue / 1000000 + " s");
	}

	public void decoded(Player p, byte[] buf, int byteCount) {
	}

	public void exception(Player p, Exception ex) {
		setText(ex.toString());
	}
}
