/*
 * Carries a message for MainFrameListener callbacks, which MainFrame.process shows as a dialog.
 * The event's body, name and signature all come from the source object given to the constructor. A
 * set of static strings supplies the standard messages.
 */
package mainframe;

import java.util.EventObject;

/**
 * Random events for call-back control
 */
class MainFrameEvent extends EventObject 
{
    public MainFrameEvent(Object o)
    {
		super(o);
		// A String source becomes the body; any other source gets "NO MESSAGE". The name is the
		// source's class string, for example "class java.lang.String", and the signature is its
		// hash code.
		if(o instanceof String) {
			body= (String) o;
			name = o.getClass().toString();
		} else {
			body="NO MESSAGE";
			name = o.getClass().toString();
		}
		signature=o.hashCode();
    }

    public String getBody() { return body; }
    public String getName() { return name; }
	public int getSignature() { return signature; }
    public String getDirectory() { return directory; }
    public String getFile() { return file; }

	private String name, body, directory, file; 
	private int signature;

	//EVENT NAMES -----------------------------------
	public static String Welcome = "Welcome to the Cradle of Life";
	public static String Warning_M = "Only one window of the Matrix is allowed!";
	public static String Warning_M1 = "Matrix is Up and Running";
	public static String Warning_M2 = "Voices are up and running";
	public static String Warning_M3 = "Servo control is up and running";
	public static String Warning_M4 = "Sensor control is up and running";
}
