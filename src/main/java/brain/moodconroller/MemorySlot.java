/*
 * A memory unit that also exposes its command string in a public field.
 */
package brain.moodconroller;

public class MemorySlot extends MemoryUnit{
	
	public MemorySlot(String command){
		super(command);
		this.command = command;
	}
	public Object command = null;

}
