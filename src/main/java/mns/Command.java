/*
 * Abstract base for robot commands that run as threads, holding the command array, execution
 * settings, a target part and a done flag. Subclasses register as listeners on each device of the
 * part, load the devices, and wait until their bioEvent calls set done; setDone notifies all
 * waiters on the command's monitor. Thread supplies the getName and setName that Commandable
 * requires.
 */
package mns;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Vector;

import monitors.CommCenter;

public abstract class Command
    extends Thread
    implements Cloneable, BioDeviceListener, Commandable {

    public Command(String name) {

        super(name);
        this.bioname = name;
    }


    public Object[] getCommand() { return command; }

    public void setCommand(Object[] command) { this.command = command; }

    /**
     * Setting a period also switches the type to DELAYED_ACT, so call setExecType afterwards to
     * choose another type.
     */
    public void setexecPeriod(int execPeriod) {
        this.execPeriod = execPeriod;
        execType = Commandable.DELAYED_ACT;
    }

    /**
     * Indices at or past the end are ignored instead of growing the array; the array must already
     * be set.
     */
    public void setSingleCom(Object o, int index) {
        if (index < command.length)command[index] = o;
    }

    public Object[] getInstructions() { return command; }

    public int getPeriod() { return execPeriod; }

    public int getMode() { return execMode; }

    /**
     * A new command of the same class with the same fields and its own copy of the command
     * array. Thread.clone always throws, so the copy is built field by field. Prints the trace and
     * returns null when that fails.
     */
    public Command cloneCommand() {
        try {
            // ComplexCommand has no single String constructor, so it is built with an empty list;
            // any other subclass needs a public (String) constructor or the call throws and null
            // is returned.
            Command copy = this instanceof ComplexCommand ? new ComplexCommand(getName(), new Vector())
                : (Command) getClass().getConstructor(String.class).newInstance(getName());
            // Walks from the runtime class up to, but not including, Thread, so only command state
            // is copied and the copy remains a new, unstarted thread.
            for (Class c = getClass(); c != Thread.class; c = c.getSuperclass())
                for (Field f : c.getDeclaredFields())
                    if (!Modifier.isStatic(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(copy, f.get(this));
                    }
            // The field loop shared the array; a cloned array lets setSingleCom on the copy leave
            // the original alone, though the elements are still shared.
            if (command != null) copy.setCommand(command.clone());
            return copy;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public int getExecMode() { return execMode; }

    public void setExecMode(int execMode) { this.execMode = execMode; }

    public int getExecType() { return execType; }

    public void setExecType(int execType) { this.execType = execType; }

    public int getExecDependency() { return execDependency; }

    public void setExecDependency(int execDependency) { this.execDependency =
        execDependency; }

    public boolean isNominal() { return isNominal; }

    public void setNominal(boolean isNominal) { this.isNominal = isNominal; }

    public int getAssignDevices() { return assignDevices; }

    public void setAssignDevices(int assignDevices) { this.assignDevices =
        assignDevices; }

    public MNSRobotPart getPart() { return part; }

    public void setPart(MNSRobotPart part) { this.part = part; }

    public boolean isDone() { return done; }

    /**
     * Synchronized so notifyAll wakes threads waiting on this command, such as CommandThread.run
     * in its wait(100).
     */
    public synchronized void setDone(boolean done) {
        this.done = done;
        notifyAll();
    }

    protected void addListener() {
        for (int a = 0; a < getPart().getDevices().length; a++) {
            if (getPart().getDevice(a) != null) {
                getPart().getDevice(a).addListener(this);
                CommCenter.showDebug("Listener added");
            }
        }

    }

	public synchronized char getKey() {
		return key;
	}

	public synchronized void setKey(char c) {
		this.key = c;
	}

    private String bioname = null; //name of the bio device

    private Object[] command;

    private int execMode = Commandable.RANDOM_VALUE_MODE;

    private int execType = Commandable.SINGLE_ACT;

    private int execPeriod = 0;
    private int execDependency = 0;
    private int cPriority = 0;
    private boolean isNominal = false;

    private int assignDevices = 0;

    private boolean done = false;

    //used if the command is to be executed on a specific part
    private char key = '0';

    private MNSRobotPart part = null;

	public synchronized String getBioname() {
		return bioname;
	}

}
