/*
 * Opaque holder for a native image address, which CFacedetectApp.RCobj_DetectFaces unwraps; it has
 * no delete method and never frees that address.
 */
package devs.visionpackage.cyvobex.facedetect;

public class SWIGTYPE_p_IplImage {
  private long swigCPtr;

  protected SWIGTYPE_p_IplImage(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_IplImage() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper becomes address 0.
   */
  protected static long getCPtr(SWIGTYPE_p_IplImage obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
