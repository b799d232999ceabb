// Stand-in for the AIML chat server's trace output (org.alladex.server.core.util.Trace).
package org.alladex.server.core.util;

import java.io.PrintStream;

public class Trace {
    private static PrintStream out = System.out;

    public static void setOut(PrintStream stream) {
        out = stream;
    }

    public static void log(String message) {
        out.print(message + System.lineSeparator());
    }
}
