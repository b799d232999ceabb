/*
 * Holds one object slot; reads and writes synchronize on the unit, so threads see each other's
 * updates.
 */
package brain.moodconroller;

public class MemoryUnit{

	private Object slot;

	public MemoryUnit(Object slot){
		this.slot = slot;
	}

	public synchronized Object getSlot() {
		return slot;
	}
	public synchronized void setSlot(Object slot) {
		this.slot = slot;
	}

}
