/*
 * Holds the latest inbound memory array and, on each set, also files a register built from it in
 * the outbound history; run does nothing.
 */
package brain.moodconroller;

import fenlador.BioThread;

import java.util.Vector;

public class InstantMoodController extends BioThread {
	
	private Object[] inBoundMem;
	private Vector outBoundMem = new Vector();
	
	public InstantMoodController(String name){
		super(name);
	}
	
	public synchronized Object[] getInBoundMem() {
		return inBoundMem;
	}
	public synchronized void setInBoundMem(Object[] inBoundMem) {
		this.inBoundMem = inBoundMem;
		// Inserting at index 0 keeps the newest register first; the array must be non-empty and
		// hold only Strings, because MemoryRegister casts its elements.
		this.outBoundMem.add(0,new MemoryRegister(inBoundMem));
	}
	public synchronized Vector getOutBoundMem() {
		return outBoundMem;
	}
	
	public void run() {
	}

}
