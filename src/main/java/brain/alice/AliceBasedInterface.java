package brain.alice;

import brain.NetClient.RobotClientEvent;
import brain.NetClient.RobotClientListener;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;

import javax.swing.JTextArea;

import mns.MNSEvent;

import nns.BioSensor;
import nns.BioSensorEvent;

import org.alladex.server.core.Globals;
import org.alladex.server.core.util.Shell;
import org.alladex.server.core.util.Trace;
import org.alladex.server.net.AliceServer;

/**
 * Links the AIML shell to the robot. Lines go in through ConsoleInputStream, and shell output is
 * turned into RobotClientEvents by processData.
 */
public class AliceBasedInterface extends BioSensor  {
	
	private String serverPropertiesPath = "./alice/server.properties";
	private String configFilesRoot = "./alice/aiml";
	private JTextArea display;
	private String [] bots = new String[0];
	protected AliceServer server;
	protected Shell shell;
	private RobotClientListener listener;
	private String mood = "normal";
	private String bot = "";
	
	private boolean active = true;
	
	/**
	 * Expects "bot*command*rest". If the string contains "M", everything before its first space is
	 * dropped first.
	 */
	public void sensorPercieved(BioSensorEvent event) {
		
		String instr = event.getEventString();
		
		if(instr.indexOf("M") > -1)
			instr = instr.substring(instr.indexOf(" "));
	
		// Uses "> 0", so a leading '*' does not count as a separator and the message falls to the
		// other branch.
		if(instr.indexOf('*') > 0){
	
			String bot = instr.substring(0, instr.indexOf('*'));
			instr = instr.substring(instr.indexOf('*') + 1);
			String command = instr.substring(0, instr.indexOf('*'));
	
			instr = instr.substring(instr.indexOf('*') + 1);
		
			if(bot.trim().equalsIgnoreCase("mouth")){
				// "mouth" events are sent to the bot named "speech".
				bot = "speech";
			}
		
			// The bot is selected first, then the command is sent after a 200 ms pause. receive
			// replaces the input buffer, so the pause gives the shell time to read the /talkto
			// line before it is overwritten.
			inStream.receive("/talkto " + bot); //talk to the bot passed over
			try{
				sleep(200);
			}
			catch(Exception e){}
			inStream.receive(command + " " + instr);
		}
		else{
		
			// Without '*', the bot name ends at the first space and the command at the next.
			String bot = instr.substring(0, instr.indexOf(' '));
			instr = instr.substring(instr.indexOf(' ') + 1);
			String command = instr.substring(0, instr.indexOf(' '));

			instr = instr.substring(instr.indexOf(' ') + 1);
		
			inStream.receive("/talkto " + bot); //talk to the bot passed over
			try{
				sleep(200);
			}
			catch(Exception e){}
			inStream.receive(command + " " + instr);
		}
	}

	
	/**
	 * Rewrites /load to a full path under configFilesRoot/standard. It uses the bot that last
	 * spoke, e.g. bot "arm" and "/load x.aiml" become "/load <root>/standard/arm/x.aiml". Speech
	 * and voice bots load from standard directly.
	 */
	public void actionPerformed(ActionEvent ae) {
		/*
		 * Here we look for commands that need translation, e.g. /load,
		 * and pre-process the instruction so the correct directory is accessed on loading.
		 */
		String inputText = ae.getActionCommand();
		if (inputText.indexOf("/load") != -1  ) {
			// The file name is whatever follows the last space.
			String file = inputText.substring(inputText.lastIndexOf(" "));	
			if (!(bot.toLowerCase().trim().equals("speech") || bot.toLowerCase().trim().equals("voice"))) {
				file = "/load " + this.configFilesRoot + "/standard/" + bot.toLowerCase() + "/" + file.trim();
			}
			else {
				file = "/load " + this.configFilesRoot + "/standard/" + file.trim();
			}
			inStream.receive(file);
			// A rewritten /load is not echoed to the display.
			return;  //finished.
		}
		

		inStream.receive(inputText);
		display.append(inputText + LINE_SEPARATOR);
	}

	public void process(MNSEvent cnv) {
		inStream.receive((String) cnv.getData());
	}

	/**
	 * Receives everything the shell prints. It mirrors the text to the text area, if there is one,
	 * and always passes it to processData.
	 */
	public static class ConsoleDisplayStream extends OutputStream {
		final AliceBasedInterface owner;
		private boolean paused;

		public ConsoleDisplayStream(AliceBasedInterface abi ) {
			super();
			owner = abi;
			paused = false;
		}

		/*
		 * @see java.io.OutputStream#write(byte[], int, int)
		 */
		public void write(byte[] b, int off, int len) {
			// While paused, the writing thread blocks, checking every 500 ms. Interrupts do not
			// end the wait.
			while (paused) {
				try {
					Thread.sleep(500);

				} catch (InterruptedException e) {
					;
				}
			}
			if (owner.display != null) {
				owner.display.append(new String(b, off, len));
				owner.display.setCaretPosition(owner.display.getText().length());  //Ensure the end of the last line is visible in the text area
			}						
			// Text arrives in whatever chunks the writer uses, so single-byte writes reach
			// processData one character at a time.
			owner.processData(new String(b, off, len));
		}

