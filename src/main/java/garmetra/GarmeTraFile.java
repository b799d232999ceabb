package garmetra;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class GarmeTraFile
    extends DefaultHandler
{
	String tag; //what tag the contents belong to


GarmeTraFile()
    {
    }

public void startElement(String uri, String localName,
                            String qname, Attributes attributes) {

	// The root crl tag resets the state. Every other tag starts a command whose text is read next.
	if((qname.trim()).equalsIgnoreCase("crl")){
		System.out.println("Script File opened correctly");
		commandBegin = false;
	}else{
		// get the command
		commandBegin = true;
		commandName = qname.trim();
	}
}

public void characters(char[] ch, int start, int length) {
   // read commands 
   String value = new String(ch, start, length);
   String trimmedvalue = value.trim();

   boolean numberflag = false;
   int numberpresent = 0;
   int[] readvalue= new int[5]; 

   // Only the first text chunk after a start tag is read, because commandBegin is cleared at the
   // end of this call.
   if (commandBegin){
		  if(value.trim().length() > 0){
				  // numberflag becomes true if any digit 0 to 9 appears anywhere in the text.
				  for(int temp=0; temp < 10; temp++) { // 0 to 9
					  numberpresent = value.indexOf(Integer.toString(temp));
					  if(numberpresent >= 0){
						// do numbers exist ? 
						  numberflag = true;
					  }
				  }
			  if(numberflag == true){
			 // repeat the analysis for more than 1 postion in the value vector.
			  String[] splitnumbers = trimmedvalue.split(" ");
			  readvalue = new int[splitnumbers.length]; // as many as the text holds
			  for(int i=0; i < splitnumbers.length; i++){ // get all the data
				  if(!splitnumbers[i].matches("[-+]?[0-9]+")) continue; // a word, or "" between two spaces
				  databStrings[dataStringIndex] = new DataBetweenTags();

				  if(i>0){
					  databStrings[dataStringIndex].continueDataFlag = true; //continue reading data values
					  
				  }
		          readvalue[i] = Integer.parseInt(splitnumbers[i]); //parse the value
		          // A value above 50 gives bit 1, otherwise 0. So "30 80" contributes "01".
		          if(readvalue[i] > 50)
		        	  databStrings[dataStringIndex].binaryvalue = "1";
			         databStrings[dataStringIndex].dataString = splitnumbers[i]; //store this value
			         countnumbers++; //we have found a number
			         dataStringIndex++; //a new entry for every value found
			  }
				  
			  }
		  }
	  commandBegin = false;
   }
}

public void endElement(String uri, String localName, String qname) {
	if((qname.trim()).equalsIgnoreCase("crl")){
		/* We have read the inputs, 
		 * store the inputs, with equivalent number.
		 */
		if(countnumbers <= 20){
			// With 20 bits or fewer, the base-2 value fits in an int, up to 1048575. For example
			// "01" gives 1.
			String holdbinary = combineBinaryValues();
		 inputvalue = Integer.parseInt( holdbinary, 2 );
		 System.out.println(" Integer value = " + inputvalue + " binary value " + holdbinary);
		 binvalue = holdbinary; //store the binary value
		}else{
			System.out.println("Warning: Required inputs are " + countnumbers + " and the present version allows only 20.");
		}	
	}
}

/**
 * Bits are joined in reading order, so the first number read becomes the most significant bit.
 */
public String combineBinaryValues(){
	 String binaryString = new String();
	 for(int i=0; i < dataStringIndex; i++){                
		 binaryString = binaryString.concat(databStrings[i].binaryvalue);
	 }
	 return binaryString;
}
int countnumbers=0; //how many numbers were found
int inputvalue=0; //holds the input value
String binvalue = new String();

private boolean commandBegin = false;
private String commandName = new String();
/**
 * Holds at most 100 numbers.
 */
DataBetweenTags[] databStrings = new DataBetweenTags[100];
int dataStringIndex = 0;
};
