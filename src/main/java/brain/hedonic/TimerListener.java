/*
 * Callback for objects notified each time a Timer elapses.
 */
package brain.hedonic;

import java.util.EventListener;

interface TimerListener extends EventListener {
	
	public void timeElapsed(TimerEvent evt);
	
}
