package robot;

import fenlador.BioThread;
import fenlador.GlobalState;

import brain.NetClient.RobotClientEvent;
import brain.NetClient.RobotClientListener;

import norrivik.CRLSAXParser;
import norrivik.ParserEvent;

import java.io.File;

import mns.MNS;
import mns.MNSCommandhandler;
import mns.MNSListener;
import mns.MNScommandQueue;

import monitors.MNSRobotPanel;

import nns.BioSensorEvent;
import nns.NNS;

public class Robot extends BioThread implements RobotClientListener
{
    static
    {
        if (GlobalState.getGlobalMood()==null) { // unless the Bio Monitor has done it already
        GlobalState gs = new GlobalState(); // set up the global state and its main mood once, when the class is loaded
        gs.iniMainMood();
        }
    }
    
	public static final String construct_rules = "rbtsrc/rules.dts"; 
	
	/** Reference to class that will take in command file and perform robot-specific commands.*/
    private CRLSAXParser commandParser;

	// Important vars
	/**
	 * Motor system of robot, deals with job queues and execution of the queues.
	 */
	public static MNS motorsystem = null;
	/**
	 * Sensor system, handles flow of inputs. 
	 */
	public static NNS sensorsystem = null;
	public static MNScommandQueue mainQueue = null;
	
	/**
	 * If given, keeps track of the file from which the robot was created.
	 * <p>Used when saving the robot to derive the output file name.
	 * @uml.property  name="createdFrom"
	 */
	private String createdFrom =  "";

	protected String iD;
	
	public Robot()
	{
	    super("robot");
		mainQueue = new MNScommandQueue();
		motorsystem = new MNS(mainQueue); // THE main motor system.
		sensorsystem = new NNS(mainQueue); // THE main nervous system.
		motorsystem.addCNSListener(sensorsystem);
		sensorsystem.addListener(motorsystem);
	}
	
		/**
		 * Creates a robot system using a CRL XML containing all the robot commands and connections.
		 * @param descriptor File containing XML of repressentation of the robot.
		 */
	public void constructRobot(File descriptor)
	{
		this.createdFrom = descriptor.getAbsolutePath();
		CRLSAXParser sparser = new CRLSAXParser();
		sparser.process(descriptor, motorsystem);
	}
	
	public void saveRobot()
	{
		String outputfile = null;
		try
		{
		    outputfile = this.createdFrom.substring(0, this.createdFrom.lastIndexOf('.'));
		}
		catch(StringIndexOutOfBoundsException ase)
		{
		    outputfile = this.createdFrom;
		}
		try
		{
		    outputfile = outputfile.substring(outputfile.indexOf("Save"));
		}
		catch(StringIndexOutOfBoundsException ase){}
		outputfile += "Saved.crl";
		Constructor.saveXMLModel(this, new File(outputfile));
	}
	
	public void wake()
	{
	}

    public void setiD(String iD)
    {
        this.iD = iD;
    }
	
	public void addMNSMonitor(MNSRobotPanel monitor)
	{
		motorsystem.addMonitor(monitor);
	}
	
	public void execScript(File script)
	{
	    commandParser = new CRLSAXParser();
	    commandParser.chngHandler(new MNSCommandhandler(motorsystem));
		commandParser.process(script);
	}
	
	public void execScriptNow(File script)
	{
	    commandParser = new CRLSAXParser();
		commandParser.chngHandler(new MNSCommandhandler(motorsystem));
		commandParser.process(script);
		// start
		motorsystem.load(new ParserEvent("start"));
	}
	
	/**
	 * Execute the command contained ni the string.
	 * @param command String that represents an XML command handled by motor system.
	 */
	public void execCommand(String command)
	{
		motorsystem.load(new ParserEvent(command));
	}
	
	/**
	 * Stops (pauses) the execuion of the scripts.
	 * <p> As they're schedualed in the main command queue, flushing them simply means calling the <code>flush()</code> function of the
	 * <code>MNScommandQueue</code> class.
	 */
	public void stopScript()
	{
		mainQueue.flush();
	}
	
	public void addCNSListener(MNSListener listener)
	{
		motorsystem.addCNSListener(listener);
	}
	
	public void clientCommand(RobotClientEvent ccEvent)
	{
		if(ccEvent.getmessage().equalsIgnoreCase("file"))
		{
			execScript(ccEvent.getcommand());
		}
		else if(ccEvent.getmessage().toLowerCase().startsWith("broadcast"))
		{
			String message = ccEvent.getmessage();
			message = message.substring(message.indexOf(' ')+1);
			String fromuser = message.substring(0, message.indexOf(' '));
			message = message.substring(message.indexOf(' ')+1);
			sensorsystem.sensorPercieved(new BioSensorEvent("net client", fromuser+" "+message));
		}
		else if(ccEvent.getmessage().toLowerCase().startsWith("inform"))
		{
			String message = ccEvent.getmessage();
			message = message.substring(message.indexOf(' ')+1);
			String fromuser = message.substring(0, message.indexOf('>'));
			message = message.substring(message.indexOf('>')+1);
			sensorsystem.sensorPercieved(new BioSensorEvent("net client", fromuser+" "+message));
		}
		else
		{
			String command = ccEvent.getmessage();
			motorsystem.setExecSignal(true);
			System.out.println("Executing command: "+command);
			execCommand(command);
		}
	}
	
	public static MNS getController()
	{
		return motorsystem;
	}
	
	public static NNS getSensor()
	{
		return sensorsystem;
	}
	
	public void startClient()
	{
	}
	
	public void sensorPercieved(BioSensorEvent sensorEvent)
	{
	}
	
	public static void main(String[] args)
	{
		new Robot();
	}

    public synchronized static MNScommandQueue getMainQueue()
    {
        return mainQueue;
    }

    public synchronized static void setMainQueue(MNScommandQueue mainQueue)
    {
        Robot.mainQueue = mainQueue;
    }

    public synchronized static MNS getMotorsystem()
    {
        return motorsystem;
    }

    public synchronized static void setMotorsystem(MNS motorsystem)
    {
        Robot.motorsystem = motorsystem;
    }

    public synchronized static NNS getSensorsystem()
    {
        return sensorsystem;
    }

    public synchronized static void setSensorsystem(NNS sensorsystem)
    {
        Robot.sensorsystem = sensorsystem;
    }


    public synchronized CRLSAXParser getCommandParser()
    {
        return commandParser;
    }


    public synchronized void setCommandParser(CRLSAXParser commandParser)
    {
        this.commandParser = commandParser;
    }
}
