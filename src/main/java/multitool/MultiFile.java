/*
 * A File path that also carries launch settings: a delay, a synchro flag, an integer destination
 * and a string destination. Each is set and read on its own through plain accessors.
 */
package multitool;

import java.io.File;
import java.net.URI;

/**
 * This MultiFile extends Java's File class to also carry launch information.
 */
public class MultiFile extends File {

    public MultiFile(String pathname) {
        super(pathname);
    }

    public MultiFile(URI uri) {
        super(uri);
    }

    public MultiFile(File parent, String child) {
        super(parent, child);
    }

    public MultiFile(String parent, String child) {
        super(parent, child);
        
    }

    /**
     * The delay is kept as a long, so getdelay returns this int widened.
     */
    public void setdelay(int delay) {
        this.delay = delay;
    }

    public void setsynchro(boolean synchro) {
        this.synchro = synchro;
    }

    public long getdelay() {
        return delay;
    }

    public boolean getsynchro() {
        return synchro;
    }
    
    public void setdestination(int dest){
        destination = dest;
    }
    
    public int getdestination(){
        return destination;
    }

    private long delay = 0; // by default, no delay

    private boolean synchro = false;
    /**
     * Stays -1 until setdestination is called. The string dest below is separate and is not kept
     * in step with it.
     */
    private int destination = -1;
	private String dest = null;
    
    public String getDest() {
		return dest;
	}
	public void setDest(String dest) {
		this.dest = dest;
	}
	
	
    
}
