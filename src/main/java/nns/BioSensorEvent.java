package nns;

import java.util.EventObject;

/**
 * A percept: the name of the sensor that had it and its text.
 */
public class BioSensorEvent extends EventObject {

    private String eventString;

    public BioSensorEvent(String source, String eventString) {
	super(source);
	this.eventString = eventString;
    }

    public String getEventString() {
	return eventString;
    }
}
