/*
 * Reads a CRL robot description through SAX events and registers the robot's id, parts, devices,
 * limits and commands with an MNS center. The constructor first loads up to four lines of
 * mns/robotCommands.crl into the currentcommands slots. startElement sets stageCounter to a
 * nesting level and raises a begin flag. characters then routes each trimmed text by that level,
 * and endElement restores the parent level. Closing a command sends "name :group:group" to the MNS
 * center. Closing the crl root rewrites the slots to mns/generatedRobotCommands.crl. The callbacks
 * share partName, commandName and targetCommandInstrs, so they depend on SAX's document order.
 */
package robot;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;

import mainframe.Tools;

import mns.MNS;
import mns.MNSCommandhandler;

import monitors.CommCenter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CRLRobothandler extends DefaultHandler{


 	/**
 	 * Only set when the constructor receives an MNS; every part, device, limit and command found
 	 * is passed to it, so it must be set before text under robot is parsed.
 	 */
 	private  MNS mnsCenter;

 	PrintWriter writer;


    public CRLRobothandler(Object mnscenter){
   
        if(mnscenter instanceof MNS){
        	this.mnsCenter= (MNS)mnscenter;
        }
        
        
        // Four slots, one per line of the command file; slot i holds the words of line i after its
        // first token, and checkCommand later adds to them by index.
        currentcommands= new Vector[4];
        
        
        try{
       
       // The path is relative to the working directory and is opened read-only.
       RandomAccessFile infile = new RandomAccessFile("mns/robotCommands.crl","r");
    
       String buff;
    int lcounter=0;
    
    while((buff=infile.readLine())!=null){
    	
    		// A line of two characters or fewer still takes a slot, as an empty vector, so line
    		// number and slot index stay aligned.
    		if(buff.length()>2){
    			String tokens[]=Tools.tokenize(buff);
    			
    			// The first token is left out; if tokenize returns [0, move, turn] the slot holds
    			// [move, turn].
    			Vector v=new Vector(tokens.length-1);
    			for(int i=1;i<tokens.length;i++){
    				v.add(tokens[i]);
    			}
    			currentcommands[lcounter]=v;
    			lcounter++;
    			
    		}else{
    			Vector v=new Vector(1);
    			currentcommands[lcounter]=v;
    			lcounter++;
    		}
			
    }

    	infile.close();
    
        }catch(Exception e){
        CommCenter.showError("Instruction generation problem: ");
        e.printStackTrace();
        }  	
    
    CommCenter.showComm("CRL Robot Handler: Instruction set generated successfully");

    }

    public void setDoc(Document doc){
    	this.doc=doc;
    }
  
   
    /**
     * Names are trimmed and compared ignoring case, and branch order matters: a command directly
     * under robot takes the first command branch, and any other command falls to the later one.
     * Any element name not listed becomes an instruction group.
     */
    public void startElement(String namespaceURI, String lname, String qname, Attributes attrs){
    
	//save values and perform the corresponding actions
	
		
	if(qname.trim().equalsIgnoreCase("crl")){ // parsing crl document
	    
	    CommCenter.showComm("<:> Robot descriptor opened correctly <:>");
	    
	    // -1 means outside the robot, so text seen there reaches the error case in characters.
	    stageCounter=-1;
		
	}else if(qname.trim().equalsIgnoreCase("robot")){ // robot node
	    
	    robotBegin=true;
	    
	    // Text directly inside robot is taken as the robot id by characters.
	    stageCounter=CRLRobothandler.robotLevel;    

	} else if((qname.trim().equalsIgnoreCase("command"))&&(this.stageCounter==CRLRobothandler.robotLevel)){ // robot general command
	    
	    this.stageCounter=CRLRobothandler.robotCommandLevel;
		
	    commandBegin=true;
	    
	    // This holds the tag name "command" until characters() replaces it with the element text.
	    this.commandName=qname.trim();
	    
	    // A robot command is the robot's, also after a part.
	    this.partName="robot";
	    
	    // Starts a fresh instruction string that targets, parameters and unknown elements append
	    // to until the command closes.
	    this.targetCommandInstrs="";
	    
	    
	}else if(qname.trim().equalsIgnoreCase("part")){ // robot part node
	    
	    // Text directly inside part becomes the current part name.
	    this.stageCounter=CRLRobothandler.robotPartLevel;
		
	    partBegin=true;
	    
			
	}else if(qname.trim().equalsIgnoreCase("devices")){ // Devices node
	    
		devicesBegin=true;
	    
	    this.stageCounter=CRLRobothandler.robotPartDevicesLevel;
				
	} else if(qname.trim().equalsIgnoreCase("max")){ // parameters node: max value
	    
	    maxBegin=true; 
	    
	    // max, min, accel and speed share one level; the begin flags tell characters which of them
	    // is open.
	    this.stageCounter=CRLRobothandler.robotPartDevicesParamsLevel;
				
	}else if(qname.trim().equalsIgnoreCase("min")){ // parameters node: min value
	    
	    minBegin=true;
	    
	    this.stageCounter=CRLRobothandler.robotPartDevicesParamsLevel;	
	    
	}else if(qname.trim().equalsIgnoreCase("accel")){ // parameters node: accel value
	    
	    accelBegin=true;
	    
	    this.stageCounter=CRLRobothandler.robotPartDevicesParamsLevel;
			
	}else if(qname.trim().equalsIgnoreCase("speed")){ //parameters node: speed value
		
		speedBegin=true;
			
		
		this.stageCounter=CRLRobothandler.robotPartDevicesParamsLevel;
		
	} else if(qname.trim().equalsIgnoreCase("command")){ // robot part command
	    
	    // partName is kept from the last part text, so this command is registered under that part.
	    this.stageCounter=CRLRobothandler.robotPartCommandLevel;
		
	    commandBegin=true;
	    
	    this.commandName=qname.trim();
	    
	    
	    this.targetCommandInstrs="";
	   
	    
	}else if((qname.trim().equalsIgnoreCase("targets"))||(qname.trim().equalsIgnoreCase("parameters"))){ // target commands parameters
	    
	    this.stageCounter=CRLRobothandler.robotPartCommandParamLevel;
		
	    trgtInstrBegin=true;
	    
	    // Each targets or parameters opens a new ':'-separated group; a command wave with targets
	    // 1 90 and parameters 2 builds ":1 90:2".
	    this.targetCommandInstrs+=":";
	    
	}else{ // target commands
	    
	    // stageCounter is left unchanged here, so inside targets the element's text still joins
	    // the open group: a child m3 holding 45 gives ":m3 45".
	    this.targetCommandInstrs+=":"+qname.trim()+" ";
	    
	    trgtInstrBegin=true;
	}
	
	
	
	
   
    // n_tab grows by one for each element with a non-empty local name and endElement never lowers
    // it.
    if (!lname.equals("")) { 
    	
        String sp = ""; 
        
        for (int i=0; i<n_tab; i++){ 
        	sp += "\t";
        	}
        	
        n_tab++; 
        
    }else{ 
    	return;
    }
 
    }

    
	public void endElement(String namespaceURI, String lname, String qname)
	{
	    
	// Closing the root writes every slot as "index word word ", leaving out words of one character
	// or less; slot 2 holding [grip, x, open] gives "2 grip open ".
	if(qname.equalsIgnoreCase("crl")){
	
		try{
	
        FileWriter fileWriter = new FileWriter(new File("mns/generatedRobotCommands.crl"));
                
        for(int lcounter=0;lcounter<currentcommands.length;lcounter++){
        				String nextLine=lcounter+" ";
        				Vector v=currentcommands[lcounter];
        				for(int i=0;i<v.size();i++){
        					String elem=(String)v.get(i);
        					if(elem.length()>1)
        					nextLine=nextLine+elem+" ";
							
        				}
        				System.out.println("Constructor writing: "+nextLine);
						fileWriter.write(nextLine+"\n");
    	
    	}
			
    	fileWriter.close();
    	}catch(Exception e){
        CommCenter.showError("Instruction generation problem: ");
        e.printStackTrace();
        }  	

		
		CommCenter.showComm("<:> Robot descriptor finnished correctly <:>");
		
		this.stageCounter=-1;
				
	}else if(qname.trim().equalsIgnoreCase("robot")){ // robot node
	    
	    robotBegin=false;
	    
	    this.stageCounter=-1;    	
	   
	}else  if((qname.trim().equalsIgnoreCase("command"))&&(this.stageCounter==CRLRobothandler.robotCommandLevel)){
	    
	    commandBegin=false;
	    
	    this.stageCounter=CRLRobothandler.robotLevel;
		
	    // Puts the command name first, so ":1 90:2" for wave becomes "wave :1 90:2".
	    this.targetCommandInstrs=(this.commandName+' ') +  this.targetCommandInstrs;
	    
	    mnsCenter.addbioCommand(this.partName, this.targetCommandInstrs);
	    

		
	}else if(qname.trim().equalsIgnoreCase("part")){ // robot part  NODE
	    
	    this.partBegin=false;
		
		   
	    // Back at robot level, a following command is treated as the robot's own command.
	    this.stageCounter=CRLRobothandler.robotLevel;
			
	   
	}else if(qname.trim().equalsIgnoreCase("devices")){ // Devices node
	    
	    
		devicesBegin=false;
		
	    this.stageCounter=CRLRobothandler.robotPartLevel;
	    
				
	} else if(qname.trim().equalsIgnoreCase("max")){ // parameters node: max value
	    
	    maxBegin=false; 
		
	    // min, max, accel and speed sit inside devices, so closing one returns to the devices
	    // level.
	    this.stageCounter=CRLRobothandler.robotPartDevicesLevel;
	   
				
	}else if(qname.trim().equalsIgnoreCase("min")){ // parameters node: min value
	    
	    minBegin=false;
		
	    this.stageCounter=CRLRobothandler.robotPartDevicesLevel;     
	
	}else if(qname.trim().equalsIgnoreCase("accel")){ // parameters node: accel value
	    
	    accelBegin=false;
	    
	    this.stageCounter=CRLRobothandler.robotPartDevicesLevel;
		
			
	}else if(qname.trim().equalsIgnoreCase("speed")){ //parameters node: speed value
		
		speedBegin=false;
		
		this.stageCounter=CRLRobothandler.robotPartDevicesLevel;
		

	}else if(qname.trim().equalsIgnoreCase("command")){ // robot part command
	    
	    this.commandBegin=false;
		
	    this.stageCounter=CRLRobothandler.robotPartLevel;
	    
	    this.targetCommandInstrs=(this.commandName+' ') +  this.targetCommandInstrs;
	    
	    this.mnsCenter.addbioCommand(this.partName,this.targetCommandInstrs);
	    
	    
	}else if((qname.trim().equalsIgnoreCase("targets"))||(qname.trim().equalsIgnoreCase("parameters"))){ // target commands parameters
    
	    this.trgtInstrBegin=false;
	    // Back to the level of the command they belong to: a part's or the robot's.
	    this.stageCounter=partBegin?CRLRobothandler.robotPartCommandLevel:CRLRobothandler.robotCommandLevel;
	 		
	}else{ // targets node, elements
	    
	    // Inner instruction elements leave stageCounter as it is, so any text after them still
	    // goes to the open group.
	    trgtInstrBegin=false;
		
	    
	}
	
	
	}
    
	//-------------------------------------------------------------------------------------------------------------
    
	public void characters(char[] ch,int start,int length){
	//output all characters without preceding spaces, including internal ones
	
		String temp="";
	// Each chunk that SAX delivers is copied, trimmed and handled on its own.
	for(int i=start;i<start+length;i++){
		temp+=ch[i];
	}
	
	temp=temp.trim();
	
	// Whitespace-only text between tags is ignored at every level.
	if(!temp.equals("")){
		
		switch(this.stageCounter){
	   			
		case CRLRobothandler.robotLevel:

		    // Text under robot is its id, and it makes later commands belong to "robot".
		    this.mnsCenter.setiD(temp);

		    this.partName="robot";
			
	   				break;
	   		
		case CRLRobothandler.robotCommandLevel:
		    
		    this.commandName=temp;
			// Also records the command word in its slot unless it is already there.
			checkCommand(temp,MNSCommandhandler.DIRECT_COMMAND_LEVEL);
	    
			
	   				break;
	   			
		case CRLRobothandler.robotPartLevel:
		 
			this.partName=temp;	  
			
		    checkCommand(temp,MNSCommandhandler.ROBOT_PART_LEVEL);
				
		   	// The part is registered after its name is recorded in the part slot.
		   	this.mnsCenter.addbioPart(temp);
			
	   				break;
	   			
		case CRLRobothandler.robotPartDevicesLevel:
		    
			
		    this.commandName=temp;
			
	      	// The device list text is stored under the current part, whose name must already have
	      	// been read.
	      	this.mnsCenter.addbioDevice(this.partName, this.commandName);
			
	   				break;
	   			
		case CRLRobothandler.robotPartDevicesParamsLevel:
		    
			    if(maxBegin){ // parameters node: max value
		    
		    		this.targetCommandInstrs=temp.trim();
		    		
		    		// Min and max strings are passed as written; " 10 20" arrives as "10 20".
		    		this.mnsCenter.setPartMax(this.partName,this.targetCommandInstrs);
		    		
	    		}else if(minBegin){ // parameters node: min value
		    
	    			this.targetCommandInstrs=temp.trim();
	    			
	    			this.mnsCenter.setPartMin(this.partName,this.targetCommandInstrs);
				    		
	    		}else if(accelBegin){ // parameters node: accel value
		    
	    			this.targetCommandInstrs=temp.trim();
				
	    		}else if(speedBegin){ //parameters node: speed value
		
	    			this.targetCommandInstrs=temp.trim();
		
				
			}	   				

			break;
	   			
		case CRLRobothandler.robotPartCommandLevel:
		    
			 
			  // element contents
		                 
			
		    commandName=temp.trim();
			
		    checkCommand(temp,MNSCommandhandler.ROBOT_PART_COMMAND_LEVEL);
			
	   				break;
	   			
		case CRLRobothandler.robotPartCommandParamLevel:
	   
			  
			  // element contents
		                 		    
		    this.targetCommandInstrs+=temp.trim();
		   		   
		   
		   
	   				break;
	   				
		default:
			// Text at any other level, -1 included, is only reported.
			CommCenter.showError("element: "+temp.trim()+" not found: "+this.stageCounter );
	   			
		} 
		
	
		
	}
		
	
	}
	
	
	
	/**
	 * Stores w in the field that write prints to, so it must come before write; the prolog gets a
	 * tab indent.
	 */
	public void writeCRL(Node doc, PrintWriter w){
		
		   writer = w;
		   write(doc, "\t");
	}
	
	
	
	/**
	 * Adds command to slot level unless an entry equals it, trimmed and ignoring case. level must
	 * be 0 to 3 and that slot must be loaded.
	 */
	public void checkCommand(String command,int level){
		
	   	boolean exists=false;
	   	
	   	Vector v=currentcommands[level];
	   	
	   	Iterator itr=v.iterator();
	   	String str1;
	   	while(itr.hasNext()){
	   				 // Stored entries are trimmed before comparison; command arrives already
	   				 // trimmed from characters.
	   				 str1=((String)itr.next()).trim();
	   				
	   				if(str1.equalsIgnoreCase(command)){
	   						exists=true;
	   						break;
	   				}
	   	}
	   	
	   	if(!exists){
	   		
	   		// Appended to the shared slot, so the file written when crl closes includes it.
	   		v.add(command);
	   		
	   	}
	   	
	   	
	}
 
	// only document nodes produce output: the xml prolog, then each child is visited
	private void write(Node doc, String s){
		
		   switch(doc.getNodeType()) 
		   {
		   case Node.DOCUMENT_NODE:
		   	
			// Only the document node prints, giving the prolog with the indent s in front.
			writer.println(s+"<?xml version='1.0'?>");
			
		      NodeList list = doc.getChildNodes();
		      
		      for(int i=0;i<list.getLength();i++){
		    	  // Children keep the same indent, but as non-document nodes they add nothing.
		    	  write(list.item(i), s);
		      }
		      
		      break;
		    
		 
		   }
		}
	
	
    /**
     * Depth counter raised by startElement.
     */
    int n_tab=0;

    private Element element;
    private Document doc;
    private DocumentBuilder documentBuilder;
    
    
    /**
     * Starts at robotLevel and is set to -1 by the crl start tag.
     */
    private int stageCounter=0;
    private boolean robotBegin=false;
    private boolean partBegin=false;
    private boolean devicesBegin=false;
    private boolean commandBegin=false;
    private boolean trgtInstrBegin=false;
    
    private boolean maxBegin=false;
    private boolean minBegin=false;
    private boolean speedBegin=false;
    private boolean accelBegin=false;
    
    
    /**
     * Key for devices, limits and commands; set from part text or reset to "robot" by text under
     * robot.
     */
    private String partName;
    private String deviceName;
    private String commandName;
    /**
     * Holds ':'-separated instruction groups while a command is open, and also holds the last min,
     * max, accel or speed text.
     */
    private String targetCommandInstrs;
    
    private Vector currentcommands[];
    
    
    /**
     * Values 0 to 6 are the switch cases in characters; -1 marks text outside robot.
     */
    public final static int robotLevel=0;
    public final static int robotCommandLevel=1;  
    public final static int robotPartLevel=2;
    public final static int robotPartDevicesLevel=3;
    public final static int robotPartDevicesParamsLevel=4;
    public final static int robotPartCommandLevel=5;
    public final static int robotPartCommandParamLevel=6;
}
