// Stand-in for the NetBeans example timer bean (not served by a registry): from its creation it
// calls onTime on every registered TimerListener once a period (one second), on the Swing thread.
package org.netbeans.examples.lib.timerbean;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Timer
{
  private final List<TimerListener> listeners = new CopyOnWriteArrayList<TimerListener>();

  public Timer()
  {
    javax.swing.Timer ticker = new javax.swing.Timer(1000, e -> {
      ActionEvent evt = new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "onTime");
      for (TimerListener l : listeners)
        l.onTime(evt);
    });
    ticker.start();
  }

  public void addTimerListener(TimerListener l)
  {
    listeners.add(l);
  }
}
