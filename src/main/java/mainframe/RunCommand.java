/*
 * Runs a fixed command line with the caller's flags appended as one external process. It then
 * prints all of the process's standard output, followed by all of its standard error. An I/O
 * failure prints the error and ends the whole program.
 */
package mainframe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Runs the stampbc command with the given flags and prints its output.
 */

public class RunCommand {

	public RunCommand() {
		System.out.println("runTime interface ready");
	}

	/**
	 * With flags "prog.bs2" the line run is "stampbc -vs 0 prog.bs2". Runtime.exec splits it on
	 * whitespace, so an argument that contains spaces becomes several arguments. The flags
	 * parameter is reused to hold each line read back.
	 */
	public void runCommand(String flags){

		// Resetting comRun on each call keeps flags from one call out of the next.
		comRun="stampbc -vs 0 ";
		System.out.println("Here the command that will be run is: " + comRun);

		try {
			comRun+=flags;
			Process p = Runtime.getRuntime().exec(comRun);

			BufferedReader stdInput = new BufferedReader(new InputStreamReader(p.getInputStream()));
			BufferedReader stdError = new BufferedReader(new InputStreamReader(p.getErrorStream()));

			System.out.println("Here is the standard output of the command:\n");
			// Standard output is read to its end before standard error is read.
			while ((flags = stdInput.readLine ()) != null) {
				System.out.println(flags);
			}

			System.out.println("Here is the standard error of the command (if any):\n");
			while ((flags = stdError.readLine ()) != null) {
				System.out.println(flags);

			}
		}
		catch (IOException e) {
			e.printStackTrace();
			System.out.println(e);
			System.exit(-1);
		}
	}

	private String comRun;
}
