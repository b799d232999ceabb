import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;

/**
 * A simple interface which defines the basic properties of a minimum
 * stamp communicator.
 *
 */

public interface CommunicatorInterface{
    
    /**
     * This parameter is needed to specify the port number to which the pc is 
     * connected.<br><br>
     * 
     * @param port_name     the name of the port(COM1, COM2, etc).
     * @throws NoSuchPortException if port does not exists.
     * @throws PortInUseException if port is in use.
     */
    public void openPort(String port_name) throws NoSuchPortException, PortInUseException;
    
    /**
     * transmits data through opened COM port
     */
    public void sendByte(byte position);
    
    /**
     * Message is sent from plant through opened COM port
     */
    public void receiveByte(byte position);
    
}
