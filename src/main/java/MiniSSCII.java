import java.io.IOException;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

/**
 * MiniSSCII is the stamp which controls the robot when we
 * choose one stamp for all motors.
 * It MUST be connected to a SerialCommPort to work - use the
 * String arguement in the constructor to specify to which comm port
 * the serial-com port ribbon cable is connected.
 * 
 *
 */
public class MiniSSCII implements  CommunicatorInterface{

    /**
     * These fields are static, so every MiniSSCII shares one port and one stream, and building a
     * second instance replaces them for all instances.
     */
    public static CommPortIdentifier mPortId = null;
    public static SerialPort mPort = null;
    public static OutputStream os = null;
    /**
     * Each servo packet is three bytes in this order: this marker, the pin number, then the
     * position.
     */
    public final static byte SYNC_MARKER = (byte)0xff;
        
    /**
     * A failure to open the port is printed and construction ends there, with the port and stream
     * as they were. Unsupported serial settings end the process. A failure to get the stream
     * closes the port.
     */
    public MiniSSCII(String port){
        // The port is set to 9600 baud, 8 data bits, 1 stop bit, no parity and no flow control.
        int baudRate = 9600;
        
        try {
            openPort(port);
        } catch (Exception e){ e.printStackTrace(); return; }

        try {
            initPort(baudRate);
        } catch (UnsupportedCommOperationException e){
            System.out.println(e.getMessage());
            System.exit(1);
        }
        
        try {
            os = getOutputStream();
        } catch (IOException e){
            
            closePort();
            System.out.println(e.getMessage());
        }
    }
        
    /**
     * Write errors are printed and not rethrown, so callers cannot tell that a byte was lost.
     */
    public  synchronized void sendByte(final byte b){
        try{
            os.write(b);
        }catch(Exception e){
            e.printStackTrace();
            
        }
    }

    /**
     * Nothing is read from the controller, and this ignores its argument.
     */
    public void receiveByte(byte bb) { return; }

    /**
     * All three bytes are written while this instance's lock is held. Servo threads sharing one
     * controller therefore never interleave their packets.
     */
    public synchronized void sendServoPacket(MotorPacket packet) {
        try {
            System.out.println(packet.getPin());
            System.out.println(packet.getPos());
            synchronized(this){
                os.write(SYNC_MARKER);
                os.write(packet.getPin());
                os.write(packet.getPos());
            }
        }catch (java.io.IOException e){
            e.printStackTrace();
        }
    }

    public void openPort(String port_name) throws NoSuchPortException, PortInUseException{
        System.out.println("Opening port..." + port_name);
        mPortId = CommPortIdentifier.getPortIdentifier(port_name);
        // The owner name is the port name, and the call waits up to 30000 ms if another
        // application holds the port.
        mPort = (SerialPort) mPortId.open(port_name,30000);
    }
        
    public  void closePort(){
        System.out.println("Closing port...");
        mPort.close();
    }

    
    public  void initPort(int baudRate) throws UnsupportedCommOperationException{
                System.out.println("Initializing Port...");
                mPort.setSerialPortParams(baudRate,SerialPort.DATABITS_8,SerialPort.STOPBITS_1,SerialPort.PARITY_NONE);
                mPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
    }
    
    OutputStream getOutputStream() throws java.io.IOException{
        return mPort.getOutputStream();
    }
    
    public static void main(String[] args) {
        MiniSSCII s = new MiniSSCII("COM1");
        s.sendServoPacket(new MotorPacket((byte)4, (byte)200));
        System.out.println("End");
    }
    
    
}
