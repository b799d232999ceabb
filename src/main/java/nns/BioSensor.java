package nns;

import fenlador.BioThread;

import mns.BioDevice;
import mns.BioDeviceEvent;
import mns.BioDeviceListener;
import mns.MNSEvent;

/**
 * A sensor of the nervous system: a thread with its own mood that is also a device, and that
 * hands what it perceives to one listener. The device and listener methods do nothing here;
 * sensors override those they use.
 */
public class BioSensor extends BioThread implements BioDevice, BioSensorListener {

    private String name;
    private int state = DONE;
    private BioSensorListener listener = null;

    /** kind is 0 for hardware sensors, 1 for software modules such as Alice. */
    public BioSensor(int kind, String name) {
	super(name);
	this.name = name;
    }

    public String getname() {
	return name;
    }

    public BioSensorListener getListener() {
	return listener;
    }

    public void setListener(BioSensorListener listener) {
	this.listener = listener;
    }

    public void addListener(BioSensorListener listener) {
	setListener(listener);
    }

    public void addSensorListener(BioSensorListener listener) {
	setListener(listener);
    }

    /** Sets the state that getCurrentState reports: one of the BioDevice codes. */
    public void seState(int state) {
	this.state = state;
    }

    public int getCurrentState() {
	return state;
    }

    public void addListener(BioDeviceListener bdl) {
    }

    public int getCurrentPosition() {
	return 0;
    }

    public String getControls() {
	return "";
    }

    public void load(MNSEvent eve) {
    }

    public void loadCNTR(MNSEvent eve) {
    }

    public void process(MNSEvent cE) {
    }

    public void sensorPercieved(BioSensorEvent event) {
    }

    public void sensorCRLPercieved(BioSensorEvent event) {
    }

    public void bioEvent(BioDeviceEvent bdE) {
    }
}
