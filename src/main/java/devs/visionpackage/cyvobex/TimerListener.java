/*
 * The callback that receives TimerEvent notifications when time elapses.
 */
package devs.visionpackage.cyvobex;

import java.util.EventListener;

interface TimerListener extends EventListener
{
	public void timeElapsed(TimerEvent event);
}
