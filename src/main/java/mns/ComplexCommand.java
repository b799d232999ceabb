/*
 * Runs a list of CommandThreads one after another on the same part. Each one is cloned, given this
 * command as parent and the part, started, and polled until its DONE event sets this command's
 * done flag. After the last one, the part gets DONE.
 */
package mns;

import java.util.Iterator;
import java.util.Vector;

import monitors.CommCenter;

public class ComplexCommand extends Command implements Runnable {

  public ComplexCommand(String name, Vector commands) {

    super(name);
    // Copies the list; every element must be a CommandThread or the cast below throws.
    this.coms = new Vector(commands);
    Vector outp = new Vector();

    for (int a = 0; a < coms.size(); a++) {

      Command c = (CommandThread) coms.get(a);

      // The text summary joins the name, a space, and the command entries with no separator.
      String d = c.getName() + " ";
      Object[] com = c.getCommand();

      for (int t = 0; t < com.length; t++) {
        d = d + ( (String) com[t]);
      }
      outp.add(d);

    }
    this.setCommand(outp.toArray());

  }

  public synchronized void bioEvent(BioDeviceEvent bdE) {

    switch (bdE.getState()) {

      case BioDevice.DONE:
        this.setDone(true);
        CommCenter.showDebug("State done");

        break;
      case BioDevice.END:
        this.setDone(true);
        CommCenter.showDebug("State over");

        break;
      case BioDevice.CYCLING:
        CommCenter.showDebug("State started");
        break;

      case BioDevice.BUSY:
        CommCenter.showDebug("State busy");

        break;

      default:
        CommCenter.showDebug("state not found");
        break;
    }
    this.notifyAll();

  }

  public void run() {
    try {
      this.setDone(false);

      Iterator it = coms.iterator();

      while (it.hasNext()) {
        // Cloning lets the same list run again, since a started thread cannot be started a second
        // time.
        Command thread = ( (CommandThread) it.next()).cloneCommand();
        ( (CommandThread) thread).setParentThread(this);
        ( (CommandThread) thread).setPart(this.getPart());
        // Cleared before start so the previous child's DONE does not end this wait early.
        this.setDone(false);
        ( (CommandThread) thread).start();

        while (!isDone()) {
          sleep(150);
        }
      }
      CommCenter.showDebug("CNSRobotPart" +
                           this.getPart().getname() +
                           " processing:  " + this.getName() + " is done");

      this.getPart().stateChanged(BioDevice.DONE);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initiate() {
    this.setExecMode(Commandable.RANDOM_VALUE_MODE);
    this.setExecType(Commandable.MULTIPLE_ACT);
    this.setNominal(true);

  }

 private Vector coms;

}
