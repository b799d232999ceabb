package nns;

import fenlador.FenlaDor;

import java.util.Iterator;
import java.util.Vector;

import mns.BioDeviceEvent;
import mns.MNS;
import mns.MNSEvent;
import mns.MNSListener;
import mns.MNScommandQueue;

/**
 * The nervous system: hosts the sensors and the modules (net client, Alice), hands the motor
 * system's events to them by name, and passes their percepts on to the motor system.
 */
public class NNS extends FenlaDor implements MNSListener, BioSensorListener {

    private MNScommandQueue queue;
    private MNS listener = null;
    private Vector sensors = new Vector();
    private Vector modules = new Vector();

    public NNS(MNScommandQueue queue) {
	super("NNS");
	this.queue = queue;
	sensors.add(new devs.musicpackage.DanceGenerator(this));
    }

    public void addListener(MNS listener) {
	this.listener = listener;
    }

    public void addnnsModule(MNSListener module) {
	modules.add(module);
    }

    public Vector getSensors() {
	return sensors;
    }

    /** The first sensor whose name starts with s, ignoring case, or null. */
    public BioSensor getSensor(String s) {
	for (Iterator i = sensors.iterator(); i.hasNext();) {
	    BioSensor sensor = (BioSensor) i.next();
	    if (sensor.getname().toLowerCase().startsWith(s.toLowerCase()))
		return sensor;
	}
	return null;
    }

    /**
     * A sensor named as the target gets the command without its destination ("verb*param");
     * a module named as the target, and every module for "robot" and "null", gets the event.
     */
    public void process(MNSEvent event) {
	String target = String.valueOf(event.getTarget());
	for (Iterator i = sensors.iterator(); i.hasNext();) {
	    BioSensor sensor = (BioSensor) i.next();
	    if (sensor.getname().equalsIgnoreCase(target)) {
		String command = String.valueOf(event.getData());
		sensor.process(new MNSEvent(target, event.getId(), command.substring(command.indexOf('*') + 1)));
		return;
	    }
	}
	boolean all = target.equalsIgnoreCase("robot") || target.equalsIgnoreCase("null");
	for (Iterator i = modules.iterator(); i.hasNext();) {
	    MNSListener module = (MNSListener) i.next();
	    String name = module instanceof BioSensor ? ((BioSensor) module).getname()
		: ((FenlaDor) module).getCurrentmood().dependency;
	    if (all || name.equalsIgnoreCase(target))
		module.process(event);
	}
    }

    public void sensorPercieved(BioSensorEvent event) {
	if (listener != null)
	    listener.sensorPercieved(event);
    }

    public void sensorCRLPercieved(BioSensorEvent event) {
	queue.sensorCRLPercieved(event);
    }

    public void bioEvent(BioDeviceEvent bdE) {
    }

    public int[] getMotState() {
	return listener.getMotState();
    }

    public void setMotState(int[] m) {
	listener.setMotState(m);
    }
}
