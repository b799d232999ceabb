/*
 * Runs one command on a robot part. It registers as listener on the part's devices, reports BUSY,
 * splits the first command entry into tokens and loads token i onto device i, or through loadCNTR
 * with the key when one is set. It then waits until the loaded devices have reported DONE. Finally
 * it reports DONE itself, to the parent ComplexCommand when one is set and otherwise to the part.
 */
package mns;

import fenlador.EnergyPrimitive;

import java.util.Vector;

import mainframe.Tools;

import monitors.CommCenter;

class CommandThread extends Command implements BioDeviceListener {

  public void energyConsumed(EnergyPrimitive ep) {
  }

  public CommandThread(String name) {

    super(name);
    initiate();

  }

  /**
   * data[0] is the name; the remaining entries become the command array.
   */
  public CommandThread(String[] data) {
    super(data[0]);
    this.initiate();
    Vector<String> comms = new Vector();

    for (int a = 1; a < data.length; a++) {
      comms.add(data[a]);
    }

    this.setCommand(comms.toArray());
  }

  public CommandThread(String name, char key) {

    super(name);
    initiate();

    Vector<String> comms = new Vector();

	comms.add("null");

      this.setCommand(comms.toArray());
      this.setKey(key);

    initiate();
  }

  public CommandThread(String[] data, char key) {
    super(data[0]);
    this.initiate();
      this.setKey(key);

    Vector<String> comms = new Vector();

    for (int a = 1; a < data.length; a++) {
      comms.add(data[a]);
    }

    this.setCommand(comms.toArray());
  }

  /**
   * Called from device threads; each DONE lowers the count of outstanding devices and marks the
   * command done once it reaches zero, so three loaded devices need three DONE events. notifyAll
   * wakes run from its wait.
   */
  public synchronized void bioEvent(BioDeviceEvent bdE) {

    switch (bdE.getState()) {

      case BioDevice.END:

        CommCenter.showDebug("State started");

        break;

      case BioDevice.CYCLING:

        CommCenter.showDebug(this.getPart().getname() +
                             " started executing");

        break;

      case BioDevice.DONE:
        this.setAssignDevices(this.getAssignDevices() - 1);
        if(this.getAssignDevices() <= 0)this.setDone(true);
        CommCenter.showDebug("State ended " + this.getAssignDevices());
        break;
      case BioDevice.BUSY:
        CommCenter.showDebug("State started");

        break;

      default:
        CommCenter.showDebug("state not found");
        break;
    }
    this.notifyAll();
  }

  protected void addListener() {
    for (int a = 0; a < getPart().getDevices().length; a++) {
      if (getPart().getDevice(a) != null) {
        getPart().getDevice(a).addListener(this);
        CommCenter.showDebug(
            "Listener added");
      }
    }
  }

  public void run() {

    try {
      // The lock is held for the whole run; wait(100) below releases it so the synchronized
      // bioEvent can get in.
      synchronized (this) {
        CommCenter.showDebug("new commandthread");
        addListener();
        this.setDone(false);
        // Under a ComplexCommand the state goes to the parent rather than the part.
        if (this.getParentThread() != null) this.getParentThread().
            bioEvent(new BioDeviceEvent(this, BioDevice.BUSY));
        else
          this.getPart().stateChanged(BioDevice.BUSY);

        Object[] comand = this.getInstructions();
        String[] data = Tools.tokenize((String) comand[0]);

        // diff is below data.length only when assignDevices is already positive: 2 assigned and 3
        // tokens gives diff 1, so all 3 tokens go out and the count becomes 3. With 0 assigned,
        // datal stays 0 and no device is loaded.
        int diff = (data.length - this.getAssignDevices());
        int datal = 0;

        if (diff < data.length) {
          datal = data.length;
          this.setAssignDevices(datal);
        }

        for (int a = 0; a < datal; a++) {

          try {
			// Key '0' means no key and a plain load; parts whose name starts with mouth receive
			// every token on device 1.
			if(this.getKey() == '0') {
				if (getPart().getname().toLowerCase().startsWith("mouth")){
				    getPart().getDevice(1).load(new MNSEvent(data[a]));
			}
				else
				  getPart().getDevice(a).load(new MNSEvent(data[a]));
			}
			else{
				// Keyed form: each device gets a two-element array of the key character and its
				// token.
				String[] com = new String[2];
				com[0] = ""+this.getKey();
				com[1] = data[a];
				   getPart().getDevice(a).loadCNTR(new MNSEvent(com));
				CommCenter.showDebug("Executing key command: " +com + " on " +a);
			}

          }
          catch (NumberFormatException e) {
			e.printStackTrace();
          }
        }

        while(!this.isDone()) {
			try {
				this.wait(100);
			}
			catch (InterruptedException e) {
				e.printStackTrace();
			}

        }
        CommCenter.showDebug(this.isDone() + "");

        CommCenter.showDebug("CNSRobotPart" +
                             this.getPart().getname() +
                             " processing:  " + this.getName() + " is done");

        if (this.getParentThread() != null) this.getParentThread().
            bioEvent(new BioDeviceEvent(this, BioDevice.DONE));
        else
          this.getPart().stateChanged(BioDevice.DONE);
        CommCenter.showDebug("command thread terminated");

      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public synchronized Command getParentThread() {
    return parentThread;
  }

  public synchronized void setParentThread(Command parentThread) {
    this.parentThread = parentThread;
  }

  //-----------------------------logic--------------------------------
  private void initiate() {
    this.setExecMode(Commandable.RANDOM_VALUE_MODE);
    this.setExecType(Commandable.SINGLE_ACT);

  }

  //--------------variables
  private Command parentThread = null;
}
