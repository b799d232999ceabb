package multitool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;

import mns.MNSEvent;

import monitors.CommCenter;

/**
 * MultiClient sends communication events to the control program and handles
 * the messages received from it.
 */
public class MultiClient implements ActionListener {
    /**
     * Sends "BYE" to Control over the open connection; other buttons are never compared, so they
     * start another client.
     */
    private JButton sendButton;
    private JButton whoButton;
    private JButton quitButton;
    private JButton fileButton;
    private JButton whisperButton;
    private JPanel buttonPanel;
    private MultiClientListener listener = null;
    private InetAddress host;
    private Socket conn;
    private PrintWriter out;
    private BufferedReader in;
    private int localPort = 0;
    private int toPort = 7000;
    private volatile boolean sendFileOK; // set by the reading thread when the server answers GO
    private Vector files;

    /** Create a MultiClient and start its operations */
    public MultiClient(MultiClientListener mcl) {
        listener = mcl;
        startClient();
    }

    /** Create a MultiClient without starting it (yet). */
    public MultiClient() {
    }

    /** Start the client thread */
    public void startClient() {
        new ChatClientThread(this).start();
    }

    /** Set the listener and start the client */
    public void addListener(MultiClientListener mcl) {
        listener = mcl;
        startClient();
    }

    /** What to do when an MNSEvent is received */
    public void process(MNSEvent event) {
        // Data must be a String, because the cast sits outside the try in sendClientEvent.
        if (event.getData() != null)
            sendClientEvent((String) event.getData());
    }

