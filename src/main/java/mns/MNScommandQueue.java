package mns;

import fenlador.FenlaDor;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import monitors.CommCenter;

import nns.BioSensorEvent;
import nns.BioSensorListener;

/**
 * Hands out strings of the form "target*action*...". processQueue holds the targets still running,
 * so each target gets one command at a time.
 */
public class MNScommandQueue extends FenlaDor implements MNSRobotPartListener,BioSensorListener {

	public void bioEvent(BioDeviceEvent event) {
	}
	
	private boolean sync = false;
	private boolean busy = false;
	private boolean available = false;
	
	private List commandQueue = new Vector(1,1);
	/**
	 * Target names added by checkRunning and removed when that part reports a state of 3 or less.
	 */
	private List processQueue = new Vector(1,1);
	
	
	public MNScommandQueue() {
		super("MNS Command Queue");		
	}

	/**
	 * 
	 * State changed - this method will update the processQueue
	 * 
	 * @param event <code>MNSRobotPartEvent</code> event occured.
	 */
	public synchronized void stateChanged(MNSRobotPartEvent event){
		
		// wait() releases the monitor, so other synchronized calls can run while this one waits
		// for busy to clear.
		while(busy)
			try {				
				wait(10);
			} catch (InterruptedException e) {
			}

		busy = true;
		if(event.getState() <= 3){
			
			String name = event.getComSource().getname();
			for (Iterator i = processQueue.iterator(); i.hasNext();) {
				String s = (String) i.next();
				// The part's name must equal the stored target, ignoring case, or the entry is
				// never removed.
				if(s.equalsIgnoreCase(name)){
					i.remove();
					CommCenter.showDebug(event.getCommand()+" <-- command terminated ");
					break;
				}
			}
			
		}
		
		busy = false;
		available = true;
		notifyAll();
	}
	
	/**
	 * 
	 * 	Sensor percieved method.
	 * 
	 * @param event <code>BioSensorEvent</code> occurred.
	 */
	public synchronized void sensorPercieved(BioSensorEvent event){
		addReflex(event.getEventString());
	}
	
	/**
	 * sensor percieved for CRL controlled Nomina. The BioSensor must implement
	 * the getEventString() method.
	 */
	public synchronized void sensorCRLPercieved(BioSensorEvent event){
		
		String command = event.getEventString();
		
		stepEnergy(command);
		
		if(command.equalsIgnoreCase("start")) {
			available = true;			
			notify();		
		}else if(command.equalsIgnoreCase("stop")){
			available = false;			
			notify();						
		}else if(command.equalsIgnoreCase("flush")){
			flush();
			notify();
		}else {
			commandQueue.add(command);
			available = true;			
			notify();		
		}

		
		CommCenter.showDebug("CommCenter: Size of queue is: "+ commandQueue.size());				
		CommCenter.showDebug("CommCenter: Recieved Command is: "+ command);								
		notifyAll();
	}
		
	
	/**
	 * 
	 * Enables the <code>MNScommandQueue</code> object synchronously, asynchronously or disables the object
	 * totally. This method acts according to the value of <code>enable</code>
	 * and <code>sync</code>.
	 * 
	 * @param enable <code>boolean</code> true for enable, false for disable.
	 */
	public synchronized void masterChanges(boolean enable){
		
		
		if(enable){
			if(sync)
				setAvailable(enable);			
			notifyAll();
		}
		else
			setAvailable(enable);				
		notifyAll();
	}
	
