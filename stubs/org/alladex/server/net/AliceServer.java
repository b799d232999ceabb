// Stand-in for the AIML chat server (org.alladex.server.net.AliceServer): a small in-process AIML
// engine that serves a Shell. server.properties names the bots ("bots", the first is current) and
// the AIML files each loads at startup ("bot.<name>"). "/talkto <bot>" picks the bot, "/load <file>"
// loads the file's categories (pattern with *, template with <star/>) into the current bot, and any
// other line gets the current bot's reply, printed as "[time] <bot>> <reply>" (nothing when no
// pattern matches).
package org.alladex.server.net;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.alladex.server.core.Globals;
import org.alladex.server.core.util.Shell;
import org.alladex.server.core.util.Trace;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class AliceServer {
    private final Shell shell;
    /** Categories of each bot: pattern to template; a later file replaces a pattern's template. */
    private final Map<String, Map<String, String>> bots = new LinkedHashMap<>();
    private String current;

    public AliceServer(String propertiesPath, Shell shell) {
        this.shell = shell;
        for (String bot : Globals.getProperty("bots", "").trim().split("\\s+")) {
            if (bot.isEmpty())
                continue;
            bots.put(bot, new LinkedHashMap<String, String>());
            current = current == null ? bot : current;
            for (String file : Globals.getProperty("bot." + bot, "").trim().split("\\s+"))
                if (!file.isEmpty())
                    load(bot, file);
        }
        if (current == null)
            Trace.log("No bots named in " + propertiesPath);
    }

    /** Serves the shell's lines until its input ends. */
    public void startup() {
        try {
            String line, reply;
            while (current != null && (line = shell.readLine(current)) != null) {
                line = line.trim();
                if (line.startsWith("/talkto "))
                    talkto(line.substring(8).trim());
                else if (line.startsWith("/load "))
                    load(current, line.substring(6).trim());
                else if (!(reply = respond(line)).isEmpty())
                    shell.reply("[" + new SimpleDateFormat("HH:mm:ss").format(new Date()) + "] "
                            + current + "> " + reply);
            }
        } catch (IOException e) {
            Trace.log("Shell input failed: " + e);
        }
    }

    public static void shutdown() {
        Trace.log("AIML server stopped");
    }

    private void talkto(String bot) {
        if (bots.containsKey(bot))
            current = bot;
        else
            Trace.log("No bot named " + bot);
    }

    private void load(String bot, String path) {
        try {
            NodeList categories = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(path)).getElementsByTagName("category");
            for (int i = 0; i < categories.getLength(); i++) {
                Element category = (Element) categories.item(i);
                String pattern = category.getElementsByTagName("pattern").item(0).getTextContent();
                StringBuilder template = new StringBuilder();
                NodeList parts = category.getElementsByTagName("template").item(0).getChildNodes();
                for (int j = 0; j < parts.getLength(); j++) {
                    Node part = parts.item(j);
                    template.append("star".equals(part.getNodeName()) ? "<star/>" : part.getTextContent());
                }
                bots.get(bot).put(pattern.replaceAll("[^\\p{L}\\p{N}*]+", " ").trim(), template.toString().trim());
            }
            Trace.log("Loaded " + categories.getLength() + " categories from " + path + " into " + bot);
        } catch (Exception e) {
            Trace.log("Cannot load " + path + ": " + e);
        }
    }

    /** The template of the matching pattern with the most words, its <star/> filled from the input. */
    private String respond(String line) {
        String input = line.replaceAll("[^\\p{L}\\p{N}]+", " ").trim();
        String reply = "";
        int best = -1;
        for (Map.Entry<String, String> category : bots.get(current).entrySet()) {
            StringBuilder regex = new StringBuilder();
            int words = 0;
            for (String word : category.getKey().split(" ")) {
                regex.append(regex.length() > 0 ? " " : "").append("*".equals(word) ? "(.+)" : Pattern.quote(word));
                words += "*".equals(word) ? 0 : 1;
            }
            Matcher m = Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE).matcher(input);
            if (words > best && m.matches()) {
                best = words;
                reply = category.getValue().replace("<star/>", m.groupCount() > 0 ? m.group(1) : "");
            }
        }
        return reply;
    }
}
