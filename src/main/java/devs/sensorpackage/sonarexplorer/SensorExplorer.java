/*
 * Finds parallel ports and streams an ever-growing counter to the last one opened. The constructor
 * enumerates every port, opening each parallel port and printing its mode. It then takes streams
 * from the port held in the static mPort and starts an InputReader thread. That thread writes 1,
 * then 0, 1, 2 and so on through sendInt without pause. All port state is static, so every
 * instance shares one port and stream.
 */
package devs.sensorpackage.sonarexplorer;

import fenlador.BioThread;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.comm.CommPortIdentifier;
import javax.comm.NoSuchPortException;
import javax.comm.ParallelPort;
import javax.comm.PortInUseException;
import javax.comm.UnsupportedCommOperationException;

public class SensorExplorer {
  
  public SensorExplorer(String serialPort) {
    //JAVA detects all COM and LPT ports
    Enumeration portList = CommPortIdentifier.getPortIdentifiers();
    boolean parallel_found = false;
    try{
      while(portList.hasMoreElements()){
	// Overwritten for every port, so after the loop this holds the last enumerated port, which
	// need not be parallel.
	mPortId = (CommPortIdentifier)portList.nextElement();
	if(mPortId.getPortType() == CommPortIdentifier.PORT_PARALLEL){
	  System.out.println("the port name is " + mPortId.getName());
	  // Each parallel port found replaces mPort, so the streams below come from the last one; open
	  // waits up to 2000 ms if another application owns it.
	  mPort = (ParallelPort)mPortId.open(mPortId.getName(), 2000);
	  
	  int mode = mPort.getMode();
	  System.out.println("the mode "+ mode);
	  switch(mode){
	    
	  case 1:
	    System.out.println("mode SPP- compatibility mode");
	    break;
	  case 2:
	    System.out.println("mode PS2 - byte mode ");
	    break;
	  case 3:
	    System.out.println("mode EPP");
	    break;
	  case 4 :
	    System.out.println("mode ECP");
	    break;
	  case 5:
	    System.out.println("mode NIBBLE");
	    break;
	  default:
	    System.out.println("invalid mode");
	  }
	}
      }
      
      // With no parallel port found and no earlier instance, mPort is null here; the catch below
      // then prints the exception and no reader starts.
      os = getOutputStream();
      bos = new BufferedOutputStream(getOutputStream());
      is = getInputStream();
      
      new InputReader(this);
    }catch (Exception e){e.printStackTrace();}
    
  }
  
  /**
   * OutputStream.write(int) keeps only the low eight bits, so a counter of 300 goes out as 44;
   * flushing sends each byte at once.
   */
  public void sendInt(int go) {
    try {
      bos.write(go);
      bos.flush();
      System.out.println("Sent: "+go);
    }
    catch ( Exception e )
      {
	e.printStackTrace();
      }
  }
  
  /**
   * Closes any port already held before replacing it; the 30000 ms timeout bounds the wait for a
   * port owned elsewhere.
   */
  public void openPort(String pPortName) throws NoSuchPortException, PortInUseException {
    if(mPort != null) {
      closePort();
    }
    System.out.println("Opening port..."+pPortName);
    mPortId = CommPortIdentifier.getPortIdentifier(pPortName);
    mPort = (ParallelPort)mPortId.open(pPortName, 30000);
  }
  
  public void closePort() {
    System.out.println("Closing port...");
    mPort.close();
  }
  
  public void initPort(int pIntBaudRate) throws UnsupportedCommOperationException {
    System.out.println("Initializing Port...");
  }
  
  OutputStream getOutputStream() throws IOException {
    return mPort.getOutputStream();
  }
  
  InputStream getInputStream() throws IOException {
    return mPort.getInputStream();
  }
  
  static class InputReader extends BioThread {
    int counter;
    final SensorExplorer outer;
    
    public InputReader(SensorExplorer outside) {
      outer = outside;
      counter = 0;
      start();
    }
    
    public void run() {
      try{
	
	outer.sendInt(1);
	// Runs forever, and sleep(0) adds no real delay, so the port write sets the rate.
	for(;;){
	  try {
	    sleep(0);
	    outer.sendInt(counter);
	    // After 2147483647 this wraps to Integer.MIN_VALUE, but only the low byte is sent, so the
	    // output keeps cycling 0 to 255.
	    counter++;
	  }catch (Exception e) { e.printStackTrace(); }
	}
      }catch (Exception e) {
	e.printStackTrace();
      }
    }
  }
  
  /**
   * Starts the explorer.
   *
   * @param args The command line arguments
   */
  public static void main(String [] args) {
    new SensorExplorer("/dev/lp0");
  }
  
  public static CommPortIdentifier mPortId = null;
  public static ParallelPort mPort = null;
  public static OutputStream os = null;
  public static InputStream is = null;
  public static Vector servos;
  public static BufferedOutputStream bos = null;
  protected boolean busy = false;
  
}
