/*
 * Acts as a SAX content handler that turns a robot script into command strings and hands each one,
 * wrapped in a ParserEvent, to the MNS given at construction. startElement records the current
 * destination (robot or a body part) and command name in fields. characters joins them with the
 * element's text and loads the result, and endElement clears them again, so the three callbacks
 * rely on the parser's normal open, text, close order. Closing the root crl element loads a final
 * "start" event. writeCRL is separate from parsing and only emits an XML declaration for a
 * document node.
 */
package norrivik;

import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilder;

import mns.MNS;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class CRLCommandhandler extends DefaultHandler{
    public CRLCommandhandler(MNS cnsCenter) {
	this.cnsCenter=cnsCenter;
    }
    public void setDoc (Document doc) {
	this.doc=doc;
    }
    public Document getDoc () {
	return doc;
    }   

    /**
     * Matches the trimmed qualified name without regard to case; a name not listed is echoed to
     * standard output without a newline and changes no state.
     */
    public  void startElement (String namespaceURI, String lname,
			       String qname, Attributes attrs) {	
	if (qname.trim().equalsIgnoreCase("crl")) {
	    System.out.println("Script File opened correctly");
	} else if (qname.trim().equalsIgnoreCase("robot")) {
	    robotBegin=true;
	    // The robot destination keeps a trailing space, so its commands come out as "robot
	    // *name*text".
	    destination="robot ";
	} else if (qname.trim().equalsIgnoreCase("face")) {
	    partBegin=true;
	    destination="face";
	} else if (qname.trim().equalsIgnoreCase("eyes")) {
	    partBegin=true;
	    destination="eyes";
	} else if (qname.trim().equalsIgnoreCase("eyebrows")) {
	    partBegin=true;
	    destination="eyebrows";
	} else if (qname.trim().equalsIgnoreCase("eyelids")) {
	    partBegin=true;
	    destination="eyelids";
	} else if (qname.trim().equalsIgnoreCase("neck")) {
	    partBegin=true;
	    destination="neck";
	} else if (qname.trim().equalsIgnoreCase("mouth")) {
	    partBegin=true;
	    destination="mouth";
	} else if (qname.trim().equalsIgnoreCase("wait")) {
	    commandBegin=true;
	    commandName="wait"; 
	} else if (qname.trim().equalsIgnoreCase("sync")) {
	    commandBegin=true;
	    commandName="sync"; 
	} else if (qname.trim().equalsIgnoreCase("flush")) {
	    commandBegin=true;
	    commandName="flush"; 
	} else if (qname.trim().equalsIgnoreCase("move")) {
	    commandBegin=true;
	    commandName="move"; 
	} else if (qname.trim().equalsIgnoreCase("normal")) {
	    commandBegin=true;
	    commandName="normal"; 
	} else if (qname.trim().equalsIgnoreCase("smile")) {
	    commandBegin=true;
	    commandName="smile"; 
	} else if (qname.trim().equalsIgnoreCase("frown")) {
	    commandBegin=true;
	    commandName="frown"; 
	} else if (qname.trim().equalsIgnoreCase("cry")) {
	    commandBegin=true;
	    commandName="cry"; 
	} else if (qname.trim().equalsIgnoreCase("look")) {
	    commandBegin=true;
	    commandName="look"; 
	} else if (qname.trim().equalsIgnoreCase("speak")) {
	    commandBegin=true;
	    commandName="speak"; 
	} else if (qname.trim().equalsIgnoreCase("voice")) {
	    commandBegin=true;
	    commandName="voice"; 
	} else if (qname.trim().equalsIgnoreCase("speed")) {
	    commandBegin=true;
	    commandName="speed"; 
	} else if (qname.trim().equalsIgnoreCase("accel")) {
	    commandBegin=true;
	    commandName="accel"; 
	} else if (qname.trim().equalsIgnoreCase("open")) {
	    commandBegin=true;
	    commandName="open"; 
	} else if (qname.trim().equalsIgnoreCase("close")) {
	    commandBegin=true;
	    commandName="close"; 
	} else
	    System.out.print(qname);
    }
    /**
     * Mirrors startElement, but only two closings emit events, crl and sync; every other branch
     * just resets flags and names.
     */
    public void endElement (String namespaceURI, String lname, String qname){
	if(qname.trim().equalsIgnoreCase("crl")) {
	    System.out.println("<:> Script File closed correctly <:>");
	    // Loaded after the script's command events, since the root element closes last.
	    cnsCenter.load(new ParserEvent("start"));
	}else if (qname.trim().equalsIgnoreCase("robot")) {
	    robotBegin=false;
	    // Each closing tag sets destination to null instead of restoring an enclosing value, so a
	    // command inside robot that follows a closed part is prefixed with the string "null".
	    destination=null;
	} else if (qname.trim().equalsIgnoreCase("face")) {
	    partBegin=false;
	    destination=null;
	} else if (qname.trim().equalsIgnoreCase("eyes")) {
	    partBegin=false;
	    destination=null;
	} else if (qname.trim().equalsIgnoreCase("eyebrows")) {
	    partBegin=false;
	    destination=null;
	} else if (qname.trim().equalsIgnoreCase("neck")) {
	    partBegin=false;
	    destination=null;
	} else if (qname.trim().equalsIgnoreCase("eyelids")) {
	    partBegin=false;
	    destination=null;
	} else if (qname.trim().equalsIgnoreCase("mouth")) {
	    partBegin=false;
	    destination=null;
	} else if (qname.trim().equalsIgnoreCase("wait")) {
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("sync")) {
	    // The sync element's text was already loaded by characters; this extra event is loaded
	    // when the element closes.
	    cnsCenter.load(new ParserEvent("null*unsync*"));
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("flush")) {
	    periodBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("move")) {
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("normal")) {
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("smile")) {
	    commandBegin=false;
	    commandName=null;
	}else if (qname.trim().equalsIgnoreCase("cry")) {
	    commandBegin=false;
	    commandName=null;
	}else if (qname.trim().equalsIgnoreCase("frown")) {
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("speed")) {
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("accel")) {
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("look")) {
	    commandBegin=false;
	    commandName=null;
	} else if (qname.trim().equalsIgnoreCase("speak")) {
	    commandBegin=false;
	    commandName=null;
	}else if (qname.trim().equalsIgnoreCase("voice")) {
	    commandBegin=false;
	    commandName=null;
	}	else if (qname.trim().equalsIgnoreCase("open")) {
	    commandBegin=false;
	    commandName=null;
	}	else if (qname.trim().equalsIgnoreCase("close")) {
	    commandBegin=false;
	    commandName=null;
	} else
	    System.out.print(qname);
    }
    /**
     * Builds the chunk's text one char at a time and trims it. SAX may deliver one element's text
     * in several chunks, and while commandName is set each chunk becomes its own event, even one
     * that is only whitespace (giving, for example, "face*smile*").
     */
    public void characters(char[] ch, int start, int length) {
	String temp="";
	for(int i=start;i<start+length;i++) 
	    temp+=ch[i];
	temp=temp.trim();
	if (commandName!=null && commandName.length()>0) {
	    // For <face><smile>2</smile></face> this gives "face*smile*2"; with no destination set,
	    // string concatenation yields the prefix "null".
	    String command=destination+"*"+commandName+"*"+temp;
	    cnsCenter.load(new ParserEvent(command));
	    System.out.println(destination+"<:>"+commandName+"<:>"+temp+"<:");
	} 
    }
    /**
     * Stores the writer in a field and starts from a tab indent; the writer is neither flushed nor
     * closed here.
     */
    public void writeCRL(Node node, PrintWriter pW) {
	this.pW=pW;
	write (node,"\t");
    }
    /**
     * Only a document node produces output; its children are visited, but every other node type
     * reaches default and writes nothing.
     */
    private void write(Node node, String indent) {
	switch (node.getNodeType()) {
	case Node.DOCUMENT_NODE:
	    pW.println(indent+"<?xml version=\'1.0\'?>");
	    NodeList list = node.getChildNodes();
	    for (int i = 0; i < list.getLength(); i++) {
		write(list.item(i),indent);
	    }
	    break;
	default:
	    break;
	}
    }
    int n_tab=0;
    private Element e;
    private Document doc;
    PrintWriter pW;
    private DocumentBuilder dB;
    /**
     * Receives every event this handler produces; being final, it is fixed at construction.
     */
    private final MNS cnsCenter;
    private int stageCounter=0;
    private boolean 
	robotBegin=false,
	partBegin=false,
	devicesBegin=false,
	commandBegin=false,
	trgtInstrBegin=false,
	periodBegin=false,
	speedBegin=false,
	modeBegin=false;
    private String destination;
    /**
     * Non-null only between a command's opening and closing tags; characters emits events only
     * while it is set.
     */
    private String commandName;
    private String targetCommandInstrs;
}
