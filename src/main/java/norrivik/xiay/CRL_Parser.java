/*
 * Worker thread that repeatedly takes the next file index from the shared counter and runs a SAX
 * parse of the matching temporary file with a CRL_Handler, stopping when the counter returns -1.
 */
package norrivik.xiay;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.helpers.DefaultHandler;

/**
 * This java class parses the given XML file. One Thread can go through more  than one file 
 */  
class CRL_Parser extends Thread {
	private CRL_Files crl_files;
	private String file_prefix = "Robot_Temp_";
	private String pattern;
	private int  output_option;
	private CRL_Output_File buff_os;

	public CRL_Parser (CRL_Files cf, String patt, int output_opt, CRL_Output_File ofile) {
		crl_files = cf;
		pattern = patt;
		output_option = output_opt;
		buff_os = ofile;
	}

	public void run() {
		while (true) {
			int file_num = crl_files.get_file_num();
			// The name is built before the check, but an index of -1 ends the loop before the name
			// is used.
			String file_name = new StringBuffer(file_prefix).append(file_num).toString();
			if (file_num == -1)
				break;
			// A fresh handler for each file keeps tag state and the robot name from carrying over
			// between files.
			DefaultHandler handler = new CRL_Handler(pattern, output_option, buff_os);

			SAXParserFactory factory = SAXParserFactory.newInstance();
			try {
				SAXParser saxParser = factory.newSAXParser();
				saxParser.parse( new File(file_name), handler);
			} catch (Throwable t) {
				t.printStackTrace ();
			}
		}
	}
}
