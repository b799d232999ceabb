/*
 * An AWT event whose source is a Timer and whose id is TIMER_EVENT.
 */
package devs.visionpackage.cyvobex;

import java.awt.AWTEvent;

    class TimerEvent extends AWTEvent {
        public static final int TIMER_EVENT = 7554;

        public TimerEvent(Timer t) 
        {
            super (t, TIMER_EVENT);
        }
    }
