/*
 * Static helpers that allocate, read, write and free native int buffers through facedetectJNI, and
 * forward the byte-buffer calls with a String standing in for the buffer.
 */
package devs.visionpackage.cyvobex.facedetect;

public class facedetect {
  public static SWIGTYPE_p_int new_intArray(int nelements) {
    long cPtr = facedetectJNI.new_intArray(nelements);
    // Address 0 gives null; otherwise the wrapper is built with the flag false and never frees the
    // memory, so callers release it with delete_intArray.
    return (cPtr == 0) ? null : new SWIGTYPE_p_int(cPtr, false);
  }

  /**
   * The wrapper object is left holding its old address, so it must not be used after this call.
   */
  public static void delete_intArray(SWIGTYPE_p_int ary) {
    facedetectJNI.delete_intArray(SWIGTYPE_p_int.getCPtr(ary));
  }

  public static int intArray_getitem(SWIGTYPE_p_int ary, int index) {
    // The index is passed to native code as it is, with no bounds check on the Java side.
    return facedetectJNI.intArray_getitem(SWIGTYPE_p_int.getCPtr(ary), index);
  }

  public static void intArray_setitem(SWIGTYPE_p_int ary, int index, int value) {
    facedetectJNI.intArray_setitem(SWIGTYPE_p_int.getCPtr(ary), index, value);
  }

  /**
   * Returns whatever String the native side hands back; the byte helpers below take that same
   * String as their buffer.
   */
  public static String new_byteArray(int nelements) {
    return facedetectJNI.new_byteArray(nelements);
  }

  public static void delete_byteArray(String ary) {
    facedetectJNI.delete_byteArray(ary);
  }

  public static char byteArray_getitem(String ary, int index) {
    return facedetectJNI.byteArray_getitem(ary, index);
  }

  public static void byteArray_setitem(String ary, int index, char value) {
    facedetectJNI.byteArray_setitem(ary, index, value);
  }

}
