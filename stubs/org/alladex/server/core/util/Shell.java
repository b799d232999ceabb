// Stand-in for the AIML chat server's console (org.alladex.server.core.util.Shell): reads the lines
// typed to the server, writes its replies and its prompt.
package org.alladex.server.core.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;

public class Shell {
    private final BufferedReader in;
    private final PrintStream display;
    private final PrintStream prompt;

    public Shell(InputStream in, PrintStream display, PrintStream prompt) {
        this.in = new BufferedReader(new InputStreamReader(in));
        this.display = display;
        this.prompt = prompt;
    }

    /** Prompts with the bot's name and returns the next line, or null when the input has ended. */
    public String readLine(String bot) throws IOException {
        prompt.print(bot + "> ");
        prompt.flush();
        return in.readLine();
    }

    /** Prints one reply line in a single write. */
    public void reply(String line) {
        display.print(line + System.lineSeparator());
        display.flush();
    }
}
