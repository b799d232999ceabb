package mns;

import fenlador.BioThread;

import norrivik.ParserEvent;
import norrivik.ParserListener;

import devs.motorpackage.asc16.Servo;
import devs.speechpackage.SpeechGenerator;

import java.util.Iterator;
import java.util.Vector;

import mainframe.Tools;

import monitors.CommCenter;
import monitors.MNSRobotPanel;

import nns.BioSensorEvent;
import nns.BioSensorListener;

/**
 * Motor Nervous System.
 * It is the control application for the bioRobot. 
 * It generates control signals to the motors
 * and process output from encoders and sensory devices.
 * 
 * @see devs.motorpackage.asc16.Servo
 */
public class MNS extends BioThread implements ParserListener, BioSensorListener {

    // Events
    public void bioEvent(BioDeviceEvent bdE) {}
    public void sensorCRLPercieved(BioSensorEvent event) {
    // not used
    }
    /**
     * responde to sensor detected signals
     */
    public void sensorPercieved(BioSensorEvent event) {
      // Only events whose data is a String are queued; any other data is ignored.
      Object data = event.getEventString();
      if (data instanceof String) {
        cQueue.sensorCRLPercieved(event);
        // When this is the only queued entry, a "start" entry follows it.
        if (cQueue.getSize() <= 1) {
          cQueue.sensorCRLPercieved(new BioSensorEvent("mns","start"));
        }
      }
    }
    private String iD;

    /**
     * Allocates the command queue and starts the thread.
     */
    public MNS() {
        super("MNS");
        cQueue = new MNScommandQueue();
        devices = new Vector();
        // The thread starts last, so run already sees cQueue and devices assigned.
        this.start();
    }

    /**
     * Uses the given command queue and starts the thread.
     * @param cNQ
     */
    public MNS(MNScommandQueue cNQ) {
        super("MNS");
        cQueue = cNQ;
        devices = new Vector();
        this.start();
    }

    public boolean isExecSignal() {
        return execSignal;
    }

    public void setExecSignal(boolean execSignal) {
        this.execSignal = execSignal;
    }

   
  /**
     * Creates a robot part with the given name
     */
    public void addbioPart(String name) {
        showMessage("MNS RobotPart " + name + " is being created");        
	// Part names are stored trimmed and lower-case; lookups compare ignoring case but do not trim.
	cnsRobotParts.add(new MNSRobotPart(cQueue, name.trim().toLowerCase()));
        stepEnergy(name);
       }
    /**
     * Allocates the devices at the given indexes to the robot part
     * with name <i>robotpart</i>
     */
    public void addbioDevice(String robotpart, int[] indexs) {
	// The loop ends only on a name match, so the part must already exist.
	Iterator i = cnsRobotParts.iterator();
	while (true) {
	    MNSRobotPart bt = (MNSRobotPart) i.next();
	    if (bt.getname().equalsIgnoreCase(robotpart)) {
		Vector temp = new Vector();
		for (int idx = 0; idx < indexs.length; idx++) {
		    // Only nonzero indexes get a new servo, and only when that slot is empty; index 0 must
		    // already hold a device.
		    if (devices.size() <= indexs[idx]) devices.setSize(indexs[idx] + 1);
		    if ((devices.get(indexs[idx]) == null) && (indexs[idx] != 0))
			devices.set(indexs[idx], new Servo(indexs[idx]));
		    temp.add(devices.elementAt(indexs[idx]));
		}
		bt.addDevs(temp);
		break;
	    }
	}
 showMessage("BioDevices in " + robotpart + " are allocated");
    }

    /**
     * Creates the devices listed in <i>indexs</i> (index 0 is the speech
     * generator, others are servos) and assigns them to the robot part
     */
    public void addbioDevice(String robotpart, String indexs) {
	// The loop ends only on a name match, so the part must already exist.
	Iterator i = cnsRobotParts.iterator();
	String t[] = Tools.tokenize(indexs);
	while (true) {
	    MNSRobotPart bt = (MNSRobotPart) i.next();
	    if (bt.getname().equalsIgnoreCase(robotpart)) {
		BioDevice[] temp = new BioDevice[t.length];
		for (int idx = 0; idx < t.length; idx++) {
		    int index = Integer.parseInt(t[idx]);
		    // Each device stands at its own index, whatever the order and gaps: "0 1" and "4 7"
		    // give the speech generator at 0 and servos at 1, 4 and 7, and nulls between.
		    if (devices.size() <= index) devices.setSize(index + 1);
		    if (index != 0) {
			devices.set(index, new Servo(index));
		    } else {
			devices.set(0, new SpeechGenerator());
		    }
		    temp[idx] = (BioDevice) devices.elementAt(index);
		     showMessage(" BioDevice" + index + " in "
						   + robotpart + " is created");
		    showMessage("Created device is a: "
				       + temp[idx].getname());
		}
		try {
		    bt.addDevs(temp);
		} catch (Exception e) {
		    e.printStackTrace();
		}
		break;
	    }
	}
    showMessage(t.length + " BioDevices in " + robotpart                 + " are created");
    }

