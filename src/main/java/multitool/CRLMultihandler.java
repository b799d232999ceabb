/*
 * Splits a CRL XML script into one output file per robot while SAX parses it. Outside a robot
 * block, sync and wait only change state, and robot files opened inside a sync are marked
 * synchronized. When a robot element starts, its first non-empty text opens a new MultiFile
 * numbered from a counter and starts it with a crl tag. Tags and text inside that robot block are
 * then copied to the file until the robot element ends and closes it with a closing crl tag.
 * Messages go to an optional ActionListener, which also gets "parser done" at the end of the crl
 * element.
 */
package multitool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Vector;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CRLMultihandler extends DefaultHandler {
	
	public CRLMultihandler() {
		 	super();
		   	MultiFiles = new Vector();		 		   	
	}

	public CRLMultihandler(File file) {	
		super();
	   	MultiFiles = new Vector();		 		   	
	}
   	public void endDocument() throws SAXException {
   		super.endDocument();  		
   		
   	}
   	
   	/**
   	 * A fresh list and counter per parse, so files are numbered from robot0.crl again. A list
   	 * fetched earlier through getScripts keeps the previous parse's files.
   	 */
   	public void startDocument() throws SAXException {
   		super.startDocument();
   		
   		MultiFiles = new Vector();
   		counter = 0;   
   	}
   		  		  
  
   public void startElement(String namespaceURI, String lname,
      String qname, Attributes attrs) {
		   // start elements
   
		   if (qname.trim().equalsIgnoreCase("crl")) {
				showComm("<:> Script File opened correctly <:>");
		   }
		   else if (qname.trim().equalsIgnoreCase("robot")) {
			   robotBegin = true;			    
			   // destination only ever holds the literal "robot" or null, so the reference
			   // comparisons below tell robot scope from the rest.
			   destination = "robot";
			   commandBegin = false;		   
		   }
		   else if (destination != "robot") {
				   if (qname.trim().equalsIgnoreCase("sync")) {
					   commandBegin = true;
					   commandName = "sync";
					   synchro = true;
				   }
				   else if (qname.trim().equalsIgnoreCase("wait")) {
					   commandBegin = true;
					   commandName = "wait";
				   }
				   else {
					   System.out.print (qname);
				   }
				    
		   }
		   else {
			   // we within the "robot" scope
			   if (qname.trim().equalsIgnoreCase("sync")) {
				   // A sync tag is followed by a newline, while other tags are not, so a command's
				   // text lands on the same line as its opening tag.
				   pW.write  ("<" + qname.trim() + ">\n");
			   }
			   else {
				   pW.write  ("<" + qname.trim() + ">");			   
			   }
			   commandBegin=true;
		   }
 		     
   }

   public void endElement(String namespaceURI, String lname, String qname) {
        if (qname.trim().equalsIgnoreCase("crl")) {
        	showComm("<:> Script File closed correctly <:>");
            if (listener != null) {
                // The listener learns the whole script was handled; the event id is this handler's
                // hash code.
                listener.actionPerformed(new ActionEvent(this, this.hashCode(), "parser done"));
            }

       }
		else if (qname.trim().equalsIgnoreCase("robot")) {
			robotBegin = false;			    
			destination = null;
			// Ends the current robot's file; a later robot element opens a new writer.
			pW.write  ("</crl>\n");
			pW.close();

		}
		else if (destination == null) {
			 // we outside the "robot" scope
			if (qname.trim().equalsIgnoreCase("sync")) {
				commandBegin = false;
				commandName = null;
				synchro = false;
			}			
			else if (qname.trim().equalsIgnoreCase("wait")) {
				commandBegin = false;
				commandName = null;
			}			
			else {
				pW.write  ("</" + qname.trim() + ">\n");
				commandBegin = false;
			}				
		}
		else {
				// we present in the robot scope
				pW.write  ("</" + qname.trim() + ">\n");
				commandBegin = false;		
		}

   }     

  
  
   public void characters(char ch[], int start, int length) {
	String temp = "";
		 
	// Gathers the chunk's characters and trims them, so whitespace-only chunks between tags are
	// ignored.
	for (int i=start;i < (start+length);i++) {
		temp=temp+ch[i];
	}
	temp=temp.trim();		    
	if (robotBegin) {
		if (destination == "robot") {		   
			if (!commandBegin) {
				if (temp.length()>0) {
					try {
						// for each robot we have one MultiFile to write		 	
						mFile=new MultiFile("robot"+counter+".crl");
						mFile.setDest("robot"+temp);											
						showComm("Script for " + mFile.getDest() + " is being generated");
						MultiFiles.add(mFile);
						if (synchro) {
							mFile.setsynchro(true);
						}
						counter++;
						// Opening the stream creates the file or truncates an existing one, and
						// this writer becomes the target of all later writes.
						pW = new PrintWriter (new FileOutputStream(mFile));						
						pW.write("<crl>\n");
												
																
					}//end of try  
					catch(FileNotFoundException e) {
						e.printStackTrace(); 
					}
				}
			}
		}		
	}		

	// Text inside a command is copied to the file; text of a wait or sync outside any robot
	// belongs to no file. Other non-empty text, including the robot name just read, must parse
	// as an int or a NumberFormatException is thrown.
	if ((temp != null) && (temp.length()>0) && commandBegin) {
		if (destination == "robot") pW.write(temp);
	}
	else {
	   if ((temp != null) && (temp.length()>0)) {
			   mFile.setdestination (Integer.parseInt(temp));
	   }
	}
   }
   

   public CRLMultihandler (ActionListener listener) {
	  this();
	  this.listener = listener;
	  
   }
   
   /**
    * Sends the message to the listener when one is set, otherwise to standard output.
    */
   private void showComm(String m)
   {
      if ( listener != null ) {
          listener.actionPerformed( 
          new ActionEvent( this, this.hashCode(), m ));
      }
      else {
          System.out.println(m);
      }
   }     

	/**
	 * Stores the writer in the shared field used by write. Only a document node produces output
	 * here: the XML declaration, then a recursive pass over its children, which write nothing for
	 * other node types.
	 */
	public void writeCRL (Node node, PrintWriter pW) {
		this.pW= pW;
		write(node,"\t");
	}

	private void write(Node node, String indent) {
		int type=node.getNodeType();
		NodeList list;
		switch (type) {
			case Node.DOCUMENT_NODE: {
				pW.println(indent+"<?xml version='1.0'?>");
				list = node.getChildNodes();
				int i=0;
				while (i < list.getLength()) {
						write(list.item(i++),indent);
				}
				break;
	 		}
		}
		}
		
	/**
	 * Returns the handler's own vector, not a copy.
	 */
	public Vector getScripts () {
		return this.MultiFiles;
	}
	
	private int stageCounter=0;
	private boolean robotBegin=false;
	private boolean commandBegin=false;
	private Vector MultiFiles;		  
	private String destination = null;	
	private String commandName = null;
	private int counter=0;
	private boolean synchro=false;
	private PrintWriter pW;
	private MultiFile mFile;
	protected ActionListener listener = null;
	
}
