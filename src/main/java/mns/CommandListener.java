/*
 * Callback that receives a CommandEvent and its text message.
 */
package mns;

public interface CommandListener {
	public void commandOccured(CommandEvent ce);
}
