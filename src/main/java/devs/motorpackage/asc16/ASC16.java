package devs.motorpackage.asc16;

import fenlador.BioThread;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.PortInUseException;
import javax.comm.SerialPort;
import javax.comm.UnsupportedCommOperationException;

import monitors.CommCenter;

/**
	A controller for 16 servo motors, driven over a serial port.
	
     Communication:
     
	 Feedback from a servo arrives as its motor number + 180.
	   
 */

public class ASC16 {
	/**
	 * Port, streams and servo list are static, so constructing a second ASC16 replaces them for
	 * all instances.
	 */
	static Enumeration portList;
	public static CommPortIdentifier mPortId = null;
	public static SerialPort mPort = null;
	public static OutputStream os = null;
	public static InputStream is = null;
	public static Vector servos;
	protected boolean busy = false;
	protected int triggerLevel= 1;


	/**
	 * If port setup fails, an error is shown and construction continues. Later writes then fail
	 * silently.
	 */
	public ASC16(String portName)  {
		int baud = 9600;
		servos = new Vector(1);
		try {
			openPort(portName);
			initPort(baud);
			os = getOutputStream();
			// Must follow openPort, since the reader takes its input stream from mPort.
			new InputReader(this); //starts the thread
		} catch (Exception e) {
			CommCenter.showError("Problem with initiation of the port ... aborting!");
			e.printStackTrace();
		}
		// initial command sequence for the controller
		sendInt(121);
		// Fixed startup byte sequence, sent in this order before the trigger level.
		sendInt(255);
		sendInt(245);
		setTriggerLevel(triggerLevel);
		busy = false;
		CommCenter.showComm("The ASC16 is up and running...");

	}
	public void register(Servo s) {
		servos.add(s);
	}
	/**
        * Send an int value to ASC16	 
	*/
	public synchronized void sendInt(int i) {
		// Polls busy in 1 ms steps. wait releases the monitor meanwhile.
		try {
			while (busy)
				wait(1);
			busy = true;

			try {
				// write(int) sends only the low 8 bits, so 300 goes out as 44.
				os.write(i);
				CommCenter.showDebug("Sent: "+i);
			} catch (Exception e) {}
		}
		catch (Exception e) {
			CommCenter.showError(e);
		}
		busy = false;
	}

        /**
             Send an array of integers to the ASC16	 
	 */
	public synchronized void sendInt(int[] i) {
		try {
			while (busy)
				wait(1);
			busy = true;
			// The whole array is sent under one lock, so other sendInt calls cannot interleave
			// their bytes.
			for (int index=0;index<i.length;index++){

				try {
					os.write(i[index]);
					CommCenter.showDebug("Sent: "+i[index]);
				} catch (Exception e) {}
			}
		}
		catch (Exception e) {
			CommCenter.showError(e);
		}
		busy = false;
	}
	/**
        Open the serial port with the given name
	 */
	public void openPort(String portName)  throws NoSuchPortException, PortInUseException{
		CommCenter.showComm("Opening port..."+portName);
		try {

			portList = CommPortIdentifier.getPortIdentifiers();
			while ( portList.hasMoreElements() ) {
				CommPortIdentifier portId =
					(CommPortIdentifier) portList.nextElement();
				if ( portId.getPortType() == CommPortIdentifier.PORT_SERIAL ) {
					System.out.println(portId.getName()+" "+CommPortIdentifier.getPortIdentifier(portName));
					if ( portId.getName().equals(portName) ) {
						System.out.println("Found port "+ portName);
						mPortId = portId;
						try {
							mPort = (SerialPort) portId.open("SimpleWrite",2000);
						}catch(PortInUseException e) {
							System.out.println("Port in use.");
							return;
						}

					}
				}
			}
		} catch (Exception e) {
			CommCenter.showError("Port "+portName+" does not exists");
		}
	}

	/**
	 	Close the port
	 */
	public void closePort() {
		CommCenter.showComm("Closing port...");
		mPort.close();
	}
	/**
	 	 Initialize the port
	 */
	public void initPort(int baud) throws UnsupportedCommOperationException{
		CommCenter.showComm("Initializing Port...");
		try {
			mPort.setSerialPortParams(9600,
									  SerialPort.DATABITS_8,
									  SerialPort.STOPBITS_1,
									  SerialPort.PARITY_NONE);
			// Errors while setting port parameters are ignored.
			mPort.setFlowControlMode(SerialPort.FLOWCONTROL_NONE);
		}
		catch (Exception e) {

		}
	}
	/**
	 * Implementation of getOutputStream
	 */
	OutputStream getOutputStream()
	throws IOException {
		return mPort.getOutputStream();
	}
	InputStream getInputStream()
	throws IOException {
		return mPort.getInputStream();
	}
	/**
	* Sets the "trigger level". That is the level of the trigger on changes. It is in fact the delta int value
	* from the servo. The delta value has to be met or exceeded in order so that a message is send from the servo.
	*@param triggerLevel The trigger level
	*/
	public void setTriggerLevel(int triggerLevel) {
		// Sends command byte 119, then the level as one byte, so only 0 to 255 reach the
		// controller.
		this.triggerLevel = triggerLevel;
		sendInt(119);
		sendInt(triggerLevel);
	}
	/**
	 * <p>
	 * Implements a thread for reading state changes from the controller and notifying the
	 * servos.
	 * </p>
	 */
	static class InputReader extends BioThread {
		final ASC16 controller;
		/**
		 * Default constructor
		 * @param asc The controller for which this reader is created.
		 */
		public InputReader(ASC16 asc) {
			controller = asc;
			try {
				is = asc.getInputStream();
			}
			catch (IOException e) {
				asc.closePort();
				CommCenter.showError(e.getMessage());
			}
			start(); //start reading from the state thread.
		}
		/**
		 * A thread monitoring state for the servos.
		 */ 
		public void run() {
			int answer = -100;
			while (true) {
				try {
					// Every read is logged. read returns -1 at end of stream, and the loop keeps
					// reading.
					if ((answer = is.read()) >= -1000000) {
						CommCenter.showDebug("Got feedback form controller: "+answer);
					}
					// If 1 or greater
					if (answer > 0) {
						for(int index=0;index<servos.size();index++) {
							// Feedback is motor number plus 180, so motor 3 answers 183. Every
							// registered servo with that number is notified.
							if (((Servo)servos.elementAt(index)).getMotorNumber()+180 == answer) {
								CommCenter.showDebug("The servo "+answer+" send a feedback");
								((Servo)servos.elementAt(index)).stateChanged();
							}
						}
					}
					answer = -100;
				}
				catch (IOException e) {
					// A read error means the port is gone: it is printed and the reader ends.
					e.printStackTrace();
					return;
				}
			}
		}
	}

	/**
	 * Entry point of the testing program
    */
	public static void main(String[] args){
		ASC16 asc = new ASC16("/dev/ttyS1");
		asc.sendInt(81);
		asc.sendInt(81);
	}
}
