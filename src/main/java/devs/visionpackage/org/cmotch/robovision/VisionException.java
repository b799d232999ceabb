/*
 * Checked exception with only a message, thrown by VisionImage's constructor.
 */
package devs.visionpackage.org.cmotch.robovision;

public class VisionException extends Exception {

    public VisionException(String msg) {
        super(msg);
    }


}
