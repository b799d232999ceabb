/*
 * Runs a speech command on its own thread: the first instruction's text goes to device 0, and
 * while it is spoken, device 1 is moved to a pseudo-random position every 200 ms. The run loop
 * holds this object's monitor but gives it up during each wait. That lets the synchronized
 * bioEvent get in, mark the command done when a SpeechGenerator reports DONE, and wake the loop. A
 * DONE CommandEvent then goes to the part.
 */
package mns;

import fenlador.EnergyPrimitive;

import devs.speechpackage.SpeechGenerator;

import java.util.Vector;

import monitors.CommCenter;

/**
 * This class performs the speech command. It passes the text to the speech device and keeps moving the second device until the speech is done.
 */

public class SpeachThread extends CommandThread implements BioDeviceListener {

	/**
	 * Constructor
	 */
	public SpeachThread(String name) {
		super(name);
		initiate();
		
		initiate();		
		// These are the default instructions, and run reads element 0 as the text to speak, so
		// unless setCommand is called again it loads "null".
		Vector comms=new Vector();
	    comms.add("null");
	    comms.add("75");
	    setCommand(comms.toArray());
	}
	
	public void energyConsumed(EnergyPrimitive ep){}
    public synchronized void bioEvent(BioDeviceEvent bdE)
    { 
          if (bdE.getState() >= 3) 
            CommCenter.showDebug("Speech movement ");
          else if (bdE.getState() == BioDevice.DONE && bdE.getSource() instanceof SpeechGenerator) 
          {
        	// The loop checks isDone as soon as each wait returns, so no random move follows this
        	// one and 50 is device 1's last target.
        	getPart().getDevice(1).load(new MNSEvent(String.valueOf(50)));
            setDone(true);
            CommCenter.showDebug("Speach command is done");
          }
        // This runs on every event, not only DONE, so the run loop wakes early and takes its next
        // step without waiting the full 200 ms.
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
        try 
        {
           CommCenter.showDebug("New speechthread");
           CommCenter.showDebug(getInstructions());
           getPart().getDevice(0).addListener(this);
           getPart().getDevice(1).addListener(null);
           setDone(false);
           synchronized (this) 
           {
        	    comand = getInstructions();
        	    line=(String)comand[0];
        	    CommCenter.showDebug("Speech Arguments: "+ line);
        	    getPart().getDevice(0).load(new MNSEvent(line));   
                while (isDone() != true) 
                {
                    try 
                    {
                    	position=getPart().getDevice(1).getCurrentPosition();
                    	// The step adds up to one more current position and wraps into 0..99. For
                    	// example, 40 with random 0.5 gives 60, and 80 with random 0.5 gives 120 %
                    	// 100 = 20, while a position of 0 stays 0.
                    	position=(int)(Math.random()*position + position)%100;
                    	getPart().getDevice(1).load(new MNSEvent(String.valueOf(position)));
                        wait(200);
                    }
                    catch (InterruptedException e) { e.printStackTrace();}
                }
                setDone(true);
                getPart().commandOccured(new CommandEvent(this, "DONE"));
                CommCenter.showDebug("speech thread terminated");
            }
        } 
        catch (Exception e)
        {
        	CommCenter.showError("Command "+e);
        	StackTraceElement [] st= e.getStackTrace();
        	for (int i=0;i<st.length;i++)
        		CommCenter.showDebug(st[i].getClassName() +" ==> " + st[i].getLineNumber() );
        }
    }
    
    private void initiate()
    {
         setExecMode(Commandable.RRANGE_VALUE_MODE);
         setExecType(Commandable.PERIODIC_ACT);
    }
}
