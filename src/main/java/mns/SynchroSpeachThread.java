package mns;

import fenlador.EnergyPrimitive;

import devs.speechpackage.SpeechGenerator;

import monitors.CommCenter;

/**
 * This class performs the speech command. It passes the text to the speech device and keeps moving the second device until the speech is done.
 */

public class SynchroSpeachThread extends Command implements BioDeviceListener {
	
	/**
	 * Constructor
	 */
	public SynchroSpeachThread(String name) {
		super(name);
		initiate();
	}
	
	public void energyConsumed(EnergyPrimitive ep){}
    /**
     * State 0 from the SpeechGenerator ends the command with device 1 at 100. notify() cuts short
     * the loop's wait(50).
     */
    public synchronized void bioEvent(BioDeviceEvent bdE)
    { 
          if (bdE.getState() >= 3) 
            CommCenter.showDebug("Speach movement ");
          else if (bdE.getState() == BioDevice.DONE && bdE.getSource() instanceof SpeechGenerator) 
          {
            getPart().getDevice(1).load(new MNSEvent(String.valueOf(100)));
            setDone(true);
            CommCenter.showDebug("Speach command is done");
          }
        notify();
    }
	
    /**
     * Run method of the thread
     */
    public void run()
    {
    	String line;
    	int position;
        Object[] comand;
        try {
           CommCenter.showDebug("New speechthread");
           getPart().getDevice(0).addListener(this);
           setDone(false);
           // bioEvent shares this monitor. It can only get in while run() sits in wait(), so the
           // done flag changes only between loop steps.
           synchronized (this) 
           {
        	    comand = getInstructions();
        	    line=(String)comand[0];
        	    getPart().getDevice(0).load(new MNSEvent(line));
                while (!isDone()) 
                {
                    try {
                    	position=getPart().getDevice(1).getCurrentPosition();
                    	// This moves the target by a random step of up to 50 either way, then clamps
                    	// it to 0..100. For example, 40 with random 0.75 gives 65, and 0 may rise
                    	// again.
                    	position= (int)Math.round(position+(Math.random()*2-1)*50);
                    	if (position>100) position=100;
                      else if (position<0) position=0;
                    	getPart().getDevice(1).load(new MNSEvent(String.valueOf(position)));
                        // The device is retargeted about every 50 ms until speech ends.
                        wait(50);
                    }
                    catch (InterruptedException e) { e.printStackTrace();}
                }
                setDone(true);
                // Reports completion to the owning part.
                getPart().commandOccured(new CommandEvent(this, "DONE"));
                CommCenter.showDebug("End speechthread");
            }
        } 
        catch (Exception e)
        {
        	CommCenter.showError("Command "+e);
        }
    }
    
    private void initiate()
    {
         setExecMode(Commandable.RRANGE_VALUE_MODE);
         setExecType(Commandable.PERIODIC_ACT);
    }
}
