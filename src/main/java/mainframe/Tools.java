/*
 * Splits a string into an array of tokens, on whitespace or on the characters of a given delimiter
 * set; runs of separators give no empty tokens, and empty input gives an empty array.
 */
package mainframe;

import java.util.StringTokenizer;
import java.util.Vector;

/**
 * String helpers shared by the parsers and the motor system.
 */
public class Tools {
    public static String[] tokenize(String input) {
	Vector v = new Vector();
	StringTokenizer t = new StringTokenizer(input);
	while (t.hasMoreTokens()) v.addElement(t.nextToken());
	String[] cmd = new String[v.size()];
	for (int i = 0; i < cmd.length; i++) cmd[i] = (String)v.elementAt(i);
	return cmd;
    }
    /**
     * Each character of delim separates on its own, so "a*b,,c" with delim "*," gives {"a", "b",
     * "c"}.
     */
    public static String[] tokenize(String input, String delim) {
	Vector v = new Vector();
	StringTokenizer t = new StringTokenizer(input,delim);
	while (t.hasMoreTokens()) v.addElement(t.nextToken());
	String[] cmd = new String[v.size()];
	for (int i = 0; i < cmd.length; i++) cmd[i] = (String)v.elementAt(i);
	return cmd;
    }
}
