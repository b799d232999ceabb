package mns;

import fenlador.BioThread;

import devs.motorpackage.asc16.Servo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import mainframe.Tools;

import monitors.CommCenter;

/**
 * Thread that owns this part's devices and its named commands; execute() queues clones of commands
 * and run() starts them in order.
 */
public class MNSRobotPart extends BioThread implements CommandListener {

	/**
	 * Any command event is reported as state 0. MNScommandQueue treats states up to 3 as finished
	 * and frees this part's entry.
	 */
	public void commandOccured(CommandEvent event) {
		listener.stateChanged(new MNSRobotPartEvent(BioDevice.DONE, this));
	}
		
	private String name;
	/**
	 * Lookups match names case-insensitively and return the first match, so earlier entries shadow
	 * later ones with the same name.
	 */
	private Vector commands = new Vector(1,1);
	private MNSRobotPartListener listener;
	private BioDevice[] devs;
	private int currentState;
	/**
	 * execute() fills this queue and run() drains it front first. Both do so under this object's
	 * monitor.
	 */
	private List commandQueue = new Vector(1,1);

	/**
	 * Set while addCommand builds a command, so another build waits until it is cleared.
	 */
	private boolean buildingBusy = false;

	/**
	 * Constructor of the <code>MNSRobotPart</code> object.
	 * 
	 * @param listener <code>MNSRobotPartListener</code> listener for the <code>MNSRobotPart</code> object.
	 * @param part <code>String</code> label for the <code>MNSRobotPart</code> object.
	 */
	public MNSRobotPart(MNSRobotPartListener listener, String part) {
		super(part);
		this.name = part;
		this.listener = listener;
		currentState = 0;
		// start() comes last so that name, listener and state are set before run() reads them.
		// With this constructor devs stays null until addDevs is called, and addCommand needs
		// devs.length.
		this.start();
	}
	
	/**
	 * 
	 * Constructor of the <code>MNSRobotPart</code> object.
	 * 
	 * @param listener <code>MNSRobotPartListener</code> listener for the <code>MNSRobotPart</code> object.
	 * @param devs <code>BioDevice[]</code> array of devices associated with the 
	 * <code>MNSRobotPart</code> object.
	 * @param part <code>String</code> label for the 
	 * <code>MNSRobotPart</code> object.
	 */
	public MNSRobotPart(MNSRobotPartListener listener, BioDevice[] devs, String part) {
		super(part);
		this.name = part;
		this.listener = listener;
		currentState = 0;
		
		// Devices and the built-in commands from the file are loaded before the run loop starts.
		addDevs(devs);
		this.start();
	}
	
	/**
	 * 
	 * Initialization method. Reads the commands' list from the 'default.comm' file.
	 * 
	 */
	private void init(){
		BufferedReader bfr;
		String[] parts;
		try {
			// Relative path, resolved against the process working directory.
			File f = new File("mns/mns/default.comm");			
			bfr = new BufferedReader(new FileReader(f));				
				
			StringTokenizer t;
			CommandThread command;
			String line = null;
			while ((line = bfr.readLine()) != null) {
				if(line.length() < 2)
					break;
				t = new StringTokenizer(line, ",");
				parts = new String[2];
				parts[0] = t.nextToken();
				
				String key = t.nextToken();
				
				// Builds one "null " per device as the default arguments. For 3 devices this gives
				// "null null null ".
				String s = "";
				
				for (int i = 0; i < devs.length; i++) {
					s+=("null ");
				}
				parts[1] = s;
				
				command = new CommandThread(parts,key.charAt(0));
				commands.add(command);				
				command.setAssignDevices(devs.length);
				command.setPart(this);
				CommCenter.showDebug(name+": added primitive: "+parts[0]+" "+parts[1]);
			}			
		} catch (Exception e) {
			e.printStackTrace();
		} 				
	}
		
