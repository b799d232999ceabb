/*
 * Drives a servo controller over a serial port. The constructor opens the named port, sets it to
 * 9600 baud, 8 data bits, 1 stop bit, no parity and no flow control, and keeps its output stream.
 * Each servo packet is written as three bytes: the sync marker 0xFF, the pin, then the position.
 * The port identifier, port and stream are static, so every instance shares them and a later
 * instance replaces them.
 */
package devs.motorpackage.miniSSCII;

import java.io.IOException;
import java.io.OutputStream;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

public class MiniSSCII
       implements CommunicatorInterface{
    public static CommPortIdentifier mPortId = null;
    public static SerialPort mPort = null;
    public static OutputStream os = null;
    public static final byte SYNC_MARKER = (byte)0xFF;

    /**
     * A failed open is printed and construction ends there, leaving the port and stream as they
     * were.
     */
    public MiniSSCII(String portName){
        try{
            openPort(portName);

        }catch(Exception e){
            e.printStackTrace();
            return;
        }

        int baudRate = 9600;

        // An unsupported port setting ends the whole process, while a failed stream lookup closes
        // the port and leaves the shared stream as it was.
        try{
            initPort(baudRate);

        }catch(UnsupportedCommOperationException e){
            System.out.println(e.getMessage());
            System.exit(1);
        }

        try {
            os = getOutputStream();
        } catch(IOException e){
            closePort();
            System.out.println(e.getMessage());
        }
    }

    public synchronized void sendByte(byte b){
        try{
            // Write failures are printed and swallowed, so the caller gets no sign of them.
            os.write(b);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    public void receiveByte(byte b){
        return;
    }

    private boolean busy = false;

    public synchronized void sendServoPacket(MotorPacket mp){
        try{
            while(busy){
                wait(1000);
                System.out.println("sleeping");
            }

            System.out.println("Servo " + mp.getPin());
            System.out.println(mp.getPos());

            busy = true;
            os.write(SYNC_MARKER);
            os.write(mp.getPin());
            // A byte over 127 is negative in Java, but write keeps only its low 8 bits; e.g.
            // position (byte)0xC8 is -56 and still goes out as 0xC8.
            os.write(mp.getPos());
        }catch (Exception e){
            e.printStackTrace();
        }
        // Clears busy and wakes any thread waiting in this method, also after a failed write.
        busy = false;
        notifyAll();
    }

    public void openPort(String portName)
            throws NoSuchPortException,
                   PortInUseException{

        System.out.println("Opening port..." + portName);
        mPortId = CommPortIdentifier.getPortIdentifier(portName);
        // The port name is also given as the owner name, and the open waits up to 30000 ms for the
        // port to become free.
        mPort = (SerialPort)mPortId.open(portName,30000);
    }

    public void closePort(){
        System.out.println("Closing port...");
        mPort.close();
    }

    public void initPort(int baud)
            throws UnsupportedCommOperationException{
        System.out.println("Initializing Port...");
        mPort.setSerialPortParams(baud,
                                    SerialPort.DATABITS_8,
                                    SerialPort.STOPBITS_1,
                                    SerialPort.PARITY_NONE);
        mPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
    }

    OutputStream getOutputStream() throws IOException{
        return mPort.getOutputStream();
    }/*getOutputStream*/

    public static void main(String args[]){
        MiniSSCII s = new MiniSSCII("COM1");
        s.sendServoPacket(new MotorPacket((byte)0x04,(byte)0xC8));
        System.out.println("End");
    }/*main*/
}
