/*
 * Holds the same command state and accessors as Command, with its own copies of the execution type
 * and value mode constants, which carry the same numbers as Commandable. It keeps a command array,
 * execution settings, a target part and a done flag. setDone notifies all waiters, and addListener
 * registers the object with every non-null device of the part.
 */
package mns;

import fenlador.BioThread;

import monitors.CommCenter;

/**
 * Variant of <code>Command</code> built on <code>BioThread</code>.
 */
abstract class CopyOfCommand extends BioThread
    implements Cloneable, BioDeviceListener {

  public static final int SINGLE_ACT = 0;
  public static final int PERIODIC_ACT = 1;
  public static final int DELAYED_ACT = 2;
  public static final int MULTIPLE_ACT = 3;

  public static final int RANDOM_VALUE_MODE = 0;
  public static final int RRANGE_VALUE_MODE = 1;
  public static final int REPEAT_VALUE_MODE = 2;

  public CopyOfCommand(String name) {

    super(name);
    this.name = name;

  }

  public Object[] getCommand() {
    return command;
  }

  public void setCommand(Object[] command) {
    this.command = command;
  }

  /**
   * Setting a period also makes the type DELAYED_ACT.
   */
  public void setexecPeriod(int execPeriod) {
    this.execPeriod = execPeriod;
    this.execType = DELAYED_ACT;

  }

  /**
   * Indices at or past the end are ignored.
   */
  public void setSingleCom(Object o, int index) {
    if (index < command.length) {
      command[index] = o;
    }
  }

  public Object[] getInstructions() {
    return command;
  }

  public int getPeriod() {
    return this.execPeriod;
  }

  public int getMode() {
    return this.execMode;
  }

  /**
   * Uses the clone inherited through BioThread; if that throws, the trace is printed and null is
   * returned. Under Object.clone the copy shares the command array.
   */
  public CopyOfCommand cloneCommand() {
    try {
      return (CopyOfCommand) this.clone();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public int getExecMode() {
    return execMode;
  }

  public void setExecMode(int execMode) {
    this.execMode = execMode;
  }

  public int getExecType() {
    return execType;
  }

  public void setExecType(int execType) {
    this.execType = execType;
  }

  public int getExecDependency() {
    return execDependency;
  }

  public void setExecDependency(int execDependency) {
    this.execDependency = execDependency;
  }

  public boolean isNominal() {
    return isNominal;
  }

  public void setNominal(boolean isNominal) {
    this.isNominal = isNominal;
  }

  public int getAssignDevices() {
	  return assignDevices;
  }


  public void setAssignDevices(int assignDevices) {
	  this.assignDevices = assignDevices;
  }

  public MNSRobotPart getPart() {
    return part;
  }

  public void setPart(MNSRobotPart part) {
    this.part = part;
  }

  public boolean isDone() {
    return done;
  }

  /**
   * Synchronized so notifyAll wakes threads waiting on this object.
   */
  public synchronized void setDone(boolean done) {
    this.done = done;
    this.notifyAll();
  }

 protected void addListener(){
  // Null device slots are skipped.
  for(int a = 0 ; a < this.getPart().getDevices().length;a++){
	if(this.getPart().getDevice(a) != null){
		this.getPart().getDevice(a).addListener(this);
		CommCenter.showDebug("Listener added");
	}
  }

}

  /**
   * Kept apart from the thread name that the constructor also passes to BioThread.
   */
  private String name = null;
  private Object[] command;

  private int execMode = RANDOM_VALUE_MODE;
  private int execType = SINGLE_ACT;

  private int execPeriod = 0;
  private int execDependency = 0;
  private int cPriority = 0;
  private boolean isNominal = false;

  private int assignDevices = 0;

  private boolean done = false;

   private MNSRobotPart part = null;
}
