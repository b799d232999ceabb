/*
 * Connects a robot to a line-based text server on fixed port 7000 and relays traffic in both
 * directions. ChatClientThread's constructor runs on the caller's thread: it prompts for a host
 * and opens the socket, reader and writer on the owning client. Its run method then sends REGISTER
 * and reads server lines in a loop. That loop turns START, STOP, INFORM and BROADCAST lines into
 * RobotClientEvents for the listener, and it receives FILE transfers into local .rbt files. The
 * send methods each write one command line through the shared writer, and fileSend waits on
 * sendFileOK, which only the reading thread sets.
 */
package brain.NetClient;

import fenlador.FenlaDor;
import fenlador.BioThread;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import mns.MNSEvent;
import mns.MNSListener;

import multitool.MultiFile;

/*
 *  This class represents a robot client that can connect
 *   to the server and do simple communication tasks.
 */

public class RobotClient extends FenlaDor implements ActionListener, MNSListener{

    /**
     * Socket, writer and reader are assigned only in ChatClientThread's constructor. Until
     * startClient has run they are null, and each send method catches the resulting exception and
     * reports it instead of sending.
     */
    private Socket conn;
    private PrintWriter out;
    private BufferedReader in;
    private JTextField message;     // Used to send communication to other robots
    private JTextArea response;
    private JButton sendButton, whoButton, quitButton, fileButton, whisperButton;
    /**
     * Gets every START, STOP, INFORM and BROADCAST event. If it is null, the first such line
     * throws inside run and ends the reading loop.
     */
    private RobotClientListener listener;
    /**
     * Received script files, oldest first. The first finished FILE transfer creates the vector,
     * and each START command takes one file from it.
     */
    private Vector files;
    /**
     * Volatile so that the busy-wait in fileSend, running on another thread, sees the change.
     */
    private volatile boolean sendFileOK; // set by the reading thread when the server answers GO

    /*
    * Creates a robot client that shows its traffic in the given text area
    * and passes server commands on to the given listener.
    */
    public RobotClient( JTextArea response, JTextField message, RobotClientListener listener ) {

        super("netclient");

        this.response =response;
        this.listener =listener;
        this.message =message;


    }

    public RobotClient () {
        super("netclient");
    }

    /**
     * Each call builds a new ChatClientThread, which connects before it starts. Calling again
     * replaces conn, in and out with a new connection.
     */
    public void startClient() {

        new ChatClientThread(this).start();
    }

    /**
     * The event data must be a String. The cast happens before sendClientEvent's try, so a
     * ClassCastException escapes here.
     */
    public void process(MNSEvent event) {

        sendClientEvent( (String) event.getData() );
    }


    /**
     * Buttons are matched by identity. Quit sends BYE and whisper prompts for a recipient. Any
     * source that matches none of the button fields starts a new connection.
     */
    public void actionPerformed( ActionEvent event ) {
        Object source = event.getSource(); // is source the Send or Who button

        if ( source == sendButton || source == whoButton ) {
        } // end if

        else
        if ( source == quitButton ) {
            String tempString = "BYE";

            try {
                out.println(tempString);
            } catch (Exception e) {
                response.insert("quitButton Error: " + e, 0);
            } // end catch
        } // end if
        else
        if ( source == whisperButton ) {
            whisperMethod();
        } // end if
        else
        if ( source == fileButton ) {

        } // end if
        else {
            startClient();
            showComm("Client Started");
        }
    } // end actionPerformed method


    /**
     * The field is cleared only after println returns, so if out is null the typed text stays in
     * the field.
     */
    public void sendMessage() {
        String tempString = "BROADCAST ";

        try {
            tempString += message.getText();
            out.println(tempString); message.setText("");
            message.requestFocus();
        } catch (Exception e) {
            showComm ("SendMessage Error: " + e);
        } // end catch
    } // end sendMessage method


    public void sendClientInform(String message) {
        String tempString = "INFORM ";
        try {
            out.println(tempString + message);
            showComm("Sending event is over: "+tempString+" "+message);
        } catch (Exception e) {
            showComm ("SendMessage Error: " + e);
        } // end catch
    } // end sendClientInform method


    /**
     * Same wire format as sendMessage, but the text comes from the argument and the text field is
     * untouched, which lets process drive it.
     */
    public void sendClientEvent(String message) {
        String tempString = "BROADCAST ";
        try {
            tempString+=message;
            out.println(tempString);
            showComm("Sending event is over: "+tempString+" "+message);
        } catch (Exception e) {
            showComm ("SendMessage Error: " + e);
        } // end catch
    } // end sendClientEvent method

    /**
     * Inserts at offset 0, so the newest text is shown first. With a null area, as the no-argument
     * constructor leaves it, nothing is shown.
     */
    protected void showComm(Object receivedCommand) {
        if (response!=null) response.insert(receivedCommand + "\n", 0);
    } // end showComm method

