package devs.visionpackage.cyvobex.facedetect;

/**
 * Opaque holder of a native SAFEARRAY** address; it frees nothing itself.
 */
public class SWIGTYPE_p_p_SAFEARRAY {
  private long swigCPtr;

  protected SWIGTYPE_p_p_SAFEARRAY(long cPtr, boolean bFutureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_p_SAFEARRAY() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_p_SAFEARRAY obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