	/**
	 * 
	 * Gets the next command to distribute.
	 *   
	 * @return <code>String</code> the command, or null if none is available
	 * or the command was handled by the queue itself.
 	*/
	public synchronized String get(){		
		
		if(available && commandQueue.size()>0)
		{	
			String result = getCommand();
			String dest = null;
			
			try{
				dest = result.substring(0,result.indexOf('*'));
	
			}catch (StringIndexOutOfBoundsException e) {
				dest = result;
			}
			
			CommCenter.showDebug("MNSCommandQueue Distributing: "+result);
			
			if(dest.equalsIgnoreCase("robot") || dest.equalsIgnoreCase("null")){								
				
				if(result.indexOf("mood") > -1){
					notifyAll();
					stepEnergy(result);					
					return result;
				}
					
				else if (processQueueCommand(result)){
					notifyAll();
					stepEnergy("null");				
					return null;
				}
				notifyAll();
				stepEnergy(result);
				return result;
			}
			
			// the "stop" that getCommand hands out after a script's last command is no part: nothing
			// would free it from processQueue
			if(result.equals("stop") || checkRunning(result)){				
				
				setAvailable(true);
				notifyAll();
				stepEnergy(result);
				return result;
			}
			else{
				notifyAll();
				// target is busy: put the command back in front of the queue
				stepEnergy("null");
				addReflex(result);				
				return null;
			}
			
		}
		else{
			stepEnergy("null");
			return null;
		}
	}
	
	/**
	 *  
	 * Registers the target of the command in the processQueue unless a
	 * matching one is already running.
	 * 
	 * @return <code>boolean</code> true if the target was registered, and 
	 * false if it is already running.
	 */
	private boolean checkRunning(String command){
		
		stepEnergy(command);
		
		String com = null;
		
		try{			
			com = command.substring(0,command.indexOf('*'));					
		}catch(StringIndexOutOfBoundsException e){
			try{
				com = command.substring(0,command.indexOf(' '));					
			}catch(StringIndexOutOfBoundsException ev){
				com = command;					
			}					
		}
		
		for (Iterator i = processQueue.iterator(); i.hasNext();) {
			String s = (String) i.next();
			if(com.toLowerCase().startsWith(s.trim())){
				return false;
			}
		}
		processQueue.add(com.trim());
		return true;
	}

	/**
	 *  
	 * Removes a running command from the processQueue.
	 * 
	 * @return <code>boolean</code> always true.
	 */
	boolean getRunning(String command){
		
		stepEnergy(command);
		
		String com = command.substring(0,command.indexOf('*'));
		
		for (Iterator i = processQueue.iterator(); i.hasNext();) {
			String s = (String) i.next();
			if(com.toLowerCase().startsWith(s.trim())){
				i.remove();
				break;
			}
		}
		return true;
	}
	
	 /**
	  * 
	  * Checks if there is a currently running command inside the 
	  * processQueue.
	  * 
	  * @return <code>boolean</code> true if there is a command running, and 
	  * false otherwise.
	  */
	private boolean checkRunning(){		
		
		if(processQueue.size() > 0){			
			return true;
		}

		return false;
	}
	
	 /**
	  * Process command that concern the communication queue...
	  * A command like *sync**
	  * 
	  * @return <code>boolean</code> true if the command is processed, and false otherwise.  		
	  * 
	  */
	private boolean processQueueCommand(String command){
		
		stepEnergy(command);
		
		String dest = null;
		
		try{
			dest = command.substring(command.indexOf('*')+1,command.indexOf('*',command.indexOf('*')+1));
		}catch (Exception e) {
			//sync**
			dest = command.substring(command.indexOf('*')+1,command.length());
		}					
		
		if(dest.toLowerCase().startsWith("sync")){			
			setSync(true);
			return true;
		}
		
		if(dest.toLowerCase().startsWith("flush")|| dest.toLowerCase().startsWith("stop")){			
			flush();
			return true;
		}
		if(dest.toLowerCase().startsWith("unsync")){			
			setSync(false);
			return true;
		}
		if(dest.toLowerCase().startsWith("continue")){			
			return true;
		}

		return false;
	}
	
