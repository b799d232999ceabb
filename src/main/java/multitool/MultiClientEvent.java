/*
 * Holds the details handed to MultiClientListener.multiCommand: a text message, a MultiFile
 * command script, or both. MultiClient builds message-only events such as "Start", "Done" and
 * "display: " text.
 */
package multitool;

/** Details of an event generated in the MultiClient class */
public class MultiClientEvent {

    public MultiClientEvent(String message) {
        this.message = message;
    }

    
    public MultiClientEvent(MultiFile commandScript) {
        this.commandScript = commandScript;
    }
    
    public MultiClientEvent(MultiFile commandScript, String message) {
        this.commandScript = commandScript;
        this.message = message;
    }
    
    public String getmessage() {
        return message;
    }
    
    public MultiFile getcommand() {
        return commandScript;
    }
    
    /**
     * Any field the chosen constructor does not set stays null, so a listener should check both
     * getters.
     */
    private String message = null;
    private MultiFile commandScript = null;
}
