/*
 * Event with a String message; a non-String message makes the constructor throw
 * ClassCastException.
 */
package mns;

import java.util.EventObject;

public class CommandEvent extends EventObject{


	public CommandEvent(Object source, Object message) {
		super(source);
		this.message = (String) message;
	}

	public String getMessage() {
		return message;
	}

	private String message;

}
