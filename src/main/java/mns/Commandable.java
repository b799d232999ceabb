/*
 * Package-private contract shared by commands, with the execution types SINGLE_ACT through
 * MULTIPLE_ACT, the value modes, and accessors for the command array, timing, target part and done
 * flag. Command implements it, taking getName and setName from Thread.
 */
package mns;

interface Commandable {


static final int SINGLE_ACT = 0;

static final int PERIODIC_ACT = 1;

/**
 * setexecPeriod switches a command to this type.
 */
static final int DELAYED_ACT = 2;

static final int MULTIPLE_ACT = 3;

static final int RANDOM_VALUE_MODE = 0;

static final int RRANGE_VALUE_MODE = 1;

static final int REPEAT_VALUE_MODE = 2;


  public Object[] getCommand();

  public void setCommand(Object[] command);

  public void setexecPeriod(int execPeriod);

  public void setSingleCom(Object o,int index);

  public Object[] getInstructions();

  public int getPeriod();

  public int getMode();

  /**
   * Command's version returns null if copying fails.
   */
  public Command cloneCommand();


  public int getExecMode();

  public void setExecMode(int execMode);

  public int getExecType();

  public void setExecType(int execType);

  public int getExecDependency();

  public void setExecDependency(int execDependency) ;

  public boolean isNominal();

  public void setNominal(boolean isNominal) ;

  public int getAssignDevices() ;

  public void setAssignDevices(int assignDevices) ;

  public MNSRobotPart getPart();

  public void setPart(MNSRobotPart part) ;

  public boolean isDone() ;

  public void setDone(boolean done);

public String getName();

public void setName(String name);

}
