// Stand-in for javax.comm.ParallelPort of the Java Communications API (no registry serves its jar).
package javax.comm;

import commsim.Device;

public class ParallelPort extends CommPort {
    ParallelPort(Device device) {
        super(device);
    }

    /** The simulated port works in compatibility mode (SPP, 1) only. */
    public int getMode() {
        return 1;
    }
}
