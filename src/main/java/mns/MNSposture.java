/*
 * A BioThread listening for MNS events; process takes no action on them.
 */
package mns;

import fenlador.BioThread;

public class MNSposture extends BioThread implements MNSListener {

	public MNSposture(String name) {
		super(name);
	}

	public MNSposture() {
	}
	public void process(MNSEvent event) {
	}

}
