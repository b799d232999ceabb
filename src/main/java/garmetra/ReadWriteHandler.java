/*
 * Rebuilds the parsed XML into the static checkme buffer, echoing each tag name and all text.
 * Inside the listed command elements, numeric tokens are rewritten by comparing an input bit
 * string with an output bit string. Each token takes the next position in both strings. The
 * position counter charIndex runs on across every command element, so positions are used in
 * document order. Because checkme is static, text from successive handlers and parses keeps piling
 * up in the same buffer.
 */
package garmetra;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class ReadWriteHandler
    extends DefaultHandler
{
    /**
     * Both strings must hold at least as many characters as there are tokens in all the command
     * texts. Otherwise indexing past their end throws ArrayIndexOutOfBoundsException.
     */
    ReadWriteHandler(String in, String out){
          inputState = in.toCharArray();
          outputState = out.toCharArray();
    }
    char[] inputState;
    char[] outputState;
    

public void startElement(String uri, String localName,
                            String qname, Attributes attributes) {

    if((qname.trim()).equalsIgnoreCase("crl")){
        System.out.println("Script File opened correctly");
        commandBegin = false;
    }else if((qname.trim()).equalsIgnoreCase("wait")){
        // get the command
        commandBegin = true;
        commandName = "wait";
    }else if((qname.trim()).equalsIgnoreCase("flush")){
        // get the command
        commandBegin = true;
        commandName = "flush";
    }else if((qname.trim()).equalsIgnoreCase("move")){
        // get the command
        commandBegin = true;
        commandName = "move";
    }else if((qname.trim()).equalsIgnoreCase("normal")){
        // get the command
        commandBegin = true;
        commandName = "normal";
    }else if((qname.trim()).equalsIgnoreCase("smile")){
        // get the command
        commandBegin = true;
        commandName = "smile";
    }else if((qname.trim()).equalsIgnoreCase("frown")){
        // get the command
        commandBegin = true;
        commandName = "frown";
    }else if((qname.trim()).equalsIgnoreCase("cry")){
        // get the command
        commandBegin = true;
        commandName = "cry";
    }else if((qname.trim()).equalsIgnoreCase("look")){
        // get the command
        commandBegin = true;
        commandName = "look";
    }else if((qname.trim()).equalsIgnoreCase("speak")){
        // get the command
        commandBegin = true;
        commandName = "speak";
    }else if((qname.trim()).equalsIgnoreCase("speed")){
        // get the command
        commandBegin = true;
        commandName = "speed";
    }else if((qname.trim()).equalsIgnoreCase("accel")){
        // get the command
        commandBegin = true;
        commandName = "accel";
    }else if((qname.trim()).equalsIgnoreCase("open")){
        // get the command
        commandBegin = true;
        commandName = "open";
    }else if((qname.trim()).equalsIgnoreCase("close")){
        // get the command
        commandBegin = true;
        commandName = "close";
    }
    else{
        commandBegin = false;
    }
    // Only the element name is echoed, so attributes of the parsed file do not appear in checkme.
    checkme.append("<" + qname + ">");
}
boolean commandBegin = false;
String commandName = new String();
int dataStringIndex = 0;
int charIndex = 0;
public static StringBuffer checkme = new StringBuffer();

/**
 * Text outside a command, or without any digit, is copied unchanged. Only the first text chunk
 * after a command's start tag is rewritten.
 */
public void characters(char[] ch, int start, int length) {
   // read commands 
   String value = new String(ch, start, length);
   String trimmedvalue = value.trim();

   boolean numberflag = false;
   int numberpresent = 0;
   int[] readvalue= new int[5]; 

   if (commandBegin){
          if(value.trim().length() > 0){
                  for(int temp=0; temp < 10; temp++) { // 0 to 9
                      numberpresent = value.indexOf(Integer.toString(temp));
                      if(numberpresent >= 0){
                        // do numbers exist ? 
                          numberflag = true;
                      }
                  }
              if(numberflag == true){
         
              // Splitting on a single space makes "" tokens between double spaces, and words in a
              // text that has any digit are tokens too. Each token still takes one position.
              String[] splitnumbers = trimmedvalue.split(" ");
              for(int i=0; i < splitnumbers.length; i++){ // get all the data
                      // keep the value where input and output agree, otherwise write the output level
                      if(inputState[charIndex] == outputState[charIndex]){
                        checkme.append(splitnumbers[i] + " "); 
                      }
                      else if (outputState[charIndex] == '1'){
                         checkme.append("100 "); 
                      }
                      else if (outputState[charIndex] == '0'){
                         checkme.append("20 "); 
                      }
                      charIndex++;
              }
              
                  
              }else{
                  checkme.append(value); 
              }
          }
          else{
              checkme.append(value); 
          }
      commandBegin = false;
     }else{
         checkme.append(value); 
     }
}

public void endElement(String uri, String localName, String qName)
{
    checkme.append("</" + qName + ">");
}


}
