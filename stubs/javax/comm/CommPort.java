// Stand-in for javax.comm.CommPort of the Java Communications API (no registry serves its jar):
// its streams lead to and from a simulated device of package commsim.
package javax.comm;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import commsim.Device;

public abstract class CommPort {
    private final Device device;

    CommPort(Device device) {
        this.device = device;
    }

    public InputStream getInputStream() throws IOException {
        return device.in;
    }

    public OutputStream getOutputStream() throws IOException {
        return device.out;
    }

    public void close() {
        device.close();
    }
}
