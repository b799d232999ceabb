/*
 * Wraps any payload; the event source is the payload's class, so null data throws.
 */
package norrivik;

import java.util.EventObject;

public class ParserEvent extends java.util.EventObject{
    public ParserEvent(Object data) {
	super(data.getClass());
	this.data=data;
    }
    public Object getData(){
	return data;
    }
    private Object data;
}
