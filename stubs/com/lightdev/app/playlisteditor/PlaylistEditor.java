// Stand-in for the LightDev playlist editor application (com.lightdev, not served by a registry):
// only its volume, which IncreaseVolumeAction changes.
package com.lightdev.app.playlisteditor;

public class PlaylistEditor {
	private int volume = 50;

	public void changeVolume(int change) {
		volume = Math.max(0, Math.min(100, volume + change));
	}
}