	/**
	 * 
	 * Adds new command to the MNSRobotPart object
	 * 
	 * @param biocommand String
	 */
	public  synchronized void addCommand(String biocommand) {
		while (buildingBusy) {
			try {
				sleep(50);
			} catch (InterruptedException e) {
			}
		}

		setBuildingBusy(true);
		// The flag is cleared in the finally below, also when building throws (e.g. no devices yet).
		try {
		String[] params = Tools.tokenize(biocommand, ":");
		String temp;
		try {
			// Names shorter than four characters make substring throw, so the whole name is used
			// instead. "say" stays "say".
			temp = params[0].toLowerCase().substring(0, 4);
		} catch (Exception e) {
			temp = params[0].toLowerCase().substring(0);
		}
		if (!isCommand(params[0].toLowerCase().trim())) {
			if (!(temp.startsWith("spea")) && !(temp.startsWith("talk")) && !(temp.startsWith("spee"))) {
				// The first index is below the last only when the string holds at least two
				// colons.
				if (biocommand.indexOf(':') < biocommand.lastIndexOf(":")
						|| (params.length - 1) > getDevices().length) {
					CommCenter.showDebug("Creating complex command: " + biocommand);
					StringTokenizer t = new StringTokenizer(biocommand, ":");
					// The first token names the complex command. Each later token is one step:
					// either "name args" or bare values.
					String me = t.nextToken();
					String na;
					boolean simple,single;
					int value;
					String to;
					Vector subs = new Vector(1,1);
					while (t.hasMoreTokens()) {
						
						to = t.nextToken().trim();
						simple = false;
						single = false;
						try {
							// A step with no space throws here and is handled as a single word
							// with no argument.
							na = to.substring(0, to.indexOf(' '));
							single = false;

						} catch (Exception e) {
							na = to;
							single = true;
						}

						// A step whose first word is "null", starts with "ignor", or is an integer
						// becomes a "move" with the whole step as its argument. "45 60" gives move
						// "45 60". "grip 30" fails the parse and gives grip with argument "30".
						// "grip" alone gives grip with argument "", which keeps a known grip's targets.
						try {
							if(na.startsWith("null") || na.startsWith("ignor")){
							
								System.out.println("Parsed simple: " + na);
								na = "move"; // i.e write command to single
								// servo
								simple = true;	
							} else {
								value = Integer.parseInt(na);

								System.out.println("Parsed simple: " + value);
								na = "move"; // i.e write command to single
												// servo
								simple = true;
							}
						} catch (Exception e) {
							simple = false;
							if (single) {
								to = "";
							} else {
								to = to.substring(to.indexOf(' ') + 1);
							}
						}
						String[] pars = new String[] { na, to };
						CommandThread comm;
						// A known name is cloned, and a step argument, if any, replaces the
						// clone's targets; the stored command keeps its own.
						Command existing = getCommand(na);
						if (existing == null) {
							System.out.println("Creating Subroutine: " + na + "  " + to);
							comm = new CommandThread(pars);
						} else {
							System.out.println("Cloning Subroutine: " + existing.getName() + "  " + to);
							comm = (CommandThread) existing.cloneCommand();
							String[] args = new String[] { to };
							if (to.trim().length() > 0) comm.setCommand(args);
						}
						comm.setAssignDevices(devs.length);
						subs.add(comm);
					}

					Command command = new ComplexCommand(me, subs);
					commands.add(command);
					command.setPart(this);
				} else {

					CommandThread command = new CommandThread(params);
					commands.add(command);
					command.setAssignDevices(devs.length);
					command.setPart(this);
					CommCenter.showDebug("Creating simple threaded command: " + biocommand + " on " + devs.length + " devices");
				}
			} else {

				// Only the name is passed; the remaining fields are not used here.
				Command command = new SpeachThread(params[0]);
				CommCenter.showDebug("Creating speech command: " + params[0]);
				commands.add(command);
				command.setAssignDevices(devs.length);
				command.setPart(this);
			}

		}
		} finally {
		setBuildingBusy(false);
		}
		// Wakes threads waiting on this monitor, including the run loop.
		notifyAll();
	}

	/**
	 * 
	 * Checks if the command <code>String</code> object is a command of the 
	 * <code>MNSRoboPart</code> object.
	 * 
	 * @param command <code>String</code> name of the <code>command</code>.
	 * 
	 * @return <code>true</code> if the command is part of the commands for the 
	 * <code>MNSRobotPart</code> object, <code>false</code> otherwise.
	 */
	private synchronized boolean isCommand(String command){
		String s;
		System.out.println("Comparing "+command);
		for (Iterator i = commands.iterator(); i.hasNext();) {
			s = ((Command) i.next()).getName().trim();
			System.out.print("'"+s+"', ");
			if(s.equalsIgnoreCase(command)){
				return true;
			}
		}
		System.out.println();
		return false;
	}
	
