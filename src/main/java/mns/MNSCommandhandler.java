/*
 * Turns the elements of an XML command document, read by a SAX parser, into
 * "destination*command*data" strings and passes each to a ParserListener; MNS.load queues them for
 * its motor thread, which splits them at '*'. The constructor first loads the known tag names and
 * their levels from a CRL file. As robot, part and command tags open and close, startElement and
 * endElement update the shared stageLevel, destination and commandName, and characters joins them
 * with the tag text. Tags missing from that set are ignored. startDocument resets the stage to
 * robot level for each parse.
 */
package mns;

import norrivik.ParserEvent;
import norrivik.ParserListener;

import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import mainframe.Tools;

import monitors.CommCenter;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MNSCommandhandler extends DefaultHandler {

    /**
     * Receives every generated command; when null, commands are only written to the debug log.
     */
    private ParserListener listener;
  
    /**
     * initiate and setup object
     * @param listener xml data goes into 
     */
    public MNSCommandhandler(ParserListener listener) {
	this.listener = listener;
	comSet = new Vector(1, 1);
	// The path is relative, so the working directory decides whether the file is found; if reading
	// fails, comSet stays empty and every element is ignored.
	setcomSet("mns/generatedRobotCommands.crl");
	CommCenter.showComm("Handler created");
    }

    public void setDoc(Document doc) {
	this.doc = doc;
    }

    public void setcomSet(String path) {
	try {
	    RandomAccessFile bir = new RandomAccessFile(path, "r");
	    String line;
	    // Each line holds a level number, then tag names: "3 nod waveG smileN" gives nod, group
	    // wave and nominal smile, all at level 3. Lines of two characters or fewer are skipped,
	    // and a line whose first token is not a number ends reading of the rest of the file.
	    while ((line = bir.readLine()) != null)
		if (line.length() > 2) {
		    String p[] = Tools.tokenize(line);
		    int level = Integer.parseInt(p[0]);
		    for (int idx = 1; idx < p.length; idx++) {
			if (p[idx].charAt(p[idx].length() -
					  1) == 'G') {
			    Instruction n = new Instruction(p[idx].substring(0
								, p[idx] .lastIndexOf('G')), level);
			      n.setGroup(true);
			    comSet.add(n);
			} else if (p[idx].charAt(p[idx].length() - 1) == 'N') {
			    Instruction n =
				new Instruction(p[idx].substring
						(0, p[idx].lastIndexOf('N')), level);
			    n.setNominal(true);
			    comSet.add(n);
                        } else
			    comSet.add(new Instruction(p[idx], level));
                    }
		}
	} catch (Exception e) {
	    CommCenter.showError("Instruction generation problem: ");
	    e.printStackTrace();
        }
 	CommCenter.showComm("XML Parser: Instruction set generated successfully");
    }

    private boolean  comByName(String t) {
	Iterator i = comSet.iterator();
	while (i.hasNext()) {
	    Instruction s = (Instruction)i.next();
	    if (s.getName().equalsIgnoreCase(t))
		return true;
	}
	return false;
    }

    /**
     * Matching ignores case and returns the first entry, so a name listed on two lines always
     * takes the earlier line's level.
     */
    private Instruction getcomByName(String t) {
	Iterator i = comSet.iterator();
	while (i.hasNext()) {
	    Instruction s = (Instruction)i.next();
	    if (s.getName().equalsIgnoreCase(t))
		return s;
	}
	return null;
    }

    public Document getDoc() {
	return doc;
    }

    /**
     * as soon as starting a new node,
     * identify and respond according to its type
     */
    public void startElement(String namespaceURI, String lname, String qname,
			     Attributes attrs) {
	Instruction i;
	// Level 0 opens the robot and level 2 a part; both set where commands go. Level 1 and any
	// other level name the command whose text follows.
	if (comByName(qname.trim())) {
	    if ((i = getcomByName(qname.trim())) != null) {
		System.out.println("Got tag: " + i.getName() +
				   " level: " + i.getLevel());
		if (i.getLevel() == ROBOT_LEVEL) {
		    stageLevel = ROBOT_LEVEL;
		    destination = "robot";
		} else if (i.getLevel() == DIRECT_COMMAND_LEVEL) {
		commandName = i.getName();
		stageLevel = DIRECT_COMMAND_LEVEL;
	    } else if (i.getLevel() == ROBOT_PART_LEVEL) {
		    destination = i.getName();
		    stageLevel = ROBOT_PART_LEVEL;
		} else {
		    commandName = i.getName();
		    stageLevel = ROBOT_PART_COMMAND_LEVEL;
	    }
	}
	// Group and nominal tags send a command as soon as they open, with no data: inside part "arm",
	// group "wave" sends "arm*wave".
	if (i.isGroup()) {
	    String command = destination + "*" + qname;
	    generateMotorCommand(command);
	} else if (i.isNominal()) {
	    String command = destination + "*" + qname;
	    generateMotorCommand(command);
	}
    }
    }

    /**
     * when arrive an end, clean the vars
     */
    public void endElement(String namespaceURI, String lname, String qname) {
	Instruction i;
	if (comByName(qname.trim()))
	    if ((i = getcomByName(qname.trim())) != null) {
		// Closing undoes what the matching start set: a part sends destination back to "robot",
		// and a command clears commandName so text after it sends nothing.
		if (i.getLevel() == ROBOT_LEVEL) {
		    stageLevel = ROBOT_LEVEL;
		destination = null;
	    } else if (i.getLevel() == DIRECT_COMMAND_LEVEL) {
		    commandName = null;
		    stageLevel = DIRECT_COMMAND_LEVEL;
	    } else if (i.getLevel() == ROBOT_PART_LEVEL) {
		    destination = "robot";
		    stageLevel = ROBOT_PART_LEVEL;
		} else {
		    commandName = null;
		    stageLevel = ROBOT_PART_COMMAND_LEVEL;
		}
	// destination is read after the reset above, so a group tag at part level reports its closing
	// to the robot: closing group "legs" sends "robot*unlegs".
	if (i.isGroup()) {
	    String command = destination + "*" + PREFIX + qname;
	    generateMotorCommand(command);
	}
    }	      }	

    /**
     * takes charachters from xml document
     * and generate motor commands
     * @see norrivik.ParserEvent
     * @see norrivik.ParserListener
     */
    public void characters(char[] ch, int start, int length)
    {
	String temp = "";
	// SAX may split one text node across several calls, and each call that passes the checks below
	// sends its own command.
	for (int i = start; i < start + length; i++)
	    temp = temp + ch[i];
	temp = temp.trim();
	CommCenter.showDebug("Detected data: " + destination + "*" +
					  commandName + "*" + temp);
	if (stageLevel == ROBOT_LEVEL) {
	stageLevel = ROBOT_LEVEL;
	// Whitespace between tags keeps the destination "robot" that the robot tag set.
	if (temp.length() > 0)
	destination = null;
	} else if (stageLevel == DIRECT_COMMAND_LEVEL) {
	// At direct-command level only non-blank text is sent. Inside a part command a command is sent
	// even for blank text (<smile> </smile>); text after it closed sends none.
	if ((temp != null) && (temp.length() > 0)) {
		String command =
		    destination + "*" + commandName + "*" + temp;
		generateMotorCommand(command);
	    }
	} else if (stageLevel == ROBOT_PART_LEVEL) {
	    stageLevel = ROBOT_PART_LEVEL;
	} else if (commandName != null) {
	    String command =
		destination + "*" + commandName + "*" + temp;
	    generateMotorCommand(command);
	    stageLevel = ROBOT_PART_COMMAND_LEVEL;
	}
    }

    protected void generateMotorCommand(String command) {
	CommCenter.showDebug("Command generated: " + command);
	if (listener != null)
	    listener.load(new ParserEvent(command));
    }

    /**
     * reproduces the generated command set in crl 
     */
    public void writeCRL(Node node, PrintWriter pW) {
	// write prints through pW, so this field has to be set before the recursion starts; the
	// document node prints an XML declaration and then visits its children with the same indent.
	this.pW = pW;
	String indent = "\t";
	write(node, indent);
    }

    private void write(Node node, String indent) {
	switch (node.getNodeType()) {

	case Node.DOCUMENT_NODE: {
	    pW.println(indent + "<?xml version='1.0'?>");
	    NodeList list = node.getChildNodes();
	    for (int a = 0; a < list.getLength(); a++)
		write(list.item(a), indent);
	}
	}

    }

    PrintWriter pW;

    /**
     * A tag name read from the CRL file, with its level and its group or nominal flag.
     */
    class Instruction {
	public Instruction(String name, int level) {
	this.name = name;
	this.level = level;
	}

	public int getLevel() {
	return level;
	}

	public String getName() {
	return name;
	}

	public boolean isGroup() {
	    return group;
	}

	public void setGroup(boolean group) {
	    this.group = group;
	}

	public boolean isNominal() {
	    return nominal;
	}

	public void setNominal(boolean nominal) {
	    this.nominal = nominal;
	}
	private String name;
	private boolean nominal = false;
	private boolean group = false;
	private
	int
	    level;
    }

    int n_tab = 0;
	private Document doc;
	private DocumentBuilder dB;
	/**
	 * The current level, one of the four constants below; characters uses it to decide whether
	 * text becomes a command.
	 */
	private int stageLevel = 0;
	private Vector comSet;
	private boolean robotBegin = false;
	private
	String destination, commandName;
	public final static int ROBOT_LEVEL = 0;
	public final static int DIRECT_COMMAND_LEVEL = 1;
	public final static int ROBOT_PART_LEVEL = 2;
	public final static int ROBOT_PART_COMMAND_LEVEL = 3;
	/**
	 * Put before a group tag's name in the command sent when that tag closes.
	 */
	public final static String PREFIX = "un";
	// root
	public void endDocument() throws SAXException
	{
	    super.endDocument();
	    // Success is reported only when the last closed tag left the stage at robot level.
	    if (stageLevel == ROBOT_LEVEL)
		CommCenter.showComm("The commands were parsed succesfully");
	}

	public void startDocument() throws SAXException {
	    super.startDocument();
	    CommCenter.showComm("Start to parsing the command file");
	    stageLevel = ROBOT_LEVEL;
        }
}