    /**
     * accepts the descriptions of the actions and records
     * them into the proper collections
     */
    public void addbioCommand(String robotpart, String biocommand) {
	// Case-sensitive prefix: any name starting with "robot" is stored in mnsData. Other commands
	// are recorded in comData even when no part matches.
	if (! robotpart.startsWith("robot")) {
	    comData.add(robotpart + " " + biocommand);
	    Iterator i = cnsRobotParts.iterator();
	    while (i.hasNext()) {
		MNSRobotPart bt = (MNSRobotPart) i.next();
		if (bt.getname().equalsIgnoreCase(robotpart)) {
		    bt.addCommand(biocommand);
		    break;
		}
	    }
   showMessage("Command " + biocommand + " for " + robotpart + " created");
	    return;
	}
	mnsData.add(biocommand);
	showMessage("Command " + biocommand
				 + " for main controller " + robotpart
				 + " is created");
    }

    /**
     * does nothing.
     */
    public void setPartParam(String b, String c, String d) {}

    /**
     * sets max values for the devices in one of the robot parts
     */
    public void setPartMax(String part, String max) {
	Iterator i = cnsRobotParts.iterator();
	// The part must exist, because the loop ends only on a match.
	stepEnergy(part + max);
	while (true) {
	    MNSRobotPart bt = (MNSRobotPart) i.next();
	    if (bt.getname().equalsIgnoreCase(part)) {
		bt.setPartMax(max);
		break;
	    }
	}
    }

     /**
     * sets min values for the devices in one of the robot parts
     */
    public void setPartMin(String part, String min) {
	stepEnergy(part + min);
	Iterator i = cnsRobotParts.iterator();
	while (true) {
	    MNSRobotPart bt = (MNSRobotPart) i.next();
	    if (bt.getname().equalsIgnoreCase(part)) {
		bt.setPartMin(min);
		break;
	    }
	}
    }

    /**
     * queues incoming string commands from the parser
     */
    public void load(ParserEvent pE) {
        stepEnergy(pE);
	Object data = pE.getData();
	// care only about strings
	if (data instanceof String) {
	    // Queued under this thread's name. When it is the only entry, a "start" entry follows it.
	    cQueue.sensorCRLPercieved(new BioSensorEvent(getName(), (String) data));
            if (cQueue.getSize() <= 1)
              cQueue.sensorCRLPercieved(new BioSensorEvent(this.getName(), "start"));
	}
    }

    /**
     * returns the recorded robot part commands
     */
    public Vector getComData() {
	return comData;
    }

    /**
     * accepts the actual status of the devices
     */
    public void setMotState(int m[]) {
	// m[0] and part 0 are skipped. Each later part takes as many values as it has devices. For
	// example, parts of 2 and 3 devices read m[1..2] and m[3..5] and queue "name*move*v1 v2 ".
	// A state that comes while earlier commands still wait is dropped, so moves do not pile up.
	if (cQueue.getSize() > 0)
	    return;
	int begin = 1;
	for (int idx = 1; idx < cnsRobotParts.size(); idx++) {
	    MNSRobotPart nt = (MNSRobotPart) cnsRobotParts.get(idx);
	    int index = nt.getDevices().length;
	    String temp = "";
	    for (int k = 0; k < index; k++) {
		temp += Integer.toString(m[k + begin]) + " ";
			  }
	    begin += index;
	    load(new ParserEvent(nt.getname() + "*move" + "*"					    + temp));
	    this.load(new ParserEvent("null*start"));
	}
    }