		/*
		 * @see java.io.OutputStream#write(int)
		 */
		public void write(int b) {
			while (paused) {
				try {
					Thread.sleep(500);

				} catch (InterruptedException e) {
					;
				}
			}
			if (owner.display != null) {
				owner.display.append(String.valueOf((char) b));
				owner.display.setCaretPosition(owner.display.getText().length());  //Ensure the end of the last line is visible in the text area
			}
			owner.processData(String.valueOf((char) b));
		}

		private void togglePause(){
			paused = ! paused;
		}
		
			
	}
	/**
	 * @return Returns the active.
	 */
	public boolean isActive() {
		return active;
	}
	/**
	 * @param active The active to set.
	 */
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public AliceBasedInterface(JTextArea display, RobotClientListener listener) {
		super(1, "alice");
		this.display = display;
		this.listener = listener;
	}
	
	public AliceBasedInterface(RobotClientListener listener) {
		super(1, "alice");
		this.listener = listener;
	}

	/**
	 * @return Returns the mood.
	 */
	public String getMood() {
		return mood;
	}
	/**
	 * @param mood The mood to set.
	 */
	public synchronized void setMood(String mood) {
		System.out.println("Setting mood to: " + mood);
		if("0".equals(this.mood))
			return;
		this.mood = mood;
		// Robot energy is 50 for happy, 100 for angry and 80 otherwise.
		if ("happy".equals(mood))
			listener.clientCommand(new RobotClientEvent("robot*enregy*50"));
		else if("angry".equals(mood))
			listener.clientCommand(new RobotClientEvent("robot*enregy*100"));
		else
			listener.clientCommand(new RobotClientEvent("robot*enregy*80"));
		
		
		// bots is empty until processData has parsed a bot listing. Speech and voice bots both load
		// from the voice folder.
		for (int i = 0; i < bots.length; i++) {
			String file = mood + ".aiml";
			if (!(bots[i].toLowerCase().trim().equals("speech") || bots[i].toLowerCase().trim().equals("voice"))) {
				file = "/load " + this.configFilesRoot + "/standard/" + bots[i].toLowerCase() + "/" + file.trim();
			}
			else {
				file = "/load " + this.configFilesRoot + "/standard/voice/" + file.trim();
			}
			inStream.receive("/talkto " + bots[i]); //talk to the bot passed over
			try{sleep(200);}
			catch(Exception e){}
			inStream.receive(file);
			try{
				sleep(200);
			}
			catch(Exception e){
				System.out.println("mood to Bot " + bots[i] + " : " + mood);
			}
		}	
	}
	
	
	/**
	 * Loads the current mood file for the given bot.
	 * @param botName The bot to load the mood for.
	 */
	public synchronized void setMood(int who, String botName) {
		if("0".equals(mood))
			return;
		
		System.out.println("Setting mood to: " + mood);
		
		String file = mood + ".aiml";
		if (!(botName.toLowerCase().trim().equals("speech") || botName.toLowerCase().trim().equals("voice"))) {
			file = "/load " + this.configFilesRoot + "/standard/" + botName.toLowerCase() + "/" + file.trim();
		}
		else {
			file = "/load " + this.configFilesRoot + "/standard/voice/" + file.trim();
		}
		inStream.receive("/talkto " + botName); //talk to the bot passed over
		try{sleep(200);}
		catch(Exception e){}
		inStream.receive(file);
		System.out.println("mood to Bot " + botName + " : " + mood);
	}
	/**
	 * Shell lines look like "[...] name> text". The speaker becomes the current bot, and its reply
	 * becomes a robot command.
	 */
	private void processData(String data) {
		/*
		 * Examine data string for bot name, and discard unwanted groups
		 * for example: prompt. Capture the list of active bots.
		 */
		if (active){
			// If there is no ']', indexOf gives -1, so the whole string is kept.
			data = data.substring(data.indexOf(']') + 1);
			try{
				// With no '>' this throws; the catch below swallows the line.
				String fromUsr = data.substring(0, data.indexOf('>'));
				// Later /load commands from actionPerformed use this bot.
				bot = fromUsr.trim().toLowerCase();
				data = data.substring(data.indexOf('>') + 1);
				data = data.trim();
				// Replies of zero or one character are ignored.
				if(data.length() > 1){
					if(fromUsr.trim().toLowerCase().startsWith("voice") || fromUsr.trim().toLowerCase().startsWith("speech"))
						listener.clientCommand(new RobotClientEvent("mouth*speak*" + data.trim()));
					else{
						
						// The first word is the command and the rest, leading space included, is
						// its argument. A one-word reply has no space, so it throws and is
						// dropped.
						listener.clientCommand(new RobotClientEvent(fromUsr.trim() + "*" + data.substring(0, data.indexOf(' ')) + "*" + data.substring(data.indexOf(' '))));
					}
			}}
			catch (StringIndexOutOfBoundsException e){
				data = data.substring(data.indexOf('>') + 1);
			}
		}
		else if("0".equals(mood)){
			data = data.substring(data.indexOf("]") + 1);
			if(data.trim().toLowerCase().startsWith("acti")){
				String bos = data.substring(data.indexOf(':')+1);
				bos.trim();
				StringTokenizer t = new StringTokenizer(bos," ");
				bots = new String[t.countTokens()];
				int i = 0;
				while (t.hasMoreTokens()){
					bots[i] = (String)t.nextElement();
					i++;
				}
				return;
			}
		}
	}

