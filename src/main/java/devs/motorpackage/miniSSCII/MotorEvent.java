package devs.motorpackage.miniSSCII;

import java.util.EventObject;

/**
 * A general purpose Event for Motors and their parts.  Has two members, one
 * which is a generic source object, and the other is a string of what
 * happened.
 */
public class MotorEvent extends EventObject
{

	/**
	 * The constructor replaces this value, and it may then be null.
	 */
	private String eventString = "";

	/**
	* Constructs a MotorEvent with the given Object with the given String
	*
	* @param	source		Object which caused Event
	* @param	event		The event
	*/
	public MotorEvent(Object source, String event)
	{
		super(source);
		eventString = event;
	}

	/**
	* checks if two strings are equal
	*
	* @param	s	A string to compare to
	*/
	public boolean equals(String s)
	{
		// This overloads rather than overrides Object.equals. It compares only the event string,
		// and null matches null.
		return (eventString == null) ? s == null : eventString.equals(s);
	}
	/**
	* gets the event string
	*
	*/
	public String getEventString()
	{
		return eventString;
	}

	/**
	* sets the event string
	*
	*/
	protected void setEventString(String s)
	{
		eventString = s;
	}

}
