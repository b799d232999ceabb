/*
 * Reads the command line, then splits the XML input into numbered temporary files, one per robot
 * block. It starts the requested number of parser threads, which share one CRL_Files counter so
 * that each file index goes to exactly one thread. When file output is on, every thread writes to
 * the same CRL_Output_File, and main closes that file only after all threads finish.
 */
package norrivik.xiay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Starting point of the application.
 * The parameters are set here.
 */
public class CRL {
	private static String file_name;
	private static int n_threads = 3;
	private static String pattern = "robot";
	private static int output_option = 0;
	private static String output_file_name;


	public static void show_error() {
		System.out.println("USAGE: java CRL xml_file [-n nthreads] [-p pattern] [-o filename]");
		System.out.println("[-n nthreads] defines thread number used to process parsing. (default: 3)");
		System.out.println("[-p pattern]  decide which part of the xml will be send to the robots. (default robot)");
		System.out.println("[-o -1(screen)/1(file)] decide output options: screen / file. (default: screen)");
		System.out.println("");
		System.exit(0);
	} 
	
	/**
	 * Reads the flag at pos and its value at pos+1. -n sets the thread count and -p sets the
	 * element name to follow. -o takes an output file name and turns file output on. Any other
	 * flag prints usage and exits.
	 */
	public static void check_setting(String[] setting, int pos) {
		if (setting[pos].equals("-n")) 
			n_threads = Integer.parseInt(setting[pos+1]);
		else if (setting[pos].equals("-p")) 
			pattern = setting[pos+1];
		else if (setting[pos].equals("-o")) {
			output_file_name = setting[pos+1];
			output_option = 1;
		} else
			show_error();
	}
	

	
	public static void main(String[] args) throws IOException {
		// Only 1, 3, 5 or 7 arguments reach the work below: the file name, then up to three
		// flag/value pairs. For example, "in.xml -n 4 -p face" has length 5, so check_setting runs
		// at positions 1 and 3; any other count prints usage and exits.
		if (args.length <= 0 && args.length >= 8)  
			show_error();
		else if (args.length == 1) {
			file_name = args[0];
		} else if (args.length == 3) {
			file_name = args[0];
			check_setting(args, 1);
		} else if (args.length == 5) {
			file_name = args[0];
			check_setting(args, 1);
			check_setting(args, 3);
		} else if (args.length == 7) {
			file_name = args[0];
			check_setting(args, 1);
			check_setting(args, 3);
			check_setting(args, 5);
		} else 
			show_error();
		
		CRL_File_Seperator file_sept = new CRL_File_Seperator(file_name);
		int file_num = file_sept.seperation();
		CRL_Files crl_file = new CRL_Files(file_num);
		CRL_Output_File output_file;
		if (output_option == 1) 
			output_file = new CRL_Output_File(output_file_name);
		else
			output_file = null;
		// activate all parser threads
		List<CRL_Parser> parsers = new ArrayList<>();
		// The threads pull indices from the same counter, so each one keeps parsing files until
		// none are left.
		for (int i = 0; i < n_threads; i++) {
			CRL_Parser crl_parser = new CRL_Parser(crl_file, pattern, output_option, output_file);
			crl_parser.start();
			parsers.add(crl_parser);
		}
		// Joining first keeps the shared output file open until every parser has written its last
		// result.
		if (output_option == 1) {
			// wait for all parsers before closing the output file
			for (CRL_Parser parser : parsers) {
				try {
					parser.join();
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			output_file.close_file();
		}
	}

}
