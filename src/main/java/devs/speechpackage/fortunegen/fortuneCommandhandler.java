/*
 * SAX handler that turns the elements of a command document into "*"-separated command strings and
 * passes each to the ParserListener as a ParserEvent. The constructor loads the instruction set
 * from fortuneCommands.crl in the working directory. Each line of that file gives a level followed
 * by tag names, and a trailing G or N marks a group or nominal instruction. During parsing,
 * startElement, endElement and characters look tags up by name, ignoring case. They track the
 * current destination (a level-2 tag), the command name and stageLevel, which decides how element
 * text is turned into a command.
 */
package devs.speechpackage.fortunegen;

import norrivik.ParserEvent;
import norrivik.ParserListener;

import java.io.File;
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

/**
 * Handles the SAX events of a command document and turns the tags found in
 * the instruction set into commands for the listener.
 * 
 * The instruction set is read from a file; only the commands that are in
 * this file are parsed.
 */

public class fortuneCommandhandler extends DefaultHandler{

    
	private ParserListener listener;
	
	/**
	 * This private class essentially allows to define the instructions to be
	 * parsed by the Xml decoder and their hierarchy in order to create
	 * specific commands. 
	 **/
	class Instruction
	{
		private String name;
		
		/**
		 * Compared only against ROBOT_PART_LEVEL; every other level is handled as a command tag.
		 */
		private int level;
		
		public Instruction(String nam, int lev){
			name=nam;
			level=lev;
		}
		
		private boolean nominal=false;
		
		private boolean group=false;
		
		public int getLevel()
		{
			return level;
		}
		
		
		public String getName()
		{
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

	}
	
	 int n_tab=0;	
	/**
	 * this variable contains the parsed XML document
	 */
	private Document doc;
	
	
	private DocumentBuilder dB;
	
	/**
	 * Parsing state: ROBOT_LEVEL at document start, ROBOT_PART_LEVEL after a destination tag,
	 * ROBOT_PART_COMMAND_LEVEL after a command tag. characters uses it to decide what to do with
	 * text.
	 */
	private int stageLevel=ROBOT_LEVEL;
	
	
	private Vector comSet;
	
	private boolean robotBegin=false;
	
	PrintWriter pW;
	
	private String destination;
	
	private String commandName;
	
	public static final int ROBOT_LEVEL=0;
	
	public static final int DIRECT_COMMAND_LEVEL=1;
	
	public static final int ROBOT_PART_LEVEL=2;
	
	public static final int ROBOT_PART_COMMAND_LEVEL=3;
	
	/**
	 * Prepended to a group tag's name when the group element closes: with destination "arm" and
	 * group tag "grip", opening sends "arm*grip" and closing sends "arm*ungrip".
	 */
	public static final String PREFIX="un";
	
	public fortuneCommandhandler(ParserListener list)
	{
		listener=list;
	    comSet=new Vector(1,1);
	    // load the instruction set
	    String curDir=System.getProperty("user.dir");
	    // Depends on the working directory. If the file is missing, setcomSet's catch reports it
	    // and the instruction set stays empty, so every tag is ignored.
	    this.setcomSet(curDir+File.separator+"fortuneCommands.crl");
	    
	    CommCenter.showComm("Handler created");
	}
	
	
	public void setDoc(Document doc) {
		this.doc = doc;
	}
	
	/**
	 * The first token of each line is parsed as the level, and each later token becomes an
	 * Instruction at that level. E.g. "2 armG gripN" adds group "arm" and nominal "grip" at level
	 * 2. A non-numeric level throws, which stops reading but keeps the instructions already added.
	 */
	public void setcomSet(String comFile)
	{
		try{
			RandomAccessFile bir=new RandomAccessFile(comFile,"r");
		    String line;
		    while((line=bir.readLine())!=null)
		    {
		    	
		    	String p[]=Tools.tokenize(line);
		    	int level=Integer.parseInt(p[0]);
		    	for (int a=1; a<p.length; a++)
		    	{
		    		if (p[a].charAt(p[a].length()-1)=='G')
		    		{
		    		// lastIndexOf removes only the final suffix letter, e.g. "GoG" becomes "Go".
		    		Instruction n=new Instruction(p[a].substring(0,p[a].lastIndexOf('G')),level);
		    		n.setGroup(true);
		    		comSet.add(n);
		    		}
		    		else
		    		if (p[a].charAt(p[a].length()-1)=='N')
		    		{
			    		Instruction n=new Instruction(p[a].substring(0,p[a].lastIndexOf('N')),level);
			    		n.setNominal(true);
			    		comSet.add(n);
		    		}
			    	else
			    		comSet.add(new Instruction(p[a],level));
		    	}
		    	
		    }
		   
		}
		catch(Exception e)
		{
			CommCenter.showError("Instruction generation problem: ");
			e.printStackTrace();
		}
		CommCenter.showComm("Instruction set generated successfully");
	}
	
	public Document getDoc() {
		return doc;
	}
	
	/**
	 * Matching ignores case. When names repeat, getcomByName returns the entry added first.
	 */
	private boolean comByName(String s)
	{
		// look through the command list for a match for s
		Iterator i=comSet.iterator();
		while(i.hasNext())
			if (((Instruction)i.next()).getName().equalsIgnoreCase(s))
				return true;
		return false;
	}
	
