/*
 * Turns the parts of a robot's controller into a Swing tree and into a CRL XML file.
 * constructModel gathers each part's name and commands into nested Vectors, and processHierarchy
 * turns those Vectors into DefaultMutableTreeNodes recursively. saveXMLModel builds a DOM of
 * robot, part, devices, min, max, command and targets elements. printXMLTree then prints that DOM
 * inside a crl wrapper, in the nesting CRLRobothandler reads. Both static fields hold state from
 * the latest call, and printXMLTree writes only through out.
 */
package robot;

import devs.motorpackage.asc16.Servo;
import devs.speechpackage.SpeechGenerator;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mns.BioDevice;
import mns.Command;
import mns.MNSRobotPart;

import monitors.CommCenter;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class Constructor {
	
	private Robot robot;
	
	/**
	 * Static and rebuilt on each constructModel call.
	 */
	private static Vector rHierarch; 

  public Constructor() {
    
  }
 
  /** 
   * builds a swing tree structure from the robot parts of the controller and their commands
   * @param robot the robot being modelled
   * @return a DefaultMutableTreeNode rooted at "Robot" with one subtree per robot part
   */
  public static DefaultMutableTreeNode constructModel(Robot robot){
  	
  
  	// Every element is cast to MNSRobotPart below.
  	Vector mnsrobotparts=robot.getController().getCnsRobotParts();
  	

    // Element 0 of each Vector is its node label; later elements are subtrees when they are
    // Vectors and leaves otherwise.
    rHierarch= new Vector(1,1);
  	
    rHierarch.add(0, "Robot");
  	  	
  	for(int i=0;i<mnsrobotparts.size();i++){
  		
  		Vector robotpart=new Vector();
  		
  		// Placed first, so processHierarchy uses the part name as this subtree's label.
  		robotpart.add(((MNSRobotPart)mnsrobotparts.elementAt(i)).getName()); // node 2 of each part
  		
  		Vector commands=((MNSRobotPart)mnsrobotparts.elementAt(i)).getCommands();
  		
  		for(int j=0;j<commands.size();j++){
  			
  			// Each command becomes a leaf labelled by its string form.
  			robotpart.add(commands.elementAt(j)); // Node 3 of each part. List of commands (direct value) 
  			
  			System.out.println(commands.elementAt(j));
  		}
  		
  		rHierarch.add(robotpart);
  	}

  	return processHierarchy(rHierarch);
  }

  /**
   * ["Robot", ["arm", c1, c2]] gives Robot with child arm, which has leaves c1 and c2; a Vector
   * holding only a label gives a childless node.
   */
  private static DefaultMutableTreeNode processHierarchy(Vector hierarchy) {
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(hierarchy.elementAt(0));
    DefaultMutableTreeNode child;
    for(int i=1; i < hierarchy.size(); i++) {
      Object nodeSpecifier = hierarchy.elementAt(i);
      if (nodeSpecifier instanceof Vector) {
        child = processHierarchy((Vector)nodeSpecifier);  
      }
      else
        child = new DefaultMutableTreeNode(nodeSpecifier);  // Leaf
      node.add(child);
    }

    return(node);
  }

  /**
   * Set by saveXMLModel before printXMLTree runs.
   */
  private static PrintWriter out=null;
  
	public static void saveXMLModel(Robot robot,File f){
		
		try{
			
			out = new PrintWriter(new FileWriter(f));
		
	    try {
	            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	          
	            dbf.setValidating(false);
	            DocumentBuilder parser = dbf.newDocumentBuilder();
	            Document doc = parser.newDocument();
	      	  	
	        
	      
			Vector mnsrobotparts=robot.getController().getCnsRobotParts();
			
			Vector rHierarch=new Vector(1,1);
			
			Element root = doc.createElement("robot"); 
			  
			doc.appendChild(root);
			
	         // Read back, this text is stored as the robot id by the handler.
	         Text text = doc.createTextNode("robot");

	         root.appendChild(text);

			MNSRobotPart mnspart;
			
			Element part,devices,rpcommand,commandparam;
			
			for(int i=0;i<mnsrobotparts.size();i++){
				
				mnspart = ((MNSRobotPart)mnsrobotparts.elementAt(i));
				
				
			
				
				part=doc.createElement("part");
				Text partName = doc.createTextNode(mnspart.getname());

				part.appendChild(partName);
				
				root.appendChild(part);
				
								
				BioDevice[] biodevs=mnspart.getDevices();
				
				devices=doc.createElement("devices");
				
				int ldev=biodevs.length;
				
				// Space-separated lists with one entry per device, in the same order in all three;
				// servos 3 and 5 give devstrlist " 3 5".
				String devstrlist="";
				String minstr="";
				String maxstr="";
				
				for(int d=0;d<ldev;d++){
					// An exception for one device is ignored and the loop goes on to the next;
					// devices of other types add nothing.
					try{
					if(biodevs[d] instanceof Servo){
							
							
							devstrlist+=" "+((Servo)biodevs[d]).getMotorNumber(); //node 2 of each part
						
							maxstr+=" "+((Servo)biodevs[d]).getNormHighPosition();
						
							minstr+=" "+((Servo)biodevs[d]).getNormLowPosition();
					
					}else if(biodevs[d] instanceof SpeechGenerator){
								
								// A speech generator is listed as device 0, with 100 as both
								// limits.
								devstrlist+=" 0"; //node 2 of each part
								maxstr+=" 100";							
								minstr+=" 100";
					}
				}catch(Exception pp){
					
				}
						
					
				}
				Text deviceNames = doc.createTextNode(devstrlist);
				
				devices.appendChild(deviceNames);


				part.appendChild(devices);
			
				// min and max go inside devices after its text, so the handler reads them at its
				// device parameter level.
				Element dev=doc.createElement("min");

				Text minvalString = doc.createTextNode(minstr);
				
				dev.appendChild(minvalString);

				devices.appendChild(dev);
				

				dev=doc.createElement("max");

				Text maxvalString = doc.createTextNode(maxstr);
				
				dev.appendChild(maxvalString);

				devices.appendChild(dev);
				
				
				
				Vector commands=((MNSRobotPart)mnsrobotparts.elementAt(i)).getCommands();
				
				for(int j=0;j<commands.size();j++){
					
					 rpcommand = doc.createElement("command");
				      
	
					Command commandObj=(Command)commands.get(j);
					
					Text commandName = doc.createTextNode(commandObj.getName());
					
		         	rpcommand.appendChild(commandName);

					part.appendChild(rpcommand);
					
					Object[] instructions=commandObj.getCommand();
					
					if(instructions!=null){
					
						for(int k=0;k<instructions.length;k++){
							
							// Each instruction string gets its own targets element, and the
							// handler turns each into one ':' group.
							commandparam= doc.createElement("targets");
							 
							Text mot = doc.createTextNode(((String)instructions[k]));
							
							commandparam.appendChild(mot);
							
							rpcommand.appendChild(commandparam);
						}
						
					}
					
				}
			}

			// The prolog and the crl wrapper are printed directly; the DOM holds only the robot
			// element.
			out.println("<?xml version='1.0'?>");
			
			   out.print("<crl>");
			   // Starts at the document element, so the DOCUMENT_NODE case below is not reached
			   // from here.
			   printXMLTree(doc.getDocumentElement(), "   ");
			   out.println("\n </crl>");
			   out.close();
			   

	    } catch (ParserConfigurationException ex){
	    }

		}catch(IOException ex){
			
			// The file could not be opened or written, and the method returns without the success
			// message.
			CommCenter.showError("Robot not saved to: "+f.getAbsolutePath()+" :: "+ex);
			return;
		}
		
		// Shown even when the parser configuration exception above was ignored.
		CommCenter.showComm("Robot saved to: "+f.getAbsolutePath());
	}


	/**
	 * Indent grows by five spaces per level. An element with more than one child closes on its own
	 * line; with one or none it closes inline, as in "<min>10 20</min>". Text is trimmed, and
	 * whitespace-only text is skipped.
	 */
	private static void printXMLTree(Node nl, String indent) {
		
		   switch(nl.getNodeType()) {
		   	case Node.ELEMENT_NODE:
		   	{
		   		   Element elem = (Element) nl;
				   String name = elem.getTagName();
				   out.print("\n"+indent+"<"+name+">");

				   String newindent = "     "+indent;
				   nl = elem.getFirstChild();
				   int i=0;
				   while (nl != null) {
				   	  printXMLTree(nl, newindent);
				   	  nl = nl.getNextSibling();
				   	  i++;
				  }
				  if (i>1)
				  	out.print("\n"+indent+"</"+name+">");
				  else
				  	out.print("</"+name+">");
		   		break;
		   	}
		   	
		   	case Node.TEXT_NODE:
				   nl.getFirstChild();
				   Text texto=(Text)nl;

				   String data = texto.getData().trim();
				   if((data!=null)&&(data.length()>0)){
				   	
					 out.print(data); 
				   }
				   break;
		   		  
		   	case Node.DOCUMENT_NODE:
				   Node d = nl.getFirstChild();
				   
			      // Prints the prolog with the current indent, then each child at that same
			      // indent.
			      out.println(indent+"<?xml version='1.0'?>");
			      
			      
			      while(d!=null){
			    	  printXMLTree(d, indent);
						
			    	  d=d.getNextSibling();
			      }

		      break;
		   }
		   
	}

	
	

	
		
}