	/**
	 * 
	 * Gets the command needed
	 * 
	 * @param comName
	 * @return Command, the matching command
	 */
	public Command getCommand(String comName) {
		Command comm;
		Iterator i = commands.iterator();
		stepEnergy(comName);
		while (i.hasNext()) {
			try {
				comm = (Command) i.next();
				// The first trimmed, case-insensitive match on bioname wins. An exception during
				// the scan is logged and gives null, the same as not found.
				if (comm.getBioname().trim().equalsIgnoreCase(comName.trim()))
					return comm;
			} catch (Exception e) {
				StackTraceElement[] ele = e.getStackTrace();
				String s = "";
				for (int index = 0; index < ele.length; index++) {
					s += ele[index].toString()+"\n";
				}
				CommCenter.showError("MNSRobotPart "+s);
				return null;
			}
		}

		return null;
	}

	
	/**
	 * 
	 * Gets all available <code>Command</code> objects, including thread commands.
	 * 
	 * @return <code>Vector</code> of all available <code>Command</code> objects.
	 */
	public Vector getCommands() {
		// Returns the live vector. Changes made by callers alter this part's command list.
		stepEnergy(commands);
		return commands;
	}

	/**
	 * 
	 * Gets all <code>BioDevice</code> available to this part.
	 * 
	 * @return <code>BioDevice[]</code> array available to the <code>MNSRobotPart</code> object.
	 */
	public BioDevice[] getDevices() {
		stepEnergy(devs);
		return devs;
	}

	/**
	 * 
	 * Gets the <code>BioDevice</code> at position i
	 * 
	 * @param i int, the index of the <code>BioDevice</code> 
	 * 
	 * @return <code>BioDevice</code> from the <code>BioDevice[]</code> array. 
	 * `null` if none.
	 */
	public BioDevice getDevice(int i) {
		// Only a null array becomes null. An index outside the array throws
		// ArrayIndexOutOfBoundsException to the caller.
		try {						
			stepEnergy(devs[i]);
			return devs[i];
		} catch (NullPointerException e) {
			return null;
		}

	}

	/**
	 * 
	 * Sets the <code>BioDevice</code> array of this part and calls
	 * <code>init()</code> to load the built-in commands for the devices.
	 * 
	 * @param devs <code>BioDevice[]</code> array associated with the <code>MNSRobotPart</code>.
	 */
	public void addDevs(BioDevice[] devs) {
		stepEnergy(devs);
		// Replaces the devices, then reloads the file commands on top of the existing list.
		// Calling this twice adds duplicates, and the earlier entries win lookups.
		this.devs = devs;
		init();
	}

	/**
	 * 
	 * Sets the devices of this part from a <code>Vector</code> and calls
	 * <code>init()</code> to load the built-in commands for the devices.
	 * 
	 *@param devs <code>Vector</code> of <code>BioDevice</code> objects associated with the <code>MNSRobotPart</code>.
	 */
	public void addDevs(Vector devs) {
		stepEnergy(devs);
		this.devs = (BioDevice[])devs.toArray(new BioDevice[0]);
		init();
	}

	/**
	 * Gets the name of the <code>MNSRobotPart</code> object.
	 * 
	 * @return <code>String</code> label of the robot part.
	 */
	public String getname() {
		stepEnergy(name);
		return name;
	}
	
	/**
	 * 
	 * Sets the <code>String</code> label of the <code>MNSRobotPart</code> object.
	 * 
	 * @param name <code>String</code> label for the object.
	 */
	public void setname(String name){
		stepEnergy(name);
		this.name = name;
	}
	
	/**
	 * 
	 * Sets the maximum value of the device in the position <code>bioindex</code> 
	 * of the <code>BioDevice[]</code> array that is a part of this 
	 * <code>MNSRobotPart</code> object. 
	 *  
	 * @param max <code>int</code> maximum value of the <code>Servo</code>.
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> 
	 * array that points to the device to be modified.
	 */
	public void setPartMax(int max, int bioindex){		
		System.out.println(getname()+" sets the Servo Max: "+max);
		// Only the upper bound is checked: a negative index throws. The device must be a Servo or
		// the cast throws.
		if(bioindex < devs.length){
			((Servo) devs[bioindex]).setNormHighPosition(max);
		}
	}
	
	/**
	 * 
	 * Sets the minimum value of the device in the position <code>bioindex</code> 
	 * of the <code>BioDevice[]</code> array that is a part of this 
	 * <code>MNSRobotPart</code> object.
	 * 
	 * @param min <code>int</code> minimum value of the <code>Servo</code> object.
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> array that points to the device to be modified.
	 */
	public void setPartMin (int min, int bioindex){
		System.out.println(getname()+" sets the Servo Min: "+min);
		if(bioindex < devs.length){
			((Servo) devs[bioindex]).setNormLowPosition(min);
		}
	}
	
