package norrivik.xiay;

import norrivik.ParserEvent;
import norrivik.ParserListener;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * This java class implemented the SAX parser code. Each method handles one type of tags. So we have methods like startElement , characters, endElement, etc.
 */
public class CRL_Handler extends DefaultHandler {
	private String command = null;
	private String robotPart  = null;
	private String robot_name = "-1";
	/**
	 * Set by <robot>. The very next characters() call, even whitespace, becomes robot_name.
	 */
	private int is_robot_name = 0;
	private String pattern;
	/**
	 * 1 between the start and end of the pattern element. An inner end tag of the same name clears
	 * it early.
	 */
	private int begin_pattern;
	private String open_command;
	private int output_option = 0;
	private CRL_Output_File buff_os;
	private int n_tab = 0;
	private ParserListener listener;
	
	//constructor
	public CRL_Handler (String patt, int out_option, CRL_Output_File b_os) {
		pattern = patt;
		output_option = out_option;
		buff_os = b_os;
	}
	/*
	 Called when out_tag is encountered i.e.<robot>,<virt>, etc
	 */
	public void startElement(String namespaceURL,
							 String localName,
							 String qualifiedName,
							 Attributes atts ) {
		// Checked before the dispatch below, so the pattern element's own tag is handled too.
		if (qualifiedName.equalsIgnoreCase(pattern)) {
			begin_pattern = 1;
			command = "";
		}
		if (qualifiedName.equalsIgnoreCase("robot"))
			is_robot_name = 1;
		// robotPart carries over between elements until sync, wait or a body-part tag replaces it.
		// Before that it prints as null.
		if (begin_pattern == 1) {
			if (qualifiedName.equalsIgnoreCase("robot")) {
				// An empty command suppresses the output line for <robot>.
				command = "";
			} else if (qualifiedName.equalsIgnoreCase("sync")) {
				command = "sync";
				robotPart = "";
			} else if (qualifiedName.equalsIgnoreCase("wait")) {
				command = "wait";
				robotPart = "";
			} else if (qualifiedName.equalsIgnoreCase("eyes")) {
				robotPart = "eyes";
			} else if (qualifiedName.equalsIgnoreCase("eyebrows")) {
				robotPart = "eyebrows";
			} else if (qualifiedName.equalsIgnoreCase("mouth")) {
				robotPart = "mouth";
			} else if (qualifiedName.equalsIgnoreCase("face")) {
				robotPart = "face";
			} else if (qualifiedName.equalsIgnoreCase("eyelids")) {
				robotPart = "eyelids";
			} else if (qualifiedName.equalsIgnoreCase("move")) {
				command = "move";
			} else if (qualifiedName.equalsIgnoreCase("move")) {
				command = "move";
			} else if (qualifiedName.equalsIgnoreCase("normal")) {
				command = "nomal";
			} else if (qualifiedName.equalsIgnoreCase("left")) {
				command = "left";
			} else if (qualifiedName.equalsIgnoreCase("speech")) {
				command = "speech";
			} else if (qualifiedName.equalsIgnoreCase("smile")) {
				command = "smile";
			} else if (qualifiedName.equalsIgnoreCase("cry")) {
				command = "cry";	
			} else if (qualifiedName.equalsIgnoreCase("div")) {
				command = "div";
			} else if (qualifiedName.equalsIgnoreCase("sayas")) {
				command = "sayas";
			} else if (qualifiedName.equalsIgnoreCase("blink")) {
				command = "blink";
			} else if (qualifiedName.equalsIgnoreCase("emphasis")) {
				command = "emphasis";
			} else if (qualifiedName.equalsIgnoreCase("mouse")) {
				command = "mouse";
			} else if (qualifiedName.equalsIgnoreCase("open")) {
				command = "open";
			} else if (qualifiedName.equalsIgnoreCase("cry")) {
				command = "cry";
			} else {
				command = "unkown";
			}
			// Always printed to screen. With output_option 1 it is also saved, which requires
			// buff_os to be non-null.
			if (!command.equals("")) {
				String temp = new StringBuffer("\nRobot ").append(robot_name).append(":   ").append(robotPart).append(" :  ").append(command).append("      ").toString();
				System.out.print(temp);
				if (output_option == 1) 
					buff_os.save_to_file(temp);

			}
		}
	}
	/**
	 Called when out_tag is encountered i.e.</robot>,</virt>, etc
	 */
	public void endElement(String namespaceURL,
						   String localName,
						   String qualifiedName ) {
		if (qualifiedName.equalsIgnoreCase(pattern))
			begin_pattern = 0;
	}	
	/**
	  called to access characters between <tag> and </tag>.
	  It is very important to note that if the XML has something like&gt this method can be called twice.
	  Once for the characters before & and once for ;. For example gt;&icc&gt would make this method to be called twice. Once with icc and once with characters ;. 
	 */
	public void characters(char[] ch,
						   int start,
						   int length) {
		String temp = "";
		for (int i = start; i < start + length; i++) {
			temp = new StringBuffer(temp).append(ch[i]).toString(); 
		}
		if (is_robot_name == 1) {
			robot_name = temp;
			System.out.print(new StringBuffer("\nRobot ").append(robot_name).append(" Start to Work ... ").toString());
			is_robot_name = 0;
		} else if (begin_pattern == 1 && !temp.trim().equals("")) {
			// Text inside the pattern goes to the screen only, trimmed, and is never saved to the
			// file.
			System.out.print(temp.trim());
		}
	}

	/**
	 * Only one listener is kept; a later call replaces it.
	 */
	public void addParserListener(ParserListener listener) {
		this.listener = listener;
	}

	/**
	 * Passes the line to the listener when one is set and returns it unchanged.
	 */
	private String parse(String line) {
		if (listener != null) {
			listener.load(new ParserEvent(line));
		}
		return line;
	}
}