	 /**
	  * 
	  * Puts a command in front of the queue, or handles the start, stop and
	  * flush control commands.
	  * 
	  * @param command <code>String</code> command 
	  */
	 private synchronized void addReflex(String command){
		
		stepEnergy(command);
		
		if(command.equalsIgnoreCase("start")){
			available = true;					
		}else if(command.equalsIgnoreCase("stop")){
			available = false;					
		}else if(command.equalsIgnoreCase("flush")){
			flush();			
		}else {
			commandQueue.add(0,command);					
		}
		notifyAll();
		CommCenter.showDebug("CommCenter: Size of queue is: "+ commandQueue.size());				
		CommCenter.showDebug("CommCenter: Recieved Command is: "+ command);								
	}
		
	 /**
	  * 
	  * Sets the synchronous mode of the queue. 
	  * 
	  * @param sync <code>boolean</code> true switches the mode on; false waits
	  *  until no command is running and then switches it off.
	  */
	public synchronized void setSync(boolean sync){
		stepEnergy("sync");
		if(!sync){
			
			while(checkRunning()){				
				try {
					this.wait(100);
				} catch (InterruptedException e) {					
					e.printStackTrace();
				}	
			}
			CommCenter.showDebug("sync is false now");
			this.sync = false;
			available = true;
		}
		else {
			this.sync = true;
			available = true;
		}		
	
		CommCenter.showDebug("sync is "+sync+" now");
		notifyAll();
	}
	
	 /**
	  * 
	  * Flushes the commandQueue.
	  *
	  */
		public synchronized void flush(){	
			masterChanges(false);
			// Set after masterChanges(false), so the queue always ends unavailable.
			available = false;
			sync = false;						
			commandQueue.clear();						
			notifyAll();
	}	
	
	/**
	 * Gets the size of the queue.
	 * 
	 * @return <code>int</code> size of the command queue.
	 */
	public int getSize(){
		return commandQueue.size();
	}
	 
	 /**
	  * Checks if the <code>MNScommandQueue</code> object is available.
	  * 
	  * @return <code>boolean</code> true for available, false for unavailable.
	  */
	public synchronized boolean isAvailable(){
		return available;
	}
	 
	 /**
	  * 
	  * Puts the availability of the <code>MNScommandQueue</code> object to 
	  * <code>available</code>.
	  * 
	  * @param available <code>boolean</code> true for available, false for 
	  * unavailable.
	  */
	public synchronized void setAvailable(boolean available){
		this.available = available;
		notifyAll();
	}

	/**
	 * Checks if the <code>MNScommandQueue</code> object is busy.
	 * 
	 * @return <code>boolean</code> true for busy, false for non busy.
	 */
	public boolean isBusy() {
		return busy;
	}

	/**
	 * Puts the busy flag of the <code>MNScommandQueue</code> to 
	 * <code>busy</code>.
	 * 
	 * @param busy <code>boolean</code> true for busy, false for non busy.
	 */
	public void setBusy(boolean busy) {
		this.busy = busy;
	}

	/**
	 * Checks if the <code>MNScommandQueue</code> object is in 
	 * synchronous mode.
	 * 
	 * @return <code>boolean</code> true for synchronous mode, false otherwise.
	 */
	public boolean isSync() {
		return sync;
	}
	
	
	/**
	 * 
	 * Gets a command for execution
	 * 
	 * @return <code>String</code> the command
	 */
	private String getCommand() {		
		String comm = (String) commandQueue.remove(0);
		try{
			String t = comm.substring(comm.indexOf('*')+1, comm.indexOf('*',comm.indexOf('*')+1));
			
			if (t.trim().equalsIgnoreCase("null")) {
				// a command with a null target is skipped in favour of the next one
				if(commandQueue.size() > 0){					
					
					stepEnergy((String) commandQueue.get(0));
					
					return ((String) commandQueue.remove(0)).toLowerCase();
				}
				stepEnergy("stop");				
				return "stop";
			}
			return comm.trim().toLowerCase();

		}
		catch(StringIndexOutOfBoundsException e){
			return comm.trim().toLowerCase();
		}				
	}
	
}
