package mns;

/**
 * data structure for events passed to MNS listeners and devices
 */
public class MNSEvent {

    public MNSEvent(Object target, String id, Object data) {
	this.data = data;
	this.target = target;
	this.id = id;

    }

    /**
     * Leaves target and id null. setAllParams sends letter/value pairs this way.
     */
    public MNSEvent(Object data) {
	this.data = data;
    }

    public Object getData() {
	return data;
    }

    public synchronized String getId() {
	return id;
    }

    public synchronized Object getTarget() {
	return target;
    }

    private Object data;
    private String id;
    private Object target;
}
