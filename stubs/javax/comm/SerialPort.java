// Stand-in for javax.comm.SerialPort of the Java Communications API (no registry serves its jar).
// The simulated devices take any line settings.
package javax.comm;

import commsim.Device;

public class SerialPort extends CommPort {
    public static final int DATABITS_8 = 8;
    public static final int STOPBITS_1 = 1;
    public static final int PARITY_NONE = 0;
    public static final int FLOWCONTROL_NONE = 0;

    SerialPort(Device device) {
        super(device);
    }

    public void setSerialPortParams(int baud, int dataBits, int stopBits, int parity)
            throws UnsupportedCommOperationException {
    }

    public void setFlowControlMode(int mode) throws UnsupportedCommOperationException {
    }
}