    /**
     * provides the actual status of the devices
     */
    public int[] getMotState() {
	// Before a robot is built there is no device, and no state.
	int[] devs = new int[Math.max(devices.size() - 1, 0)];
	for (int idx = 1; idx < devices.size(); idx++) {
	    // Numbers that no device of the descriptor has stay 0.
	    if (devices.get(idx) == null)
		continue;
	    devs[idx - 1] = ((BioDevice)
			     (devices.get(idx))).getCurrentPosition();
	}
	return devs;
    }
	/* returns the positions of all devices except the first one */
    public int[] getComState() {
	// Needs at least one device entry. Entry 0 is left out, so result[k] is the position of device
	// k+1.
	int[] devs = new int[devices.size() - 1];
	for (int idx = 1; idx < devices.size(); idx++) {

	    if (devices.get(idx) == null) // a number no device has stays 0, as in getMotState
		continue;
	    devs[idx - 1] = ((BioDevice) (devices.get(idx))) .getCurrentPosition();
		    }
	return devs;
    }

    /**
     * defines the monitor
     */
    public void addMonitor(MNSRobotPanel md) {
	monitor = md;
    }

    /**
     * defines listener for the outgoing data
     */
    public void addCNSListener(MNSListener bcL) {
	listener = bcL;
    }

    /**
     * find a robot part by its name
     */
    public MNSRobotPart getRobotPart(String cat) {
        stepEnergy(cat);
	Iterator i = cnsRobotParts.iterator();
	while (i.hasNext()) {
	    MNSRobotPart nt = (MNSRobotPart) i.next();
	    if (nt.getname().equalsIgnoreCase(cat))
		return nt;
	}
	return null;
    }

    /**
     * return available devices
     */
    public Vector getDevices() {
	// The live vector is returned, so callers see and change the same devices.
	return devices;
    }

    /**
     * return robot parts
     */
    public Vector getCnsRobotParts() {
	return cnsRobotParts;
    }

    public void setiD(String iD) {
	this.iD = iD;
    }

    /**
     * Sends the volume to the speech devices and four more settings to every device of every part.
     * Each mood value is scaled by 100 and truncated, so 0.75 becomes "75".
     */
    private void setAllParams() {
	Iterator i = getCnsRobotParts().iterator();
	while (i.hasNext()) {
	    MNSRobotPart o = (MNSRobotPart)i.next();
	    for (int idx = 0; idx < o.getDevices().length; idx++) {
		o.getDevice(idx);
		String com[] = new String[2];
		com[0] = "m";
		com[1] = Integer.toString((int) (getMoodParam("volume") * 100));
		// On a servo "m" is the minimum position, so the volume goes to speech devices only.
		if (o.getDevice(idx) instanceof SpeechGenerator)
		    o.getDevice(idx).loadCNTR(new MNSEvent(com));
		CommCenter.showDebug(" Seting volume of the voice");
		com[0] = "p";
		com[1] = Integer.toString((int) (getMoodParam("pitch") * 100));
		o.getDevice(idx).loadCNTR(new MNSEvent(com));
		CommCenter.showDebug(" Seting pitch of the voice");
		com[0] = "r";
		com[1] = Integer.toString((int) (getMoodParam("rate") * 100));
		o.getDevice(idx).loadCNTR(new MNSEvent(com));
		CommCenter.showDebug(" Setting speed of the voice");
		com[0] = "s";
		com[1] = Integer.toString((int) (getMoodParam("speed") * 100));
		o.getDevice(idx).loadCNTR(new MNSEvent(com));
		com[0] = "a";
		com[1] = Integer.toString((int) (getMoodParam("acceleration") * 100));
		o.getDevice(idx).loadCNTR(new MNSEvent(com));
	    }
	}        
    }
    /**
     * main loop
     *  respond to incoming commands, playcontrol actions to the motors, 
     *   signal to comcenter
     * @see monitors.CommCenter
     */

