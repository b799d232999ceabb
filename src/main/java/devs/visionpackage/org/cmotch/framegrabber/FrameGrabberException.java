/*
 * Checked exception that carries only a message string, handed unchanged to Exception.
 */
package devs.visionpackage.org.cmotch.framegrabber;

public class FrameGrabberException extends Exception
{
  public FrameGrabberException(String msg)
  {
    super(msg);
  }
}
