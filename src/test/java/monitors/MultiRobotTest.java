/*
 * Shares one server panel, one robot build and three connected clients, all set up once in
 * start(), across every test, so messages pile up in the shared text areas. A daemon thread
 * answers each client's input dialogs: "localhost" for the IP prompt and the next queued name
 * otherwise. A name is therefore queued just before its client starts. Checks poll the server log,
 * the tool log and each client's area for expected lines, and the group-script test also decodes
 * servo bytes recorded for /dev/ttyS0.
 */
package monitors;

import static org.junit.Assert.*;

import brain.NetClient.RobotClient;
import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.nio.file.Files;
import java.util.*;
import java.util.List;
import javax.swing.*;
import org.junit.*;
import robot.Robot;

/**
 * Multi-robot jobs on loopback: MultiPanel's Server Start (MServer on port 7000 and the MultiTool),
 * a robot built from bhvsrc/robby.crl with three net clients robot1..3, wired as the robot
 * panel's net init does (each client with its own Robot; the robot's systems are static). The clients' host and name dialogs are answered as a person would.
 */
public class MultiRobotTest {
    static MultiPanel panel;
    /**
     * The panel's first and second text areas: the server log and the tool's log.
     */
    static JTextArea server, tool;
    /**
     * One message area for each client, never shown on screen.
     */
    static JTextArea[] net = { new JTextArea(), new JTextArea(), new JTextArea() };
    /**
     * Shared field holding the text that sendMessage broadcasts.
     */
    static JTextField msg = new JTextField();
    static RobotClient[] c = new RobotClient[3];
    /**
     * Names taken, in order, by the dialog-answering thread.
     */
    static final Deque<String> names = new ArrayDeque<>();