	private Instruction getcomByName(String s)
	{
		Iterator i=comSet.iterator();
		Instruction com;
		while(i.hasNext())
			if ((com=(Instruction)i.next()).getName().equalsIgnoreCase(s))
				return com;
		return null;
				
	}
	
	
	/**
	 * Tags missing from the instruction set are skipped entirely. A level-2 tag sets destination;
	 * a tag of any other level becomes commandName. Group and nominal tags also emit
	 * destination*tag at once, using the tag as written in the document rather than the stored
	 * name.
	 */
	public void startElement(String namespaceURI,String localName,String qName,
			   Attributes atts)
	{

    	Instruction i;
    	String command;

    	// check this is a command in the command file
    	if (comByName(qName.trim()))
    	{
    		if ((i=getcomByName(qName.trim()))!=null)
    		// check the level of this command
    	    if (i.getLevel()==ROBOT_PART_LEVEL)
    	    {
    	    	destination=i.getName();
    	    	stageLevel=ROBOT_PART_LEVEL;
    	    }
    	    else
    	    {commandName=i.getName();
        	    stageLevel=ROBOT_PART_COMMAND_LEVEL;
    	    }
    	    else
    	    	CommCenter.showError("Tag not found in  the command file: "+qName.trim());
    	    
    	  	    
	    // Both branches send the same text, so nominal and group tags are announced alike on
	    // opening; only groups get the PREFIX command when they close.
	    if (i.isGroup())
	    {
    	    	command=destination+"*"+qName;
    			generateMotorCommand(command);
	    }
	    else
	    if (i.isNominal())
	    {
    	    	command=destination+"*"+qName;
    			generateMotorCommand(command);
	    }
	    }
}
	
	
	/**
	 * Closing a command tag clears commandName. Closing a level-2 tag keeps destination, so it
	 * stays set for later commands until another level-2 tag opens.
	 */
	public void endElement(String namespaceURI,String localName,String qName)
	{
		Instruction i;
		if (comByName(qName.trim()))
		{
			if ((i=getcomByName(qName.trim()))!=null)
			{
				// check the level of this command
				if (i.getLevel()==ROBOT_PART_LEVEL)
				{
					stageLevel=ROBOT_PART_LEVEL;
				}
				else
				{
					commandName=null;
					stageLevel=ROBOT_PART_COMMAND_LEVEL;
				}
						
				if (i.isGroup())
	    		{
    	    		String command=destination+"*"+PREFIX+qName;
    				generateMotorCommand(command);
	    		}
			}
		}
		
}

/**
 * SAX may split one text run across several calls, and each call here is handled as a complete
 * value. Inside a command tag, non-blank text emits destination*command*text, e.g.
 * "arm*grip*open".
 */
public void characters(char[] ch,int start,int length)
{

		String temp="";
		for (int i=start; i<start+length;i++)
			temp+=ch[i];
		temp=temp.trim();
		// store in the command and issue event
		if (stageLevel==ROBOT_LEVEL)
		{
			stageLevel=ROBOT_LEVEL;
			destination=null;
		}
		else
			if (stageLevel==DIRECT_COMMAND_LEVEL)
			{
				if (temp!=null && temp.length()>0){
					String command=destination+"*"+commandName+"*"+temp;
    	    		generateMotorCommand(command);
				}
					
			}
			else
			    if (stageLevel==ROBOT_PART_LEVEL)
			    {
					stageLevel=ROBOT_PART_LEVEL;
				} 
			     else
			     {String command=destination+"*"+commandName+"*"+temp;
			    	// As at direct-command level, blank text between tags is no command.
			    	if (temp.length()>0)
			    	generateMotorCommand(command);
		 			stageLevel=ROBOT_PART_COMMAND_LEVEL;
	    	} 

		}
	    
		
	    /**
	     * Commands go only to the listener given to the constructor; when that is null, the
	     * command is only logged.
	     */
	    protected void generateMotorCommand(String command) {
	    	
	    	CommCenter.showDebug("Command generated: " + command);
	    	if (listener!=null)
	    		listener.load(new ParserEvent(command));
	  }

/**
 * Stores the writer in pW for write. Only DOCUMENT_NODE is handled, so the output is the
 * declaration line indented by a tab, and children of other types write nothing.
 */
public void writeCRL(Node node,PrintWriter pW)
{
 this.pW=pW;
 write(node,"\t");
}

private void write(Node node,String indent)
{
switch(node.getNodeType())
  {
  case Node.DOCUMENT_NODE:
       
        pW.println(indent+"<?xml version='1.0'?>");

       NodeList list = node.getChildNodes();
       for   (int a=0; a<list.getLength();a++)
            write(list.item(a),indent);
       break;
  }
}

	   public void endDocument() throws SAXException {
	        super.endDocument();
	        if (stageLevel==ROBOT_LEVEL)
	            CommCenter.showComm("The commands were parsed succesfully");
	    }

	   
	    /**
	     * Resets stageLevel so a reused handler starts the next document at ROBOT_LEVEL;
	     * destination and commandName are not reset.
	     */
	    public void startDocument() throws SAXException {
	        super.startDocument();
	        CommCenter.showComm("Start to parsing the command file");
	        stageLevel=ROBOT_LEVEL;
	    }
	    
}
