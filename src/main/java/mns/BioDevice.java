/*
 * Contract for a device that accepts MNSEvent loads, reports state changes to BioDeviceListeners
 * and exposes position, state and controls; the int constants are the states those listeners
 * receive.
 */
package mns;

import java.util.EventListener;

public interface BioDevice extends MNSListener , EventListener {


public void load(MNSEvent eve);

public void loadCNTR(MNSEvent eve);

public void addListener(BioDeviceListener bdl);

public int getCurrentPosition();

public int getCurrentState();

public String getControls();

public String getname();


  static final int DONE = 0;
  static final int PAUSED = 1;
  static final int END = 2;
  static final int CYCLING = 3;
  static final int START = 4;
  static final int BUSY = 5;
  static final int RESUMED = 6;
  static final int BLOCKED = 7;
  static final int WAIT = 8;



}
