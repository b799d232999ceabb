package mns;

import java.util.EventObject;

/**
 * A device's change of state; the state is one of the BioDevice codes.
 */
public class BioDeviceEvent extends EventObject {

    private int state;

    public BioDeviceEvent(Object source, int state) {
	super(source);
	this.state = state;
    }

    public int getState() {
	return state;
    }
}
