// Stand-in for javax.comm.PortInUseException of the Java Communications API (no registry serves its jar).
package javax.comm;

public class PortInUseException extends Exception {
    public PortInUseException(String message) { super(message); }
}