    public void whisperMethod() {
        try {
            String tempString = "WHISPER " + JOptionPane.showInputDialog("Enter the recipient username: ");
            tempString += " " + message.getText();
            out.println(tempString);
            message.setText("");
            message.requestFocus();
        } catch (Exception e) {
            showComm ("WhisperMethod Error: " + e);
        } // end catch
    } // end whisperMethod method

    /**
     * Sender side of a transfer: announces 'FILE <sendee> <fileName>', polls every 10 ms until a
     * GO line is seen, then sends each line as 'SEND <line>' and ends with STOP. This must be
     * called off the reading thread, because only that thread sets sendFileOK.
     */
    public void fileSend(String fileName, String sendee) {
        try {
            String tempString = "FILE " + sendee + " " + fileName;
            // The file is opened before the FILE command goes out, so a missing file throws here
            // and nothing is sent.
            FileReader file = new FileReader(fileName);
            BufferedReader fileReader = new BufferedReader(file);
            // Cleared first so that a GO left over from an earlier transfer cannot start this one.
            sendFileOK = false;
            out.println(tempString);
            showComm("File command sent: " + tempString);

            while (!sendFileOK)
                Thread.sleep(10);

            if (sendFileOK) {

                try {
                    do {
                        // At end of file readLine returns null and new String(null) throws; the
                        // catch then sends STOP. For lines a and b this sends SEND a, SEND b,
                        // STOP.
                        tempString = new String(fileReader.readLine());
                        tempString = "SEND " + tempString;
                        out.println(tempString);
                    } while (true);
                } catch (Exception e) {
                    tempString = "STOP";
                    out.println(tempString);
                    out.flush();
                    showComm("End of Script Reached <:> Transaction completed");
                } // brace closing the inner try/catch block
            }  // brace closing the if statement
            else {
                showComm("Never received  GO. Aborting.");
            }
        } catch (Exception e) {
            showComm(e);
        } // brace closing the outer try/catch block
    } // end fileSend method

    /**
     * A GOOD-BYE! line from the server makes the reading thread close the socket and exit the
     * process.
     */
    public void quit() {
        try {
            out.println("BYE");
        } catch (Exception e) {
            showComm ("quit Error: " + e);
        } // end catch
    } // end quit method

    public void whoInquire() {
        try {
            String tempString = "WHO";
            out.println(tempString);
            message.requestFocus();
        } catch (Exception e) {
            showComm ("whoInquire Error: " + e);
        } // end catch
    } // end whoInquire method

    /*
    *This thread connects the robot to the server and registers it there
    */
    private static class ChatClientThread extends BioThread{

        String tempString; // Temporary storage location for incoming information
        final RobotClient robotClient;

        /**
         * Prompts for the host, resolves it and connects on the caller's thread, then stores conn,
         * in and out on the owning client. A failure is only shown, and those fields keep their
         * previous values.
         */
        public ChatClientThread( RobotClient mother ) {

            super("robotclient");
            robotClient =mother;

            try
            {


                String serverName = JOptionPane.showInputDialog("Enter the Serve name or IP: ");

                mother.showComm(serverName);
                int serverPort = 0;

                InetAddress host = InetAddress.getByName(serverName);
                serverPort = 7000;

                mother.conn =  new Socket (host, serverPort);
                mother.in =  new BufferedReader (new InputStreamReader (mother.conn.getInputStream ()));
                mother.out =  new PrintWriter (mother.conn.getOutputStream (),true);

                mother.showComm("server: " + host);
           }
           catch (Exception err)
           {
                mother.showComm("Constructor Error: " + err );
           } // brackets end try brace
        } // end constructor


