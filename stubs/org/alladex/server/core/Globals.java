// Stand-in for the AIML chat server's global settings (org.alladex.server.core.Globals): holds the
// properties of server.properties for AliceServer.
package org.alladex.server.core;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.alladex.server.core.util.Trace;

public class Globals {
    private static final Properties properties = new Properties();

    public static void load(String path) {
        try (InputStream in = new FileInputStream(path)) {
            properties.load(in);
        } catch (IOException e) {
            Trace.log("Cannot read " + path + ": " + e);
        }
    }

    public static String getProperty(String key, String def) {
        return properties.getProperty(key, def);
    }
}
