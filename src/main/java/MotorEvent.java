import java.util.EventObject;
import java.util.Objects;

/*
 *The event object fired by a Servo 
 */
public class MotorEvent extends EventObject{
    /**
     * The constructor always replaces this initial value.
     */
    private String eventString="";
    
    public MotorEvent(Object source, String eventString) {
        super(source);
        this.eventString = eventString;
    }
    
    /**
     * This overloads equals and does not override it. It compares event strings, two nulls match,
     * and collections still compare events by identity.
     */
    public boolean equals(String event){
        return Objects.equals(this.eventString, event);
    }
    
    
    
    /**
     * Returns the eventString.
     * @return String
     */
    public String getEventString() {
        return eventString;
    }
    
    /**
     * Sets the eventString.
     * @param eventString The eventString to set
     */
    protected void setEventString(String eventString) {
        this.eventString = eventString;
    }
    
    
}