    /**
     * Unlike a plain tree walk, this does not include c itself and does not look inside a
     * component that already matched.
     */
    static <T> List<T> all(Container c, Class<T> k, List<T> l) {
        for (Component x : c.getComponents())
            if (k.isInstance(x)) l.add(k.cast(x));
            else if (x instanceof Container) all((Container) x, k, l);
        return l;
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds; on failure the message is the last text
     * read.
     */
    static void waitFor(JTextArea a, String s) throws Exception {
        String t = "";
        for (int i = 0; i < 100 && !(t = a.getText()).contains(s); i++)
            Thread.sleep(100);
        assertTrue(t, t.contains(s));
    }

    @BeforeClass
    public static void start() throws Exception {
        Thread answer = new Thread(() -> { // types "localhost", then the next name, and presses OK
            // Remembers each answered pane, so a pane still showing while its click is pending is
            // not answered twice.
            Set<JOptionPane> done = new HashSet<>();
            while (true) {
                for (Window w : Window.getWindows()) {
                    List<JOptionPane> ps = all(w, JOptionPane.class, new ArrayList<>());
                    if (!w.isShowing() || ps.isEmpty() || !done.add(ps.get(0))) continue;
                    JOptionPane p = ps.get(0);
                    // A prompt mentioning IP gets the host; any other gets the next name, or null
                    // once the queue is empty.
                    String v = String.valueOf(p.getMessage()).contains("IP") ? "localhost" : names.poll();
                    // The text is set and the first button pressed on the event thread, as a
                    // person typing and clicking OK would.
                    SwingUtilities.invokeLater(() -> {
                        all(p, JTextField.class, new ArrayList<>()).get(0).setText(v);
                        all(p, JButton.class, new ArrayList<>()).get(0).doClick();
                    });
                }
                // The daemon flag lets the JVM exit with this loop still running; an interrupt
                // ends it.
                try { Thread.sleep(50); } catch (InterruptedException e) { return; }
            }
        });
        answer.setDaemon(true);
        answer.start();
        panel = new MultiPanel();
        List<JTextArea> areas = all(panel.getContentPane(), JTextArea.class, new ArrayList<>());
        server = areas.get(0);
        tool = areas.get(1);
        panel.actionPerformed(new ActionEvent(panel, 0, "startServer"));
        // The server is ready once it reports loading a user.
        waitFor(server, "Loaded user");
        Robot[] robot = { new Robot(), new Robot(), new Robot() }; // the last one built holds the static MNS and NNS
        System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
        javax.speech.Central.registerEngineCentral("com.sun.speech.freetts.jsapi.FreeTTSEngineCentral");
        File commands = new File("mns/generatedRobotCommands.crl"); // written once the robot is built
        commands.delete();
        // Only the third robot is built, since the systems it makes are static and shared by all
        // three.
        robot[2].constructRobot(new File("bhvsrc/robby.crl"));
        for (int i = 0; i < 3; i++) {
            // Queued before startClient so the answer thread types this client's name into its
            // dialog.
            names.add("robot" + (i + 1));
            c[i] = new RobotClient(net[i], msg, robot[i]);
            c[i].startClient();
            Robot.getSensor().addnnsModule(c[i]);
            // Waiting for each welcome keeps registration in order, so the clients are robot1,
            // robot2 and robot3.
            waitFor(net[i], "Welcome robot" + (i + 1) + "!");
        }
        // Waits up to 20 seconds for the command file the build writes; there is no assertion if
        // it never appears.
        for (int i = 0; i < 200 && !commands.exists(); i++) Thread.sleep(100);
    }

    @Test
    public void whoListsRobotsAndBroadcastReachesTheOthers() throws Exception {
        c[0].whoInquire();
        // WHO from robot1 must list robot2, and a broadcast from robot1 must reach robot3.
        waitFor(net[0], "robot2\tStatus:");
        msg.setText("hello");
        c[0].sendMessage();
        waitFor(net[2], "RECIEVED: BROADCAST robot1 hello");
    }

    @Test
    public void informReachesTheOthers() throws Exception {
        c[1].sendClientInform("eyes moved");
        waitFor(net[0], "INFORM: robot2>eyes moved");
    }

    @Test(timeout = 20000) // the old reader race left fileSend waiting for GO for ever
    public void fileFromAnotherFolderIsSavedInTheReceiversFolder() throws Exception {
        File dir = Files.createTempDirectory("sender").toFile(), sent = new File(dir, "hello.crl");
        // The appended comment holds the temporary folder's path, so the sent content differs from
        // the rbtrsc copy.
        Files.write(sent.toPath(), (new String(Files.readAllBytes(new File("rbtrsc/hello.crl").toPath())) + "<!-- " + dir + " -->\n").getBytes());
        new File("hello.crl.rbt").delete();
        c[0].fileSend(sent.getAbsolutePath(), "robot3"); // as the File button sends the dialog's file
        // The receiver saves under the bare file name plus .crl.rbt in the working folder,
        // whatever folder the sender read from.
        waitFor(net[2], "Done writing file hello.crl.rbt");
        assertArrayEquals(Files.readAllBytes(sent.toPath()), Files.readAllBytes(new File("hello.crl.rbt").toPath()));
    }

    @Test
    public void groupScriptIsSplitSentAndRunSeriallyThenInSyncThenRobot1Again() throws Exception {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        // The script has robot1's move, then a sync block with robot2 and robot3, then robot1
        // again: four segments.
        Files.write(new File(dir, "group.crl").toPath(), ("<crl><robot>1 <eyes><move>20 80</move></eyes></robot><sync>"
                + "<robot>2 <eyes><move>70 30</move></eyes></robot><robot>3 <mouth><move>30</move></mouth></robot></sync>"
                + "<robot>1 <eyes><move>45 55</move></eyes></robot></crl>").getBytes());
        // setVisible does nothing, so loadScript reads the preset directory and file without
        // showing a dialog.
        panel.fileDialog = new FileDialog((Frame) null) { public void setVisible(boolean b) {} }; // the chosen file
        panel.fileDialog.setDirectory(dir.getPath());
        panel.fileDialog.setFile("group.crl");
        panel.actionPerformed(new ActionEvent(panel, 0, "loadScript"));
        panel.actionPerformed(new ActionEvent(panel, 0, "runScript")); // before any parse: one error, then idle
        waitFor(tool, "Multitool error");
        Thread.sleep(1000);
        // One more second without a second error shows that the failed run went idle instead of
        // repeating.
        assertEquals(1, tool.getText().split("Multitool error", -1).length - 1);
        panel.actionPerformed(new ActionEvent(panel, 0, "procesScript"));
        // Segments are numbered from 0 in script order: 0 and 3 go to robot1, 1 to robot2 and 2 to
        // robot3, so i % 3 picks the receiving client.
        for (int i = 0; i < 4; i++) waitFor(net[i % 3], "Done writing file robot" + i + ".crl.rbt");
        // File robot2 is the third segment, robot3's mouth move.
        assertTrue(new String(Files.readAllBytes(new File("robot2.crl.rbt").toPath())).contains("<mouth><move>30</move>"));
        int before = commsim.Device.received("/dev/ttyS0").length;
        panel.actionPerformed(new ActionEvent(panel, 0, "runScript"));
        waitFor(tool, "Parallel arbiter: 2");
        String log = server.getText(); // newest first
        // The log is newest first, so lastIndexOf finds the oldest DONE; the sync sends must come
        // after it and robot1's first send before it.
        int firstDone = log.lastIndexOf("Incoming Message: BROADCAST DONE");
        assertTrue(log, log.indexOf("TO robot2") < firstDone && log.indexOf("TO robot3") < firstDone);
        assertTrue(log, firstDone < log.lastIndexOf("TO robot1:"));
        // Waits for 28 bytes: seven moves of four bytes, two eyes servos three times plus one
        // mouth servo.
        for (int i = 0; i < 50 && commsim.Device.received("/dev/ttyS0").length < before + 28; i++) Thread.sleep(100);
        byte[] b = commsim.Device.received("/dev/ttyS0");
        List<Integer> moved = new ArrayList<>(); // servo n moves: n, high, low, 180+n
        for (int i = before; i + 3 < b.length; i++)
            if (b[i] >= 1 && b[i] <= 16 && (b[i + 3] & 0xff) == 180 + b[i]) moved.add((int) b[i]);
        assertEquals(Arrays.asList(2, 3), moved.subList(0, 2)); // robot1's eyes first
        Collections.sort(moved);
        assertEquals(Arrays.asList(1, 2, 2, 2, 3, 3, 3), moved); // then 2 and 3, and robot1's second part
        // Waits until the newest DONE is newer than the newest send to robot1, that is, until
        // robot1's last segment is done.
        for (int i = 0; i < 50 && (log = server.getText()).indexOf("Incoming Message: BROADCAST DONE") > log.indexOf("TO robot1:"); i++)
            Thread.sleep(100);
        assertTrue(log, log.indexOf("Incoming Message: BROADCAST DONE") < log.indexOf("TO robot1:")); // which reports DONE
        c[0].whoInquire();
        // After the whole run, robot1 reports itself ready again.
        waitFor(net[0], "robot1\tStatus: ready");
    }

    @Test
    public void parseOrRunWithNoFileOrNoServerGivesTheNoticeOnly() throws Exception {
        List<Throwable> thrown = new Vector<>();
        // Collects exceptions from any thread, so a failure on the event thread or a worker still
        // shows in the final check.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> thrown.add(e));
        panel.currentFileOpener = null;
        // A dialog with no file set acts as a cancelled choice.
        panel.fileDialog = new FileDialog((Frame) null) { public void setVisible(boolean b) {} }; // cancelled
        // A second panel whose server is never started, given a real script so only the server
        // check can stop it.
        MultiPanel noServer = new MultiPanel();
        noServer.fileDialog = new FileDialog((Frame) null) { public void setVisible(boolean b) {} };
        noServer.fileDialog.setDirectory("rbtrsc");
        noServer.fileDialog.setFile("hello.crl");
        panel.actionPerformed(new ActionEvent(panel, 0, "loadScript"));
        noServer.actionPerformed(new ActionEvent(noServer, 0, "loadScript"));
        // Both commands go to all three panels, including a fresh multitool.MultiPanel with
        // nothing loaded.
        for (ActionListener p : new ActionListener[] { panel, noServer, new multitool.MultiPanel() })
            for (String c : new String[] { "procesScript", "runScript" })
                p.actionPerformed(new ActionEvent(p, 0, c));
        SwingUtilities.invokeAndWait(() -> { });
        // The first panel prints the file notice once for each of its two commands.
        assertEquals(2, tool.getText().split("First select a file", -1).length - 1);
        String t = all(noServer.getContentPane(), JTextArea.class, new ArrayList<>()).get(1).getText();
        assertEquals(2, t.split("Server must be started first!", -1).length - 1);
        assertEquals("[]", thrown.toString());
    }

    @Test
    public void waitBeforeTheFirstRobotGoesToNoRobotsFile() throws Exception {
        multitool.CRLMultihandler h = new multitool.CRLMultihandler();
        String crl = "<crl><wait>2</wait><robot>1 <eyes><move>20 80</move></eyes></robot></crl>";
        // A wait before the first robot must still leave just one script.
        javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser().parse(new java.io.ByteArrayInputStream(crl.getBytes()), h);
        assertEquals(1, h.getScripts().size());
    }
}
