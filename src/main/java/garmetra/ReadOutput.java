/*
 * Parses an output XML file with SAX and, when the QuantumOutputValue element closes, picks one
 * stored state at random, weighted by its Alpha2 plus Beta2 values, into finalstate. startElement
 * records which of the State, Alpha2 or Beta2 elements is open. characters then files that
 * element's text under the current slot, and a Beta2 value closes the slot and advances the shared
 * index. The store array and its index are static, while mystate belongs to each instance.
 */
package garmetra;

import java.util.Random;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class ReadOutput
    extends DefaultHandler
{
	
ReadOutput()
    {
    }


// Save all the text from the XML to these attributes   1048 580 - 2^20 entries

public void startElement(String uri, String localName,
                            String qname, Attributes attributes) {
	if((qname.trim()).equalsIgnoreCase("QuantumOutputValue")){
		System.out.println("Output File opened correctly");
		commandBegin = false; //neither
	}else if((qname.trim()).equalsIgnoreCase("State")){
		//store the states. 
		commandBegin = true;
		commandName = "State";
	}
	else if((qname.trim()).equalsIgnoreCase("Alpha2")){
		// get the command
		commandBegin = true;
		commandName = "Alpha2";
		
	}else if((qname.trim()).equalsIgnoreCase("Beta2")){ 
			// get the command
			commandBegin = true;
			commandName = "Beta2";
	}
	else{
		commandBegin = false;
	}
}

/**
 * Only the first characters call after a start tag is used, because commandBegin is cleared at the
 * end. A slot's StoreOutput is created on first use, even for whitespace between elements.
 */
public void characters(char[] ch, int start, int length) {
   // read values 
   String newvalue = new String(ch, start, length);
   String value = newvalue.trim();
   
   if(store[storeindex] == null)
	   store[storeindex] = new StoreOutput();
   
   if (commandBegin){
	   
	   if(commandName.trim().equalsIgnoreCase("State"))
		   mystate[storeindex] = value;
	   else if(commandName.trim().equalsIgnoreCase("Alpha2")){
		   store[storeindex].alpha = Double.parseDouble(value);
	   }else if(commandName.trim().equalsIgnoreCase("Beta2")){
		   // Each group must end with Beta2, because any State or Alpha2 read after it lands in
		   // the next slot. Non-numeric text makes parseDouble throw NumberFormatException.
		   store[storeindex].beta = Double.parseDouble(value);
		   
		   // done - move on to the next state
		   storeindex++;
	   }
	   
	   commandBegin = false;
	   
	   }
}

public void endElement(String uri, String localName, String qname) {
	if((qname.trim()).equalsIgnoreCase("QuantumOutputValue")){
		System.out.println("The Output State file closed");
		// start generating states
		getState();
	}
}

/**
 * Adds each slot's Alpha2+Beta2 to a running total and keeps the first state whose total is above
 * a random number in [0,1). For example, pairs summing to 0.3 and 0.7 give totals 0.3 and 1.0, so
 * a draw of 0.5 picks the second state. If no total is above the draw, finalstate keeps its old
 * value.
 */
public void getState(){
	   Random randomnumber = new Random();
	   double randnum = randomnumber.nextDouble();
	   double[] probability = new double[storeindex];
	   String[] tempstates = new String[storeindex];
	   double cummulativeprobability = 0;
	
	   String result = new String("00000000000000000000");
	   
	   for(int temp=0; temp < storeindex; temp ++){ // Added values to the array
		   probability[temp] = store[temp].alpha + store[temp].beta + cummulativeprobability;
		   cummulativeprobability = probability[temp];
	   }
	   // everything set	
	   for(int temp=0; temp < storeindex; temp ++) // now parse the random number. 
	   { 
  		if(probability[temp] > randnum){
  			finalstate = new String(mystate[temp]);
  			 break;
  		}  	
  }
}
private boolean commandBegin = false;
private String commandName = new String();
public String [] mystate = new String[1048580];
public boolean[] alpha;
public boolean[] beta;
public String finalstate = new String();
public static StoreOutput[] store = new StoreOutput[1048580];
private static int storeindex=0;

}
