package devs.motorpackage.miniSSCII;

/**
 * Exception thrown when an erroneous request is made
 */
class MotorException extends Exception
{
	/**
	* calls Exception Constructor
	*
	* @param	msg	Explanation of Error message
	*/
	MotorException(String msg)
	{
			// Carries only a message. Package-private, so only this package can create it.
			super(msg);
	}
}
