package garmetra;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

/**
 * Analyze the CRL file and reads the values to be put in the ckt file. 
 */

public class CrlAnalysis {

    
    /**
     * Invoke the XML parser and read data values between tags.
     * @param crlfile path of the CRL file
     */
    
    public static void readFile(String crlfile)	
	{
		// Parses the CRL file and stores the combined input value in inputstream.
		File f = new File(crlfile);
		
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        parserFactory.setValidating(false);

        try {
            // Do not resolve external entities
            parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            
            // Create a SAX Parser
            SAXParser mParser = parserFactory.newSAXParser();
            GarmeTraFile parserinit = new GarmeTraFile();
            
            // The second argument is the handler
            mParser.parse( f, parserinit);
            // Reached only if parsing succeeds. On error inputstream keeps its previous value.
            inputstream = parserinit.inputvalue;
            System.out.println("Did I find it? :" +  parserinit.binvalue);
            System.out.println("We have " + parserinit.countnumbers + " value data");
            
           } catch(ParserConfigurationException pce) {
            System.out.println("Could not create that parser.");
            System.out.println(pce.getMessage());
        }
        catch(SAXException se) {
            System.out.println("Problem with the SAX parser.");
            System.out.println(se.getMessage());
        }
        catch(IOException ioe) {
            System.out.println("Error reading file.");
            System.out.println(ioe.getMessage());
        }
    }

    /**
     * Reads the ckt file and inserts the input state after its second line.
     * Returns false when the file cannot be read, so it is not written over.
     *
     */
    static boolean readCktFile(String cktfile){
        try{
            BufferedReader datastream = 
                new BufferedReader(new FileReader(cktfile)); //read file
        
        int insert=0; //insert data string only once.
        
        // Create a GenerateProb instance by reflection with a test input.
        try{
        	// Loads GenerateProb from the default package and calls its first public constructor
        	// with a fixed bit string. A failure is only printed.
        	Class probclass = Class.forName ("GenerateProb");
        	Constructor[] probConstructor = probclass.getConstructors();
        	Object[] obj = new Object[1]; 
        	obj[0] = "1010001";
        	try{
        		probConstructor[0].newInstance(obj);
        	}catch(Exception e){e.printStackTrace();}
        	            	
        } catch(ClassNotFoundException e) {
        	e.printStackTrace();
        }

        String line;
        // Read till the end of the file
        while ((line = datastream.readLine()) != null)
            {
            cktfilecontents.append(line + "\n" ); //write data
            //Insert data only once.
            if(insert == 1)
            	cktfilecontents.append("<Prep number=\"" + 
                  inputstream + "\"" + " value=\"1\"/>\n"); //write data

            // The Prep element is appended right after the second line of the file, because insert
            // is 1 only there.
            insert ++; 
            }
        datastream.close(); //close file
        }catch(IOException e){
        	
        	System.out.println("Error reading file.");
        	System.out.println(e.getMessage());
        	return false;
        }
        return true;
    }
    
    
    /**
     * Write the circuit, the modified inputs states to the ckt file.
     * 
     *
     */
    static void writeInputs(String cktfile){
        
        try{
            BufferedWriter datastream = 
                new BufferedWriter(new FileWriter(cktfile)); //open file, overwrites.
            
            datastream.write(cktfilecontents.toString()); //write data

            datastream.close(); //close the stream
            
        }catch(IOException e){
        	
        }
    }
    
    
   public static void main(String[] args) 
    {
        // Order matters. readCktFile uses inputstream set by readFile, and writeInputs writes what
        // readCktFile collected. At least two arguments are needed.
        if(args.length > 1){
            readFile(args[0]);
            // read the ckt file and modify as required.
            // write to the file, unless it could not be read
            if(readCktFile(args[1]))
            writeInputs(args[1]);
            
        }else{
            System.out.println("Usage: java CrlAnalysis Crlfile.crl inputcrkt.xml");            
        }
    }
      static int inputstream=0; // input value read from the CRL file
      /**
       * Static and never cleared, so a second run in the same JVM appends to the earlier contents.
       */
      static StringBuffer cktfilecontents = new StringBuffer(); //data in string form to be written to CKT file.
}
