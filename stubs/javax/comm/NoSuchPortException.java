// Stand-in for javax.comm.NoSuchPortException of the Java Communications API (no registry serves its jar).
package javax.comm;

public class NoSuchPortException extends Exception {
    public NoSuchPortException(String message) { super(message); }
}