	/**
	 * 
	 * Sets the speed of the device in the position <code>bioindex</code> of the 
	 * <code>BioDevice[]</code> array that is a part of this <code>MNSRobotPart</code> object.
	 * 
	 * @param speed <code>int</code> speed of the <code>Servo</code> object.
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> array that points to the device to be modified.
	 */
	public void setPartSpeed (int speed, int bioindex){
		CommCenter.showDebug(speed+" index: "+bioindex);
		if(bioindex < devs.length){
			((Servo) devs[bioindex]).setSpeed(speed);
		}
	}
	/**
	 * 
	 * Gets the acceleration of the device in the position <code>bioindex</code> of the 
	 * <code>BioDevice[]</code> array that is a part of this <code>MNSRobotPart</code> object.
	 * 
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> array that points to the device to be modified.
	 * @return <code>int</code>  acceleration of the <code>Servo</code> object.
	 
	 */
	public int getPartAccel (int bioindex){
		// An out-of-range index returns 0, which cannot be told apart from a real value of 0.
		if(bioindex < devs.length){
			return ((Servo) devs[bioindex]).getAcceleration();
		}
		return 0;
	}
	
	/**
	 * 
	 * Gets the maximum value of the device in the position <code>bioindex</code> of the 
	 * <code>BioDevice[]</code> array that is a part of this <code>MNSRobotPart</code> object.
	 * 
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> array that points to the device to be modified.
	 * @return <code>int</code> maximum value of the <code>Servo</code> object.
	 
	 */
	public int getPartMax (int bioindex){
		if(bioindex < devs.length){
			return ((Servo) devs[bioindex]).getNormHighPosition();
		}
		return 0;
	}
	
	/**
	 *  
	 * Gets the minimum value of the device in the position <code>bioindex</code> of the 
	 * <code>BioDevice[]</code> array that is a part of this <code>MNSRobotPart</code> object.
	 * 
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> array that points to the device to be modified.
	 * @return <code>int</code> minimum value of the <code>Servo</code> object.
	 
	 */
	public int getPartMin (int bioindex){
		if(bioindex < devs.length){
			return ((Servo) devs[bioindex]).getNormLowPosition();
		}
		return 0;
	}
	
	/**
	 * 
	 * Gets the speed of the device in the position <code>bioindex</code> of the 
	 * <code>BioDevice[]</code> array that is a part of this <code>MNSRobotPart</code> object.
	 * 
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> array that points to the device to be modified.
	 * @return <code>int</code> speed value of the <code>Servo</code> object.
	 
	 */
	public int getPartSpeed (int bioindex){
		if(bioindex < devs.length){
			return ((Servo) devs[bioindex]).getCurrentSpeed();
		}
		return 0;
	}
	
	/**
	 * 
	 * Sets the acceleration of the device in the position <code>bioindex</code> of the 
	 * <code>BioDevice[]</code> array that is a part of this <code>MNSRobotPart</code> object.
	 * 
	 * @param accel <code>int</code> acceleration value of the <code>Servo</code> object
	 * @param bioindex <code>int</code> index in the <code>BioDevice[]</code> array that points to the device to be modified.
	 */
	public void setPartAccel (int accel, int bioindex){
		CommCenter.showDebug(accel+" index: "+bioindex);
		if(bioindex < devs.length){
			((Servo) devs[bioindex]).setAcceleration(accel);
		}
	}// End of setPartAccel(int, int)

	/**
	 * @return the buildingBusy
	 */
	private synchronized boolean isBuildingBusy() {
		return buildingBusy;
	}

	/**
	 * @param buildingBusy the buildingBusy to set
	 */
	private synchronized void setBuildingBusy(boolean buildingBusy) {
		this.buildingBusy = buildingBusy;
	}

	/**
	 * 
	 * Sets the maximum values of the devices that are a part of the 
	 * <code>MNSRobotPart</code> object, one value per device.
	 *  
	 * @param max <code>String</code> maximum values of the <code>Servo</code>s.
	 */
	public void setPartMax (String max){		
		stepEnergy(max);
		try {
			CommCenter.showDebug(" Seting RobotPart Maximum: "+max);
			String[] indx = Tools.tokenize(max);
			
			if(name.equalsIgnoreCase("mouth")){
				for (int index = devs.length-1; index > 0 ; index--) {
					((Servo) devs[index]).setNormHighPosition(Integer.parseInt(indx[index]));
					CommCenter.showDebug(getname()+" Maximum set at: "+((Servo) devs[index]).getNormHighPosition());
				}								
			}
			else{
				for (int index = 0; index < devs.length ; index++) {
					((Servo) devs[index]).setNormHighPosition(Integer.parseInt(indx[index]));
					CommCenter.showDebug(getname()+" Maximum set at: "+((Servo) devs[index]).getNormHighPosition());
				}
			}					
		} catch (Exception e) {
			StackTraceElement[] ele = e.getStackTrace();
			String s = "";
			for (int index = 0; index < ele.length; index++) {
				s += ele[index].toString()+"\n";
			}
			CommCenter.showError("MNSRobotPart "+s);
		}
	}
	
