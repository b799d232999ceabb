/*
 * Runs a background thread that parses an XML file with a SAX handler whenever process is called.
 * process stores the file, sets enabled and notifies; run wakes, clears the flag and parses while
 * holding the same lock. A call to process therefore blocks until a running parse finishes, and
 * each request leads to one parse.
 */
package norrivik;

import java.io.File;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

import robot.CRLRobothandler;

public class CRLSAXParser extends Thread{
    public CRLSAXParser() { 
	SAXParserFactory factory = SAXParserFactory.newInstance();
	try {
	    parserSAX = factory.newSAXParser();
	} catch (Exception t) {
	    t.printStackTrace();
	}
	start();
    }
    public void addParserListener(ParserListener listener) {
	this.listener=listener;	      
    }
    public synchronized void process (File file, Object target) {
	inputFile=file;
	handler=new CRLRobothandler(target);
	enabled=true;
	notifyAll();
    }
    /**
     * Reuses the handler from an earlier call or from chngHandler; with none set, run skips the
     * parse.
     */
    public synchronized void process (File file){
	inputFile=file;
	enabled=true;
	notifyAll();
    }
    public void chngHandler(DefaultHandler handler) {
	this.handler=handler;
    }
    private String parse(String line) {
	if(listener!=null)
	    listener.load(new ParserEvent(line)); 
	return line;
    }
    public void run() {
	while(true) 
	    try {
		synchronized (this) {
		    while (!enabled) {
			try {
			    // The one-second timeout only makes the loop check the flag again.
			    wait(1000);
			} catch (InterruptedException e) {
			}
		    }
		    enabled=false;
		    if(handler!=null && inputFile!=null)
			parserSAX.parse(inputFile,handler);
		}
	    } catch (Exception e) {
		e.printStackTrace(); 
	    }
    }
    private boolean Multi=false;
    private File inputFile;
    private PrintWriter fW;
    private ParserListener listener;
    private DefaultHandler handler;
    private boolean enabled=false;
    private SAXParserFactory factorySAX;
    private DocumentBuilderFactory factoryDOM;
    private SAXParser parserSAX;
}
