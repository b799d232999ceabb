package multitool;

/** A listener interface for MultiClientEvents */
public interface MultiClientListener {
	/** Handle the request */
	void multiCommand(MultiClientEvent event);

}
