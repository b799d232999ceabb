package devs.motorpackage.miniSSCII;

import fenlador.BioThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * This is the base class for all Motors.  All motors must supply methods
 * for rotation, adding and removing listeners for MotorEvents, firing
 * events and some methods asking for certain values of the motor.
 *
 * Very useful class for when creating skeleton motor controllers.
 */
public abstract class Motor extends BioThread
    implements MotorInterface
{
	public abstract void rotate(int newPos);

	public abstract int getCurrentPosition();

	public abstract int getMotorNumber();

	/**	keeps a list of current listeners  */
 protected List motorListeners = new ArrayList();
	
	/**
	* adds a listener for motor events
	*
	* @param	L	<code>MotorListener</code> to add to motor
	*/
	public void addMotorListener(MotorListener L)
	{
		// Duplicates are kept, so a listener added twice is called twice.
		motorListeners.add(L);
	}

	/**
	* removes a listener( if there is one )
	*
	* @param	L	<code>MotorListener</code> to remove from motor
	*/
	public void removeMotorListener(MotorListener L)
	{
		// Only the first matching entry is removed.
		motorListeners.remove(L);
	}
	
	/**
	* sends out a motor event to all its listeners
	*
	* @param	me	<code>MotorEvent</code> to fire away
	*/
	public void fireMotorEvent(MotorEvent me)
	{
        // Listeners run in the order they were added, on the caller's thread. Changing the list
        // during firing throws ConcurrentModificationException.
        Iterator nListeners = motorListeners.iterator();
        while (nListeners.hasNext())
		{
            ((MotorListener)nListeners.next()).motorReceived(me);
		}
	}

}