	/**
	 * 
	 * Sets the minimum values of the devices that are a part of the 
	 * <code>MNSRobotPart</code> object, one value per device.
	 * 
	 * @param min <code>String</code> minimum values of the <code>Servo</code>s.
	 */
	public void setPartMin (String min){
		stepEnergy(min);
		try {
			CommCenter.showDebug(" Seting RobotPart Minimum: "+min);
			String[] indx = Tools.tokenize(min);

			if(name.equalsIgnoreCase("mouth")){
				for (int index = devs.length-1; index > 0 ; index--) {
					((Servo) devs[index]).setNormLowPosition(Integer.parseInt(indx[index]));
					CommCenter.showDebug(getname()+" Minimum set at: "+((Servo) devs[index]).getNormLowPosition());
				}								
			}
			else{
				for (int index = 0; index < devs.length ; index++) {
					((Servo) devs[index]).setNormLowPosition(Integer.parseInt(indx[index]));
					CommCenter.showDebug(getname()+" Minimum set at: "+((Servo) devs[index]).getNormLowPosition());
				}
			}		
		} catch (Exception e) {
			StackTraceElement[] ele = e.getStackTrace();
			String s = "";
			for (int index = 0; index < ele.length; index++) {
				s += ele[index].toString()+"\n";
			}
			CommCenter.showError("MNSRobotPart "+s);
		}
	}
	
	
	/**
	 * 
	 * Gets the state of the part.
	 * 
	 * @return <code>int</code> state of the <code>MNSRobotPart</code> object.
	 */
	public int getstate() {
		stepEnergy(Integer.toString(currentState));
		return currentState;
	}
		
	/**
	 * Executes a command: a clone of the named command is put into the
	 * command queue and started by the run loop.
	 * 
	 * @param comm <code>String</code> action of the <code>Command</code>
	 * @param argument <code>String</code> arguments of the command.
	 */
	public synchronized void execute(String comm, String argument) {		
		Command c = getCommand(comm);
		if (c != null) {
			stepEnergy(c);
			Command nc = c.cloneCommand();			
			if (!(nc.isNominal())) {
				try {
					if (nc.getBioname().toLowerCase().startsWith("speech")) {
						CommCenter.showDebug(" Speech: " + argument);
						nc.setSingleCom(argument,0);
					} else {
						System.out.println(c + " : " + comm + " < new > " + argument);
						if (argument != null && argument.length() > 0)
							nc.setSingleCom(argument,0);
					}
					CommCenter.showDebug(name + ": started " + nc.getName() + " " + argument);
					commandQueue.add(nc);
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				notifyAll();
			}else {
				commandQueue.add(nc);
				notifyAll();
			}			
			
		} else {
			CommCenter.showDebug(name+" error - no such a command: " + comm);
			stateChanged(BioDevice.DONE);
			notifyAll();
		}

	}

	/**
	 * 
	 * Thread run() method of the <code>MNSRobotPart</code> object.
	 * Starts the queued commands and waits for new ones.
	 * 
	 */
	public void run() {
		long time = 0L;
		
		try {
			synchronized (this) {
				while (true) {
					while (commandQueue != null && commandQueue.size() > 0) {
						CommCenter.showDebug(getname()+" is executing "+((Command) commandQueue.get(0)).getBioname());
						((Command) commandQueue.remove(0)).start();
					}
					try {
						// "waittime" is in seconds: 0.5 gives 500 ms. A result of 0 waits until
						// notified. A negative result throws, and the outer catch then ends the
						// thread.
						wait((long)(1000.0*getMoodParam("waittime")));												
					} catch (InterruptedException e) {
						System.out.println("awaken");
					}
				}								
			}
		} catch (Exception e) {
			StackTraceElement[] ele = e.getStackTrace();
			String s = "";
			for (int index = 0; index < ele.length; index++) {
				s += ele[index].toString()+"\n";
			}
			CommCenter.showError("MNSRobotPart "+s);
		}
	}
	

	/**
	 * 
	 * State change. Sets the state to <code>value</code> for the MNSRobotPart
	 * and notifies the listener when the state is 0.
	 * 
	 * @param value <code>int</code> state of the object
	 */
	public  synchronized void stateChanged(int value){
		currentState = value;
		if(listener != null && currentState == BioDevice.DONE)
			listener.stateChanged(new MNSRobotPartEvent(currentState, this));				
	}
}