    public void run() {
	while (true) 
	{	
            CommCenter.showDebug( " MNS sleeping");
            synchronized (this) {
		String command;
		// The wait is timed, so the queue is polled again without a notify. A waittime of 0 waits
		// until notified, and a negative one makes wait throw IllegalArgumentException.
		while ((command = cQueue.get()) == null)
		    try {
			wait((long)(getMoodParam("waittime")*1000));
		    } catch(InterruptedException e) {
			CommCenter.showDebug("Excution localized from sleep!!");
		    }
                CommCenter.showDebug("MNS executin: "+command);
                // Commands have the form "dest*instr*params". With no '*', dest becomes "null" and
                // the command is handled as a control command.
                try 
                {
                String dest;
                try 
		    {
			dest = command.substring(0, command.indexOf('*'));
		    }
                catch (StringIndexOutOfBoundsException e) 
                {
			dest = "null";
                }
                if (dest.equalsIgnoreCase("robot") || 
                    dest.equalsIgnoreCase("null")) {
                    /**
                     *  executes Control commands; 
                     *   Control Commands: WAIT, MOOD, DANCE, FOLLOW, AUTO;
                     *   anything else is passed to the robot
                     */
	    showMessage("Executing Control command:" + command);
                    // Takes the text between the first and second '*', or everything after the
                    // first when there is no second. For "robot*wait*3" this gives "wait".
                    try {
			dest =
			    command.substring
			    (command.indexOf('*') + 1,
			     command.indexOf('*', command.indexOf('*') + 1));
                    } catch (Exception e) {
			dest =
			    command.substring
			    (command.indexOf('*') + 1, command.length());
                    }
                    if (dest.equalsIgnoreCase("wait")) {
			int delay = Integer.parseInt
			    (command.substring(command.lastIndexOf('*') + 1));
			try { 
			    // sleep keeps this object's lock, so other threads synchronizing on this MNS block
			    // for the whole delay. For example, "robot*wait*3" sleeps 3000 ms.
			    sleep(delay * 1000);
			} catch (InterruptedException e) {}
			cQueue.masterChanges(true);
		    }
                      else if (dest.equalsIgnoreCase("mood")) {
			setMood(command.substring(command.lastIndexOf('*') + 1));
			setAllParams();
			try { 
			    sleep(2000);
			} catch (InterruptedException e) {}
			cQueue.masterChanges(true);
		      }
                      else if (dest.equalsIgnoreCase("dance")) {
                        if (listener != null)
                          listener.process(new MNSEvent("dancegenerator", getName(), command));
		    showMessage("Executing Robot command:" + command);
                    }
		      else if ((dest.equalsIgnoreCase("follow")) ||
			       (dest.equalsIgnoreCase("auto"))) {
                    if (listener != null)
                      listener.process(new MNSEvent("motionsensor", getName(), command));
                      } else {
                        if (listener != null)
                          listener.process(new MNSEvent("robot", getName(), command));
                      }
                } else {
	    showMessage("Executing RobotPart command:" + command);
		    /**
		     *  executes RobotPart commands
		     */
		    MNSRobotPart part = getRobotPart(dest);
		    // For "arm*move*10 20", instr is "move" and params is "10 20". With no second '*',
		    // params becomes null.
		    String instr = command.substring(command.indexOf('*') + 1);
		    String params = null;
		    if (part != null) {
                        try {
			    params = instr.substring(instr.indexOf('*') + 1);
			    instr = instr.substring(0, instr.indexOf('*'));
                        } catch (Exception e) {
			    params = null;
			    instr.trim();
                        }
			part.execute(instr, params);
                    }
                    // part not existing
                    else {
	showMessage("Robot part " + dest + " does not exists");
			cQueue.getRunning(command);
		     	cQueue.masterChanges(true);
		    }
                }
	    showMessage("Signalization: " + isExecSignal() + " size " + cQueue.getSize());
                if (listener != null) {
		    // Polls every 100 ms until the queue reports available, then tells the listener which
		    // command finished.
		    while (! cQueue.isAvailable())
			try { 
			    sleep(100);
			} catch (Exception e) {}
		    listener.process(new MNSEvent("null", getName(),
						"INFORM " + command));
                }
                // catch various crash inducing runtime exceptions
                } catch (Exception e) {
			  showMessage("Unrecognized command to MNS: "
				       + command + " :: " + e);
		    e.printStackTrace();
                cQueue.masterChanges(true);                
           }            
           // An empty queue after a command sends a single DONE to the net client.
           if (cQueue.getSize() <= 0) {
		while (! cQueue.isAvailable())
		    try {
			sleep(100);
		    } catch (Exception e) {}
	showMessage("Robot is done" + listener);
		if (listener != null) {
		    listener.process(new MNSEvent("netclient", "MNS", "DONE"));

                }
            }
        }
    }
    }
    private void showMessage(String message) {
	if (monitor != null) monitor.showRobot(message);
	else System.out.println(message);
    }
    /**
    * vector containing the collection of bioparts
    */
    private Vector cnsRobotParts = new Vector(1, 1);
    private Vector devices;
    private MNScommandQueue cQueue = null;
    private Thread cnsThread;
    private MNSRobotPanel monitor;
    private MNSListener listener;
    private Vector comData = new Vector(1, 1);
    private Vector mnsData = new Vector(1, 1);
    private boolean execSignal = true;
}
