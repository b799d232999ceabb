/*
 * Runs SAX parsing of script files on a background thread that starts as soon as the object is
 * built. process records a file and interrupts the thread. The run loop waits in one-second slices
 * and parses only when a wait is interrupted, feeding events to the current handler. Both
 * constructors turn off external general and parameter entities; the no-argument one leaves the
 * handler null until chngHandler sets it.
 */
package multitool;

import java.io.File;
import java.io.PrintWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

public class CRLSAXParser extends Thread {
	public CRLSAXParser() {		
	   SAXParserFactory factory = SAXParserFactory.newInstance();
	   disableExternalEntities(factory);
	   try
	   {
		   parserSAX = factory.newSAXParser();
	   }
	   catch ( Exception e)
	   {
		   e.printStackTrace();
	   }
   	   // The thread starts here, so process can be called right after construction.
   	   start();
    }
	public CRLSAXParser(DefaultHandler handler) {		
	   SAXParserFactory factory = SAXParserFactory.newInstance();
	   disableExternalEntities(factory);
	   try
	   {
		   parserSAX = factory.newSAXParser();
	   }
	   catch ( Exception e)
	   {
		   e.printStackTrace();
	   }	   
	   this.handler = handler;
	   start();
    }

   // keep the parser from resolving external entities in script files
   private static void disableExternalEntities(SAXParserFactory factory) {
      try {
         factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
         factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      }
      catch ( Exception e) {
         e.printStackTrace();
      }
   }
  
   /**
    * If the interrupt arrives while a parse is running, the interrupted flag stays set and the
    * next wait throws at once, so the new file is still parsed on the next pass.
    */
   public synchronized void process(File file) {
      this.inputFile = file;
      interrupt();
   }
   public void chngHandler ( DefaultHandler handler) {
	   this.handler=handler;
   }

   public void run() {
      while(true) {
         try {
            synchronized(this) {
               try {
                  // Timeouts without an interrupt just loop again and parse nothing.
                  this.wait(1000);
               }
               catch(InterruptedException intr) {
                  if (parserSAX != null && inputFile != null) {
                      // The parse runs while holding this object's lock, so a call to process
                      // blocks until the current parse finishes.
                      parserSAX.parse( inputFile, handler );
                  }
               }
            } 
         }
         catch(Exception e) {
            // Errors are printed and the loop continues, so one bad file does not stop the thread.
            e.printStackTrace();
         }
      }
   }

   private File inputFile=null;   		  

   private DefaultHandler handler = null;
   private SAXParserFactory factorySAX = null;
   private DocumentBuilderFactory factoryDOM = null;
   private SAXParser parserSAX = null;
   private PrintWriter fW = null; 
	
}
