/*
 * Event object carrying a text label beside its source, for SensorListener callbacks.
 */
package devs.sensorpackage.sonarexplorer;

import java.util.EventObject;

public class SensorEvent extends EventObject{
  
  public SensorEvent(Object o, String pEventString) {
    super(o);
    eventString = pEventString;
  }
  
  /**
   * Overloads rather than overrides Object.equals and compares references, so an equal but
   * distinct String gives false.
   */
  public boolean equals(String pEventString) {
    return (eventString == pEventString);
  }
  
  public String getEventString() {
    return eventString;
  }
  
  protected void setEventString(String pEventString) {
    eventString = pEventString;
  }
  
  private String eventString = "";
  
}
