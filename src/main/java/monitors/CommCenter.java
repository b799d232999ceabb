package monitors;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.List;

import javax.swing.JDesktopPane;
import javax.swing.JLayeredPane;

/**
 * It provides communication facilities for the Robot System. If activated 
 * ( by setting the CommCenter.enabled static=true) it shows input from
 * different parts of the system to the color console. If logging is switched
 * on it writes the data to the log files for further investigation.
 *
 */

public class CommCenter extends Thread {

	private List Listeners;
	private static JDesktopPane desktop;
	
	/**
	 * While this is null, showComm and showError print to standard output instead, showBioData
	 * writes only to its log, and showDebug has no such fallback.
	 */
	public static CoLsole colsole;
	// Monitor settings
	private static boolean enabled=false;
	private static boolean debug=false;
	private static boolean logging=false;
	// the directory for the log files
    private static String LOG_LOCATION ="logs/robot";// the path to the logs directory
    private static File[] logFiles;
    private static FileWriter[]  fwrs;// a list of filewriters
    /**
     * logFiles and fwrs are indexed in parallel with this array, and the show methods write to
     * fixed slots: 0 comms, 1 debug, 2 error, 3 biodata. Reordering or inserting names changes
     * which file each stream lands in.
     */
    private static String[] writernames={"comms","debug","error","biodata"};// the self-explaining names of different log streams
	private static InputStream in;
	private static PrintStream err;
	private static PrintStream out;
	/**
	 * This stays 0 until a CommCenter is constructed, so run times before that count from the
	 * epoch.
	 */
	private static long initTime;



/** Reads and discards everything arriving on the given input stream.
*/
class InputReader implements Runnable {
	public InputReader(InputStream is) {
	  	in = is;// a stream of strings
      	// InputReader is only a Runnable, so start() here resolves to the enclosing CommCenter
      	// thread.
      	start();
	}
   	public void run() {  
		// The loop has no exit, and read errors are dropped so reading just continues.
		while (true) {
			try  {
				in.read();
			} catch (IOException ioe) {}
	   }
	}
}

	/**
	 * Each construction replaces the shared static desktop, renames any existing log files and
	 * restarts the run-time clock that every later message is stamped with.
	 */
	public CommCenter(JDesktopPane desktop) {
		this.desktop = desktop;
		createLogs();
		this.enabled = true;
		initTime=System.currentTimeMillis();
	}

	public CommCenter() {
		createLogs();
		this.enabled = true;
		initTime=System.currentTimeMillis();
	}
	//return the current desktop to make the console
	public synchronized static JDesktopPane getDesktop() {
		return desktop;
	}
	//set the current desktop to create the Console after it.
	public synchronized static void setDesktop(JDesktopPane desk) {
		desktop = desk;
	}
	//create the console to be added to the desktop.
	public static void createConsole(){
		// The desktop must be set and laid out first. For example, an 1000x800 desktop gives a
		// 500x160 console placed at x=0, y=640, along the bottom-left edge.
		int width = desktop.getWidth()/2;
		int height = desktop.getHeight()/5;
			
		colsole = new CoLsole(width,height);
		colsole.setClosable(false);
		colsole.reshape(0,desktop.getHeight()-height,width,height);
		colsole.setVisible(true);
		desktop.add(colsole,JLayeredPane.DEFAULT_LAYER);
		
		}


 /**
  * Log files are created for each message source in the Robot system. The
  * following data streams are created by default:
  * "comms" (COMMUNICATION) : Inter and intra-system messages to be sent to specific destinations.
  * "debug" (DEBUG): DEBUG mode messages for detecting faults and errors during development.
  * "error" (ERORR): Runtime error messages.
  * "biodata" (BIODATA): Message streams from the Biological Neuron System (BNS).
  * Other message streams can be created by modifying the writernames array and changing their names.
 */
	private static void createLogs(){
      // Existing logs are renamed only when the directory already exists, and the directory is not
      // created here. Every entry still gets a File, for example logs/robot/comms.log, and an
      // earlier copy moves to logs/robot/OLDcomms.log. A failed rename is ignored.
      File location=new File(LOG_LOCATION);
      // create the objects for the files to be loged
      logFiles=new File[writernames.length];
      for(int i=0;i<writernames.length;i++){
        //if the file already exist rename the existing file to OLD<name>.log
        if(location.exists()) {
          logFiles[i]=new File(location.getPath()+"/"+writernames[i]+".log");
          if(logFiles[i].exists()) logFiles[i].renameTo(new File(location.getPath()+"/"+"OLD"+writernames[i]+".log"));
        }
        // create the file object for each log stream
        logFiles[i]=new File(location.getPath()+"/"+writernames[i]+".log");
        System.out.println("Logfile "+logFiles[i].getPath()+" is created");
      }
    }

