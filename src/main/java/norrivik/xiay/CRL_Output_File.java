/*
 * Holds one buffered writer on the output file. Parsed text is appended through save_to_file, and
 * the text only reaches the disk when the buffer fills or close_file runs.
 */
package norrivik.xiay;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * this class saves the parsed results into the output file
 */
public class CRL_Output_File {
	/**
	 * Both streams are static, so all instances share them and creating a new instance replaces
	 * them.
	 */
	private static FileOutputStream file_os;
	private static BufferedWriter buff_os;

	public CRL_Output_File(String file_name) {
		try {
			file_os = new FileOutputStream(file_name);
			buff_os = new BufferedWriter(new OutputStreamWriter(file_os));
		} 
		catch(IOException e) {
			System.out.println("error on creating output file stream");
			System.exit(0);
		}
	}
	/**
       Writes the given text to the output file.
	 */
	public void save_to_file(String text) {
		try {
			buff_os.write(text, 0, text.length());
		} 
		catch(IOException e) {
			System.out.println("error on output parsed results to file");
			System.out.println(e.getMessage());
			System.exit(0);
		}
	}

	public void close_file() {
		try {
			// Flushing first pushes any buffered text into the file before its stream is closed.
			buff_os.flush();
			file_os.close();
			buff_os.close();
		} 
		catch(IOException e) {
			System.out.println("can not close the output file");
			System.exit(0);
		}
	}

}