    /** Respond to the quit button; any other source starts the client */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        String tmpString = "BYE"; // for the quit button.
        if (source == quitButton) {
            try {
                out.println(tmpString);
            } catch (Exception wbex) {
                CommCenter.showError("Multiclient: quitButton Error: " + wbex);
            }
        } else {
            startClient(); // start the client ...
            showComm("Multiclient: Client Started");
        }

    }

    /**
     * Send a broadcast message.
     */
    public void sendClientEvent(String s) {
        // Control reads the first word as the command, so the trailing space separates it from the
        // message.
        String tmpString = "BROADCAST ";
        try {
            tmpString = tmpString + s;
            out.println(tmpString);
            CommCenter.showDebug("Multiclient: Sending event is over: "
                    + tmpString);
        } catch (Exception wbex) {
            CommCenter.showError("Multiclient: SendMessage Error: " + wbex);
        }
    }

    /** Send a command to a single recipient. */
    public void whisperMethod(String s, String usersCmd) {
        String tmpString = "WHISPER ";
        try {
            // Format is "WHISPER <s> <usersCmd>", space-separated.
            tmpString = tmpString + s + " " + usersCmd;
            out.println(tmpString);
            CommCenter.showDebug("Multiclient: " + tmpString);
        } catch (Exception wbex) {
            CommCenter.showError("Multiclient: WhisperMethod Error: " + wbex);
        }

    }

    /** Send a file's content. */
    public void fileSend(String s, String dest) {
        try {
            // Format is "FILE", two spaces, destination, then the file path.
            String tmpString = "FILE  " + dest + " " + s; // to send to Control
            // Opened before anything is sent, so a missing file aborts before Control sees a FILE
            // command.
            FileReader fr = new FileReader(s);
            BufferedReader fin = new BufferedReader(fr);
            sendFileOK = false;
            out.println(tmpString);
            CommCenter.showDebug("Multiclient: File command sent: "
                    + tmpString);

            CommCenter.showDebug("Multiclient: Waiting for GO and sent: "
                    + tmpString);
            Date now = new Date();
            long start = now.getTime();
            // Waits at most about 1000 ms for the reader thread to see a line starting with GO and
            // set sendFileOK.
            while ((sendFileOK == false) && (now.getTime() - 1000 < start)) {
                now = new Date();
            }
            CommCenter.showDebug("Multiclient: Done waiting for GO. tmpString = "
                    + tmpString);

            if (sendFileOK) {
                CommCenter.showDebug("Multiclient: Received GO signal0");
                while (true) {
                    CommCenter.showDebug("Multiclient: Received GO signal1");
                    try {
                        // At end of file readLine returns null and new String(null) throws, so the
                        // catch below is the normal exit that sends STOP.
                        tmpString = new String(fin.readLine()); // should
                        // be
                        // the
                        // data
                        CommCenter.showDebug("Multiclient: Received GO signal2: "
                                + tmpString);
                        // Each file line goes out as its own "SEND <line>" message.
                        tmpString = "SEND " + tmpString;
                        out.println(tmpString);
                        CommCenter.showDebug("Multiclient: Received GO signal3");
                    } catch (Exception herr) {
                        tmpString = "STOP";
                        out.println(tmpString);
                        out.flush();
                        CommCenter.showDebug("Multiclient: Received GO signal4: "
                                + tmpString);
                        return;
                    }

                }

            } else {
                CommCenter.showDebug("Multiclient: Didn't receive GO after 1 second. Aborting.");
            }
        } catch (Exception ex) {
            CommCenter.showError("Multiclient: File sending error: " + ex);
        }
    }

    /** Request a list of current clientele from Control */
    public void whoInquire() {
        try {
            out.println("WHO");
        } catch (Exception wbex) {
            CommCenter.showError("Multiclient: whoInquire Error: " + wbex);
        }
    }

    /** Write to the appropriate medium */
    private void showComm(Object s) {
        // Prefixing "display: " lets the listener tell text to show apart from commands.
        if (listener != null)
            listener.multiCommand(new MultiClientEvent(
                    "display: " + s.toString()));
        else
            CommCenter.showComm(s);
    }

    /** A thread for fetching server info and handling it. */
    private static class ChatClientThread extends Thread {
        final MultiClient outer;

        public ChatClientThread(MultiClient m) {
            outer = m;
            try {
                // Zero lets the system pick any free local port.
                m.localPort = 0; // let the socket take any local port number
                m.host = InetAddress.getByName("localhost");
                m.conn = new Socket(m.host, m.toPort);
                m.in = new BufferedReader(new InputStreamReader(
                        m.conn.getInputStream()));
                // Auto-flush is on, so each println reaches Control without an explicit flush.
                m.out = new PrintWriter(m.conn.getOutputStream(), true);
                CommCenter.showDebug("Multiclient: server: " + m.host);
            } // try
            catch (Exception e) {
                CommCenter.showError("Multiclient: Constructor Error: " + e);
            }
        } // ChatClientThread constructor

        public void run() {
            String tmpString = "";
            try {
                // We are done setting up communications. Now say what
                // this computer is all about
                tmpString = "REGISTER  MultiTool";
                CommCenter.showDebug("Sending:  " + tmpString);
                outer.out.println(tmpString);
                while (true) {
                    // When the server closes the stream readLine returns null, new String(null)
                    // throws, and the loop ends in the catch below.
                    tmpString = new String(outer.in.readLine());
                    // Trimming and upper-casing make the prefix checks ignore surrounding spaces
                    // and letter case.
                    tmpString = tmpString.trim();
                    CommCenter.showDebug("Multiclient: Recieved packet: " + tmpString);
                    // Must come before the GO test, since "GOOD-BYE!" also starts with "GO".
                    if (tmpString.toUpperCase().startsWith("GOOD-BYE!")) {
                        outer.conn.close();
                        // Ends the whole program, not just this thread.
                        System.exit(0);
                    } else if (tmpString.toUpperCase().startsWith("START")) {
                        outer.showComm("Multiclient: " + tmpString.trim());
                        // Unlike showComm, this calls the listener directly, when there is one.
                        if (outer.listener != null)
                            outer.listener.multiCommand(new MultiClientEvent(
                                        "Start"));
                    } else if (tmpString.toUpperCase().startsWith("GO")) {
                        outer.sendFileOK = true;
                    } else if (tmpString.toUpperCase().endsWith("DONE")) {
                        outer.showComm("Multiclient: Recieved DONE");
                        if (outer.listener != null)
                            outer.listener.multiCommand(new MultiClientEvent("Done"));
                    } else {
                        outer.showComm("Multiclient: " + tmpString.trim());

                    }
                }
            }

            catch (Exception ie) {
                // remote system has gone off-line.
                CommCenter.showError("Multiclient: " + ie);
            }
        }// end run();
    } // end Inner class ChatClientThread


}

// end of MultiClient class
