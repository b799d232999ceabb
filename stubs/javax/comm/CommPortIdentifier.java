// Stand-in for javax.comm.CommPortIdentifier of the Java Communications API (no registry serves its
// jar). It opens no real port: each port name stands for a simulated device of package commsim.
// The system property comm.ports (name=kind,... e.g. "/dev/ttyS0=minissc") adds to or replaces the
// default table below; kinds: asc16 (commsim.ASC16), minissc and parallel (commsim.Device).
package javax.comm;

import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import commsim.Device;

public class CommPortIdentifier {
    public static final int PORT_SERIAL = 1;
    public static final int PORT_PARALLEL = 2;
    private final String name;
    private final String kind;

    private CommPortIdentifier(String name, String kind) {
        this.name = name;
        this.kind = kind;
    }

    private static Map<String, String> ports() {
        Map<String, String> ports = new LinkedHashMap<>();
        String table = "/dev/ttyS0=asc16,/dev/ttyS1=asc16,COM1=minissc,LPT1=parallel,"
                + System.getProperty("comm.ports", "");
        for (String entry : table.split(",")) {
            int eq = entry.lastIndexOf('=');
            if (eq > 0) ports.put(entry.substring(0, eq).trim(), entry.substring(eq + 1).trim());
        }
        return ports;
    }

    public static Enumeration getPortIdentifiers() {
        Vector ids = new Vector();
        for (Map.Entry<String, String> port : ports().entrySet())
            ids.add(new CommPortIdentifier(port.getKey(), port.getValue()));
        return ids.elements();
    }

    public static CommPortIdentifier getPortIdentifier(String name) throws NoSuchPortException {
        String kind = ports().get(name);
        if (kind == null) throw new NoSuchPortException(name);
        return new CommPortIdentifier(name, kind);
    }

    public String getName() {
        return name;
    }

    public int getPortType() {
        return kind.equals("parallel") ? PORT_PARALLEL : PORT_SERIAL;
    }

    /** Connects a new device of this port's kind; owner and timeout do not matter to it. */
    public CommPort open(String owner, int timeout) throws PortInUseException {
        Device device = Device.create(name, kind);
        return getPortType() == PORT_PARALLEL ? new ParallelPort(device) : new SerialPort(device);
    }
}
