/*
 * Collects fortunes from every .frt file in a fixed directory and hands out a random one. The
 * constructor reads each file line by line, joining the text of trimmed lines into the current
 * fortune until a short '%' line ends it. That fortune is kept only if its whitespace-separated
 * token count fits the allowed range. getRandom then picks one of the kept fortunes uniformly.
 * load, the ParserListener callback, prints the event data trimmed.
 */
package devs.speechpackage.fortunegen;

import norrivik.ParserEvent;
import norrivik.ParserListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public class FortuneTeller implements ParserListener {

	private Vector fortunes;
	
	public static String daName;
	
	
	public void load(ParserEvent pe) {
		
		System.out.println(((String)pe.getData()).trim());
	}
	
	/** Loads the fortunes from the .frt files in the location directory */
	  
	public FortuneTeller() {
	    File directory;
	    String[] files;
	    BufferedReader in;
	    String curDir;

	    curDir = System.getProperty("user.dir");
	    
	    
	    // location is initialised before this body runs, even though it is declared at the end of
	    // the class. It is a relative path, resolved against the working directory printed beside
	    // it.
	    directory = new File(location);
	    System.out.println( curDir +"  "+ directory);
	    
	    fortunes = new Vector(1,1);

	  

	    // list returns null when the directory is missing or unreadable; then nothing is loaded
	    // and only the paths are printed.
	    files = directory.list();
	    if (files != null) {

	      for (int i = 0;i < files.length;i++) {
	        String filename;

	        filename = files[i];
	        if (filename.endsWith(".frt")) {
	        	System.out.println(filename);

	          try {

	            in = new BufferedReader(
	                     new FileReader(location + "/" + filename));
	            String str;
	            String result = "";
	            while ((str = in.readLine()) != null) {
	              str = str.trim();
	              if (str.length() > 0) {
	                // A '%' line longer than five characters is fortune text with the '%' dropped,
	                // e.g. "%Hello there" adds "Hello there".
	                if (str.charAt(0) == '%') {
	                  /* a short '%' line ends the current fortune */
	                  if (str.length() <= 5) {
	                    StringTokenizer parser = new StringTokenizer(result);
	                    // Only fortunes of 3 to 199 tokens are kept. Text outside that range is
	                    // dropped, and the next fortune starts empty.
	                    if (parser.countTokens() < 200 &&
	                        parser.countTokens() >= 3) {
	                      fortunes.add(result);
	                    }
	                    result = "";
	                  }
	                  else {
	                    result += str.substring(1);
	                  }
	                }
	                else { 
	                  // Other lines of five characters or fewer are skipped. Lines are joined with
	                  // no space between them, so "Good luck" followed by "today!" gives "Good
	                  // lucktoday!".
	                  if (str.length() > 5) {
	                    result += str; 
	                   }
	                }
	              }
	            }
	            // Text after the last short '%' line of a file is not stored. An IOException drops
	            // the rest of that file without a message.
	            in.close();

	          }
	          catch (IOException e) {

	          	
	          }
	        }
	      }
	    }
	    else {
	    	System.out.println(curDir +"  "+ directory);
	    }
	    }
  
  public String getRandom() {
	    int element;

	    // Math.random is below 1, so the index runs from 0 to size-1; with no fortunes loaded,
	    // size is 0 and get(0) throws.
	    element = (int)(Math.random() * fortunes.size());
	    
	      System.out.println(element + " selected" + fortunes.size() + " cont " + (String)fortunes.get(element));
	      return (String)fortunes.get(element);
	  }

private String location ="./devs/devs/speechpackage/fortunegen";

}
