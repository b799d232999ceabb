/*
 * Message carrying either a file or a text line; each constructor sets one field and leaves the
 * other null.
 */
package mainframe;

import java.io.File;

class FileMessage extends Message {
	
	private File file;
	private String line;
	FileMessage(File file) {
		this.file = file;
	}
	
	FileMessage(String line) {
		this.line = line;
	}

    public File getFile() {
		return file;
	}
    
    public String getLine(){
    	return line;
    }
}
