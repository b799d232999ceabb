/*
 * Callback that RobotClient's reading thread invokes, on that thread, for each parsed server
 * command.
 */
package brain.NetClient;

public interface RobotClientListener {
    public void clientCommand(RobotClientEvent e);
}
