package mainframe;

/**
 * This class is for the data to be transfered (Back and forth)
 */

class Message 
{
	/**
	 * Holds a message and the object it came from.
	 */
	Message(Object origin, String message) 
		{
			this.origin = origin; this.message = message;
		}

	/**
	 * With this constructor, both getters return null.
	 */
	Message()
		{
		}

	public String getMessage()
		{
			return message;
		}

	public Object getOrigin()
		{
			return origin;
		}

	private Object origin;
	private String message;
}