	/**
	 * Opens the log files for writting
	 */
    public synchronized static void openLogs(){
    // This needs createLogs to have run first. FileWriter truncates each file. An IOException
    // stops the loop and turns logging off again, as later slots stay null. The "date" property is
    // not set by the JVM unless it is defined at launch.
    try {
      // create the filewriters
      setEnabled(true);
      new File(LOG_LOCATION).mkdirs();
      fwrs=new FileWriter[writernames.length];
      for(int i=0;i<writernames.length;i++){
        fwrs[i]=new FileWriter(logFiles[i]);
        System.out.println("Log open: "+logFiles[i]);
        fwrs[i].write("Log open on: "+System.getProperty("date")+'\n');
      }
    }catch(IOException ie) { logging=false; showError("Log files could not be opened: "+ie); }
  }

	  /**
	   * Closes the log files properly after flushing the last buffers to the disc
	   * Should be certannly called before the system closes to aviod corrupted logs.
	   */
	 public synchronized static void closeLogs(){
	    // It requires openLogs to have run first. If one writer fails, the ones after it are left
	    // open.
	    try {
	      for(int i=0;i<writernames.length;i++){
	        fwrs[i].flush();
	        fwrs[i].close();
	      }
	    }catch(IOException ie) {}
	  }


	 /**
	  * Returns true if the communication monitor system is enabled.
	  * @return The enabled status of CommCenter
	  */
	public synchronized static boolean isEnabled(){
		return enabled;
	}
	  /**
	   * Changes the state of the CommCenter to enabled.
	   * If it is not enabled nothing will be sent to the monitor.
	   * @param newState Specifies the new state for the CommCenter (enabled), if false then disabled
	   */

	public synchronized static void setEnabled(boolean newState){
		enabled=newState;
	}
/**
*  Shows the input object in the SystemMonitor
*
* @param  message  The object to display.
*/
    public synchronized static void showComm( Object message ){
		// The console honours the enabled flag, but the stdout fallback and the log file do not.
		if(colsole != null){
			if (enabled){
	     	    colsole.processMessage(getRunTime()+" :: "+message);
			}
		}
		else{
			System.out.println(message);
		}
        if(logging)
		try {
		  fwrs[0].write("MESSAGE: "+getRunTime()+" :: "+message+'\n');
	  	} catch (IOException ioe) 
		{
      	}
  	}


/**
*  Shows the input object in the SystemMonitor, as an error message
*
* @param  message  The object to display.
*/
    public synchronized static void showError( Object message ){
		if(colsole != null){
			if (enabled){
	     	    colsole.processError(getRunTime()+" :: "+message);
			}
		}
		else{
			System.out.println(message);
		}
        if(logging)
		try {
		  fwrs[2].write("ERROR: "+getRunTime()+" :: "+message+'\n');
	  	} catch (IOException ioe) 
		{
      	}
  	}


/**
*  Shows the input object in the SystemMonitor, as a debug message
*
* @param  message  The object to display.
*/
    public synchronized static void showDebug( Object message ){
		// When enabled and debug are both set, colsole must be non-null.
		if (enabled&&debug){
	     	   colsole.processDebug(getRunTime()+" :: "+message);
			}
        if (logging)
		try {
		  fwrs[1].write("DEBUG: "+getRunTime()+" :: "+message+'\n');
	  	} catch (IOException ioe) 
		{
      	}
  	}
/**
*  Shows the input object in the SystemMonitor, as a message from 
* the Biological Nuron System
* @param  message  The object to display.
*/
    
    public synchronized static void showBioData( Object message ){
		if (enabled && colsole != null)
	     	   colsole.processBio(getRunTime()+" :: "+message);
        if (logging)
		try {
		  fwrs[3].write("BIODATA : "+getRunTime()+" :: "+message+'\n');
	  	} catch (IOException ioe) 
		{
      	}
  	}



//   Logging and Debug functions

/** Turns on and off the logging function.
*/
  public synchronized static void toggleLogging(){
    // The flag flips before open or close, so the "Enabled" notice reaches the comms log and
    // "Diabled" only the console.
    logging=!logging;
	if(logging) openLogs();
	else closeLogs();
		if(logging) showComm("Loging is: Enabled");
	else showComm("Loging is: Diabled");
  }


/** Toggle the debugging state of the system. In the debug mode the system shows/saves the debug messages.
*/
  public synchronized static void toggleDebug(){
    debug=!debug;
	// This is sent after debug is set, so it reaches the console and the debug log at once.
	if(debug) showDebug("clean");
    showComm("Debug mode is: "+debug);
  }


/**
 *	The function is internal to get the actual RunTime for the simulator
 *
*/
    private static String getRunTime(){
	// The fields are not zero-padded and hours do not wrap. For example, 3725000 ms elapsed
	// becomes 3725 s and gives "1:2:5".
	String time="";
	long currentTime=System.currentTimeMillis();
	currentTime=currentTime-initTime;
	currentTime/=1000; //to get to seconds
	time+=currentTime/3600+":";
	int t=(int)(currentTime%3600);
	time+=t/60+":"+
		(t%60);	
	
	return (time);

	}
	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean debug) {
		CommCenter.debug = debug;
	}
}// here end the System monitor
