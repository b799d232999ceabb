/*
 * Declares a serial link to a motor controller: opening a named port, and sending and receiving
 * single bytes.
 */
package devs.motorpackage.miniSSCII;

import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;

public interface CommunicatorInterface {
  public void openPort(String portName)
                          throws NoSuchPortException,
                                 PortInUseException;
  
  public void sendByte(byte b);
  public void receiveByte(byte b) ;
}
