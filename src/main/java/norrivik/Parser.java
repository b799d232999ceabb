/*
 * Abstract thread base for script parsers, holding a file list and a listener, and offering a
 * static DOM-to-text writer plus tokenizers that delegate to Tools. run does nothing here, so
 * starting an instance has no effect unless a subclass overrides it.
 */
package norrivik;

import java.io.File;
import java.io.PrintWriter;
import java.util.Vector;

import mainframe.Tools;

import org.w3c.dom.Comment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

public abstract class Parser extends Thread {
    protected Vector files; 
    public ParserListener listener;
    public PrintWriter fW;
    public void addParserListener(ParserListener listener){
	this.listener=listener;
    }
    public void test() {
	// The relative name is resolved against the working directory.
	File f = new File("robot.xml");
	process(f);
    }
    public abstract void process(File file);
    public File[] getFiles() {
	return (File[]) files.toArray(new File[0]);
    }
    public abstract void process(Object target);
    /**
     * Writes element names without attributes and nests children three spaces deeper; text and
     * comment data are trimmed, blank ones are skipped, and comments are written as bare text with
     * no comment markers.
     */
    public static void writeCRL(Node node, String indent, PrintWriter fW) {
	switch (node.getNodeType()) {
	case Node.DOCUMENT_NODE:{
	    // Uses print, not println, so the declaration shares its line with the first child's
	    // output.
	    fW.print(indent+
				"<?xml version=\'1.0\'?>");
				NodeList list = node.getChildNodes();
				for (int i = 0; i < list.getLength(); i++) {
				    writeCRL(list.item(i),indent, fW);
				}
				break;
	}
	case Node.DOCUMENT_TYPE_NODE:{
	    DocumentType docType = (DocumentType)node;
	    fW.println("<!DOCTYPE " + docType.getName() + ">");
	    break;
	}
	case Node.ELEMENT_NODE:{
	    Element e = (Element)node;
				fW.println(indent+"<"+e.getTagName()+">");
				String ind = indent+"   ";
				NodeList list = e.getChildNodes();
				for (int i = 0; i < list.getLength(); i++) {
				    writeCRL(list.item(i),ind,fW);
				}
				fW.println(indent+"</" + e.getTagName()+">");
				break;
	}
	case Node.TEXT_NODE : {
	    String nod=((Text)node).getData().trim();
	    if (nod.length()>0 && nod!=null)
		fW.println(indent+nod);
	    break;
	}
	case Node.COMMENT_NODE:{
	    System.out.println("Comment  node: " +
						    node.getClass().getName());
				String nod=((Comment)node).getData().trim();
	    if (nod.length()>0 && nod!=null)
					fW.println(indent+nod);
				break;
	}
	default: {
	    System.out.println("Ignoring unknown node: " +
						    node.getClass().getName());
	    break;
	}

	}
    }
    protected String[] tokenize(String input) {
	return Tools.tokenize(input);
    }
    protected String[] tokenize(String input, String delim) {
	return Tools.tokenize(input, delim);
    }

    public void run() {
    }
}
