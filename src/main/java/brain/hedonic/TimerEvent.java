/*
 * AWT event a Timer sends to signal an elapsed interval.
 */
package brain.hedonic;

import java.awt.AWTEvent;

class TimerEvent extends AWTEvent {
	
	public static final int TIMER_EVENT = 7554;
	
	public TimerEvent (Timer t){
		super(t,TIMER_EVENT);
		
	}
}
