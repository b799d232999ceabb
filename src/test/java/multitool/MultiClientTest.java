package multitool;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import org.junit.Test;

/** The multi-robot tool's client and server on loopback (TCP port 7000), with no panel. */
public class MultiClientTest {

    @Test(timeout = 20000)
    public void clientWithNoListenerReadsOnAfterARobotsDone() throws Exception {
        new MServer();
        MultiClient tool = new MultiClient();
        tool.startClient();
        while (MServer.clients.isEmpty()) Thread.sleep(50);
        Socket s = new Socket("localhost", 7000);
        BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
        PrintWriter out = new PrintWriter(s.getOutputStream(), true);
        out.println("REGISTER robot1");
        out.println("BROADCAST DONE"); // the tool reads "BROADCAST robot1 DONE"
        out.println("WHO"); // answered after the broadcast has gone out
        while (!in.readLine().startsWith("Robots Logged In")) ;
        tool.fileSend("rbtrsc/hello.crl", "robot1"); // sends the lines only once its reader has seen GO
        while (!in.readLine().startsWith("SEND")) ;
    }
}