	/**
	 * The streams must exist before Shell is built, and Globals must be loaded before AliceServer
	 * is constructed.
	 */
	public void run() {
		displayStream = new PrintStream(consoleDisplay);
		promptStream = new PrintStream(new ConsolePromptStream(this));
		inStream = new ConsoleInputStream(this);
		Globals.load(this.serverPropertiesPath);
		shell = new Shell(inStream, displayStream, promptStream);
		server = new AliceServer(this.serverPropertiesPath, shell);		 
		Trace.setOut(displayStream);
		server.startup();
		// Shutdown runs as soon as startup returns.
		shutdown();
		System.out.println("ready to go");
	}
	protected void shutdown() {
		if (server != null) {
			AliceServer.shutdown();
		}
	}

	/**
	 * Holds one line at a time. receive discards any unread part of the previous line.
	 */
	public static class ConsoleInputStream extends InputStream {

		byte [] content;
		private int mark;
		final AliceBasedInterface owner;
		
		public ConsoleInputStream(AliceBasedInterface abi) {
			super();
			owner = abi;
			content = new byte[0];
			mark = 0;
		}
		
		/* (non-Javadoc)
		 * Stores the newly received string as the content of the buffer.
		 */
		public void receive (String string) {
			
			// A newline is appended so the shell reads a complete line.
			content = (string + '\n').getBytes();
			mark = 0;
		}
		
		/* (non-Javadoc)
		 * returns a number of chars from the content buffer into the passed byte[].
		 * @see java.io.InputStream#read()
		 */
		public int read(byte[] b, int off, int len)throws IOException  {
    		// Blocks, checking every 100 ms, until there is unread content. An interrupt ends the
    		// stream with -1.
    		while (mark >= content.length ) {
    			synchronized (this) {
    		
					try {
						wait(100);
					} catch (InterruptedException e) { 
						return -1;
					}
    			}
    		}
    		if (b == null) {
    			throw new NullPointerException();
    		} 
    		else {
    			if ((off < 0) || (off > b.length) || (len < 0) ||
    					((off + len) > b.length) || ((off + len) < 0)) {
    				throw new IndexOutOfBoundsException();
    			} 
    			else {
    				if (len == 0) {
    					return 0;
    				}
    				if(content.length == 0){
    					return -1;
    				}
    				
    					// Copies at least one byte and at most len, never past the end of the
    					// line. Returns the count copied.
    					int i = 1;
    					b[off] = content[mark++];
    					
    					for (; (i < len) && (mark < content.length); i++) {
    						b[off + i] = content[mark++];
    					}
    					return i;
    			}
    		}
		}

		/* (non-Javadoc)
		 * Returns an estimate of the number of chars a call to read would return.
		 * The value does not have to be accurate.
		 * @see java.io.InputStream#available()
		 */
		public int available() throws IOException {
			return (content.length - mark -1);
		}
		public boolean markSupported() {
			return false;
		}
		public int read() {
				while(mark >= content.length)
				{
					synchronized (this) {
						try
						{
							wait(100);
						}
						catch(InterruptedException e)
						{
							return -1;  // finite lifespan for the app 
						}
					}
				}
				if( mark < content.length){
					return content[mark++];
				}
				else {
					return -1;
				}
		}
	}
	/**
	 * Discards the shell prompts so they never reach the display or processData.
	 */
	public static class ConsolePromptStream extends OutputStream { 
		final AliceBasedInterface owner;
		
		public ConsolePromptStream(AliceBasedInterface abi) {
			super();
			owner = abi;
		}
		/* (non-Javadoc)
		 * Discard this output
		 * @see java.io.OutputStream#write(byte[], int, int)
		 */
		public void write(byte[] b, int off, int len) { }
		/* (non-Javadoc)
		 * Discard this output
		 * @see java.io.OutputStream#write(int)
		 */
		public void write(int b) {  }
	}

	public void addDisplay(JTextArea display) {
		this.display = display;
		
	}
	/**
	 * Created with the object, so its owner is set before run builds the print streams around it.
	 */
	private ConsoleDisplayStream consoleDisplay = new ConsoleDisplayStream(this);  
	private PrintStream displayStream;
	private PrintStream promptStream;
	private ConsoleInputStream inStream;
	/**
	 * Falls back to "\n" if the property is unset.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
	
}
