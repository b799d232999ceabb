/*
 * Builds a memory unit from a '*'-separated string or from an array of strings, keeping one slot
 * per space-separated word of every part, in order.
 */
package brain.moodconroller;

import java.util.Vector;

import mainframe.Tools;

public class MemoryRegister extends MemoryUnit{

	private Vector register;
	
	public MemoryRegister(String register) {
		// The string must contain '*': otherwise indexOf gives -1 and substring throws; the unit's
		// slot is the text from the first '*' on, '*' included.
		super(register.substring(register.indexOf('*',0)));
		Object[] reg = Tools.tokenize(register, "*");
		this.register = new Vector();
		for(int index = 0; index < reg.length; index++)
			addData(reg[index]);
	}

	public MemoryRegister(Object[] register) {
		// The first element becomes the unit's slot, so an empty array throws here.
		super((String)register[0]);
		this.register = new Vector();
		for(int index = 0; index < register.length; index++)
			addData(register[index]);
	}

	// Splits space separated data into one slot per word
	private void addData(Object data){
		String in = (String)data;
		in = in.trim();
		if(in.indexOf(' ')>=0){
			int index = 0;
			String rest = in.substring(index);
			while(rest.length()>0){
				// Example: "go  left now" gives slots go, left and now; trimming rest drops the
				// double space, and once no space is left the remainder becomes the last slot.
				if((index=rest.indexOf(' '))<=0){
					register.add(new MemorySlot(rest));
					return;
				}
				register.add(new MemorySlot(rest.substring(0, index)));
				rest = rest.substring(index+1).trim();
			}
		}else register.add(new MemorySlot(in));
	}
	
}
