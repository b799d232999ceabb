/*
 * Carries one command from RobotClient's reading thread to a RobotClientListener: a text message,
 * a received script file, or both, with any unset part left null.
 */
package brain.NetClient;

import multitool.MultiFile;

public class RobotClientEvent {
    public RobotClientEvent(String message) {
        this.message=message;
    }
    public RobotClientEvent( MultiFile commandScript ) {
        this.commandScript=commandScript; message=null;
    }

    public RobotClientEvent( MultiFile commandScript, String message) {
        this.commandScript=commandScript; this.message=message;
    }

    public String getmessage() {
        return message;
    }
    public MultiFile getcommand() {

     return commandScript;
    }

    private String message=null;
    private MultiFile commandScript=null;

}
