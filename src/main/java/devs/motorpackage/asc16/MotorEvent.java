/*
 * Event that carries a text label along with its source object; the label can be read, replaced by
 * subclasses, or compared with a string.
 */
package devs.motorpackage.asc16;

import java.util.EventObject;

public class MotorEvent extends EventObject{

  private String eventString= "";

	
  public MotorEvent(Object source, String eventString){
    super(source);
    this.eventString=eventString;
  }
  
  /**
   * This overloads rather than overrides Object.equals, and it matches when both strings are null.
   */
  public boolean equals(String eventString){
    return (this.eventString == null ? eventString == null : this.eventString.equals(eventString));
  }
	
  public String getEventString(){
    return (eventString);
  }
	
  protected void setEventString(String eventString){
    this.eventString=eventString;
  }
	
}