        /**
         * Sends 'REGISTER <name>' and then handles server lines until an exception ends the loop.
         * Each line is trimmed and upper-cased for the tests, and the first test that matches
         * wins.
         */
        public void run() {
            try
            {
                StringBuffer ps =new StringBuffer("REGISTER ");
                ps.append(JOptionPane.showInputDialog("Enter your username for the chat: "));
               tempString=ps.toString();

                robotClient.showComm("Sending:  " + tempString);

                robotClient.out.println(tempString);
                do
                {
                    // When the server closes the stream, readLine returns null and this throws,
                    // leaving through the catch below.
                    tempString =new String(robotClient.in.readLine());

                    tempString =tempString.trim();
                    robotClient.showComm("Recieved packet: " + tempString);
                    // Tested before GO because 'GOOD-BYE!' also starts with GO and would otherwise
                    // be taken as a transfer go-ahead.
                    if (tempString.toUpperCase().startsWith("GOOD-BYE!")) {

                        robotClient.conn.close();
                        System.exit(0);
                    } // end if
                    else if (tempString.toUpperCase().startsWith("GO")) {
                        robotClient.sendFileOK = true;
                    }
                    else if (tempString.toUpperCase().startsWith("FILE")) {

                        robotClient.showComm ("Incoming file request received");
                        robotClient.showComm(tempString);
                        // Parses 'FILE <from> <filename>'. For 'FILE alice plan.txt' this gives
                        // 'alice' and 'plan.txt'. The appended space lets indexOf find a separator
                        // even after the last token.
                        String  tempo = tempString.substring(5);  // take off command prompt
                        tempo = tempo.trim();
                        tempo = tempo.concat(" ");
                        String fromUsername = tempo.substring(0, tempo.indexOf(" "));
                        fromUsername = fromUsername.trim();
                        tempo = tempo.substring(tempo.indexOf(" "));
                        tempo = tempo.trim();
                        tempo = tempo.concat(" ");
                        String filename = tempo.substring(0, tempo.indexOf(" "));
                        tempo = tempo.substring(tempo.indexOf(" "));

                        robotClient.showComm("Request from = " + fromUsername + " for file transfer: " + filename);
                        // Only the last path segment is kept and '.rbt' is added, so
                        // 'dir/plan.txt' becomes plan.txt.rbt in the working directory.
                        MultiFile fileone = new MultiFile(new File(filename).getName()+".rbt"); // in this robot's folder

                            // If the name is refused, continue goes back to reading server lines
                            // without replying GO.
                            if (!isInsideWorkingDir(fileone)) {
                                robotClient.showComm("Rejected file transfer outside working directory: " + filename);
                                continue;
                            }

                            if (!fileone.exists())
                                fileone.createNewFile();

                        FileOutputStream within =  new FileOutputStream (fileone);
                        String aString = "GO";

                        if (robotClient.files==null) robotClient.files=new Vector(1,1);

                        // After 'GO <from>', every line up to STOP belongs to this file and is
                        // consumed here, not by the outer loop.
                        robotClient.out.println( aString + " " + fromUsername );
                        robotClient.out.flush();
                        do {
                            String recString =new String(robotClient.in.readLine());

                            if (recString.startsWith("STOP")) {
                                robotClient.showComm ("Done writing file " +fileone.getName()+". Closing file stream.");
                                within.flush();

                                within.close();
                                // Queued only after STOP, so a transfer cut off midway never
                                // reaches the queue.
                                robotClient.files.add(fileone);
                                break;
                            } // end if
                            // Skips the five-character 'SEND ' prefix, so 'SEND hello' writes
                            // 'hello' plus a newline. A line shorter than five characters makes
                            // write throw, which ends the reading loop.
                            within.write(recString.getBytes(),5,recString.length()-5);
                            within.write('\n');
                            within.flush();
                        } while (true);
                    } // end else if
                    else if (tempString.toUpperCase().endsWith("START")) {
                        robotClient.showComm ("Starting");
                        // The oldest received file goes to the listener first, tagged 'File', so
                        // the listener has the script before the start event arrives.
                        if (robotClient.files!=null && robotClient.files.size()>0)
                            robotClient.listener.clientCommand(new RobotClientEvent((MultiFile)robotClient.files.remove(0),"File"));
                        robotClient.listener.clientCommand(new RobotClientEvent("start"));

                    } // end else if
                    else if (tempString.toUpperCase().endsWith("STOP")) {
                        robotClient.showComm ("Stoping");
                        robotClient.listener.clientCommand(new RobotClientEvent("Stop"));

                    } // end else if
                    else if (tempString.toUpperCase().startsWith("START")) {
                        robotClient.showComm ("Starting");
                        if (robotClient.files!=null && robotClient.files.size()>0)
                            robotClient.listener.clientCommand(new RobotClientEvent((MultiFile)robotClient.files.remove(0),"File"));
                        robotClient.listener.clientCommand(new RobotClientEvent("start"));

                    } // end else if
                    else if (tempString.toUpperCase().startsWith("STOP")) {
                        robotClient.showComm ("Stoping");
                        robotClient.listener.clientCommand(new RobotClientEvent("Stop"));

                    } // end else if
                    else if (tempString.toUpperCase().startsWith("INFORM")) {
                        robotClient.showComm(tempString);
                        robotClient.listener.clientCommand(new RobotClientEvent(tempString));

                    } // end else if
                    else if (tempString.toUpperCase().startsWith("BROADCAST")) {

                        robotClient.listener.clientCommand(new RobotClientEvent(tempString));
                        robotClient.showComm("RECIEVED: "+tempString);
                        System.out.println("RECIEVED: "+tempString);
                    }
                    else {
                    robotClient.showComm (tempString.trim()); // Place the information from the server into the response box
                    }
                } while (true);
            } // end try
            catch (Exception e){
               robotClient.showComm("Error: " + e + " ReceiveThread");
               e.printStackTrace();
            } // end catch
        } // end run method

        /**
         * Walks the canonical parents upward and accepts the file only if one of them equals the
         * canonical working directory. Canonical forms compare paths containing '..' by where they
         * actually lead.
         */
        private static boolean isInsideWorkingDir(File file) throws IOException {
            File base = new File(".").getCanonicalFile();
            for (File p = file.getCanonicalFile().getParentFile(); p != null; p = p.getParentFile()) {
                if (p.equals(base)) return true;
            }
            return false;
        }
    } // end internal class ChatClientThread

} // end class RobotClient
