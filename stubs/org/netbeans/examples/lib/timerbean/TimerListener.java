// Stand-in for the NetBeans example timer bean's listener (not served by a registry): receives
// the Timer's ticks.
package org.netbeans.examples.lib.timerbean;

import java.awt.event.ActionEvent;
import java.util.EventListener;

public interface TimerListener extends EventListener
{
  void onTime(ActionEvent evt);
}
