/*
 * Opaque holder for a native int pointer, made by facedetect.new_intArray and freed only through
 * facedetect.delete_intArray.
 */
package devs.visionpackage.cyvobex.facedetect;

public class SWIGTYPE_p_int {
  private long swigCPtr;

  protected SWIGTYPE_p_int(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_int() {
    swigCPtr = 0;
  }

  /**
   * A null wrapper becomes address 0.
   */
  protected static long getCPtr(SWIGTYPE_p_int obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
