/*
 * Copies each block that runs from an opening robot tag to its closing tag out of the input file
 * and into its own file named Robot_Temp_ plus a sequence number. It finds tags in a lower-case
 * copy of each line, so the match ignores case. It returns how many files it wrote, and CRL_Parser
 * later rebuilds the same names from that count.
 */
package norrivik.xiay;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * Splits the xml file into several chapters
 */
class CRL_File_Seperator {
	private String file_name;
	private String from_tag = "<robot>";
	private String end_tag = "</robot>";

	/**
	 * default constructor
	 */
	public CRL_File_Seperator(String fname) {
		file_name = fname;
	}

	public int seperation() {
		// Starts at -1, so the first block becomes Robot_Temp_0 and file_num+1 is the block count.
		// Two blocks give files 0 and 1 and a return of 2.
		int file_num = -1;
		try {
			FileInputStream file_is = new FileInputStream(file_name);
			BufferedReader buff_is = new BufferedReader(new InputStreamReader(file_is));
			String line, line2, temp;
			line = buff_is.readLine();
			while( line != null) {
				temp = line.toLowerCase();
				if (temp.indexOf(from_tag) != -1) {
					file_num++;
					// The field is reused here, so after the first block it holds the latest
					// temporary file name instead of the input name.
					file_name   = "Robot_Temp_".concat(String.valueOf(file_num));
					FileOutputStream file_os = new FileOutputStream(file_name);
					BufferedWriter buff_os = new BufferedWriter(new OutputStreamWriter(file_os));
					//write down the first part of the file
					line = line.substring(temp.indexOf(from_tag), temp.length());
					temp = line.toLowerCase();
					// read next chunk of data
					if (line.length() == 0) {
						line = buff_is.readLine();
						temp = line.toLowerCase();
					}	
					while ( line != null) {
						if (temp.indexOf(end_tag) != -1) {
							// Writes the line up to and including the closing tag. The rest of the
							// line stays in line, and the continue below scans it for another
							// opening tag without reading a new line.
							line2 = line.substring(0, temp.indexOf(end_tag) + end_tag.length());
							buff_os.write(line2);
							buff_os.newLine();
							buff_os.close();
							file_os.close();
							//write back the data in line
							line = line.substring(temp.indexOf(end_tag) + end_tag.length(), line.length());   
							temp = line.toLowerCase();
							//read next chunk of data
							if (line.length() == 0) {
								line = buff_is.readLine();
								if (line != null)
									temp = line.toLowerCase();
							}
							break;
						}
						buff_os.write(line);
						buff_os.newLine();
						line = buff_is.readLine();
						if (line != null)
							temp = line.toLowerCase();
					}
					continue;
				}
				//no robot tag in this line, read the next one
				line = buff_is.readLine();
			}
			buff_is.close();
			file_is.close();
		}
		catch(IOException e)  {
			// Any read or write error ends the whole program.
			System.out.println("error in file");
			System.exit(0);
		}
		return file_num+1;
	}
}
