package multitool;

import java.awt.event.ActionEvent;

public class ServerEvent extends ActionEvent {

	

	public ServerEvent(Object source, Object message) {

		// The event id is the source's hash code and the message becomes the action command, so
		// neither argument may be null.
		super(source, source.hashCode(), message.toString());

	}

	/**

	 * Returns Source of the event

	 */

	public Object getSource() {

		return source;

	}

	/**

	 * Returns Message of event

	 */

	public String getMessage() {

		return getActionCommand();

	}

}
