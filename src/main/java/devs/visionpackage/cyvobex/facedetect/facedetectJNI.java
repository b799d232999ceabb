/*
 * Declares the native entry points that the package's wrapper classes call. The class is
 * package-private, so only code in this package can reach these methods. Each declaration binds to
 * a native function when first called, so a library that provides them has to be loaded before
 * then, or the call fails with UnsatisfiedLinkError.
 */
package devs.visionpackage.cyvobex.facedetect;

class facedetectJNI {
  /**
   * Returns the raw address of a new int buffer of jarg1 elements; facedetect maps 0 to null.
   */
  public final static native long new_intArray(int jarg1);
  public final static native void delete_intArray(long jarg1);
  public final static native int intArray_getitem(long jarg1, int jarg2);
  public final static native void intArray_setitem(long jarg1, int jarg2, int jarg3);
  public final static native String new_byteArray(int jarg1);
  public final static native void delete_byteArray(String jarg1);
  public final static native char byteArray_getitem(String jarg1, int jarg2);
  public final static native void byteArray_setitem(String jarg1, int jarg2, char jarg3);
  /**
   * For every CFacedetectApp_ method, jarg1 is the native object handle taken from
   * CFacedetectApp.swigCPtr.
   */
  public final static native void CFacedetectApp_RCobj_DetectFaces(long jarg1, long jarg2);
  public final static native int CFacedetectApp_RCobj_InitFaceDetect(long jarg1, int jarg2, int jarg3);
  public final static native void CFacedetectApp_RCobj_getObject(long jarg1, int jarg2, int[] jarg3, int[] jarg4, int[] jarg5, int[] jarg6);
  public final static native void CFacedetectApp_RCobj_setBorder(long jarg1, int jarg2, int jarg3, int jarg4);
  public final static native void CFacedetectApp_RCobj_detectfeatures(long jarg1, int jarg2, int[] jarg3, int[] jarg4, int[] jarg5, int[] jarg6, int[] jarg7, int[] jarg8, int[] jarg9, int[] jarg10);
  public final static native void CFacedetectApp_RCobj_trackface(long jarg1, int jarg2);
  public final static native void CFacedetectApp_RCobj_detectGazeDirection(long jarg1, int jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7, int[] jarg8);
  public final static native void CFacedetectApp_RCobj_learnFaceOrientation(long jarg1, int jarg2);
  /**
   * jarg15 is the raw address of a native int, unlike the int[] outputs before it.
   */
  public final static native void CFacedetectApp_RCobj_getFacialFeatures(long jarg1, int jarg2, int[] jarg3, int[] jarg4, int[] jarg5, int[] jarg6, int[] jarg7, int[] jarg8, int[] jarg9, int[] jarg10, int[] jarg11, int[] jarg12, int[] jarg13, int[] jarg14, long jarg15);
  /**
   * Returns the handle that the public CFacedetectApp constructor stores and owns.
   */
  public final static native long new_CFacedetectApp();
  /**
   * Called only from CFacedetectApp.delete, and only while that wrapper still owns the handle.
   */
  public final static native void delete_CFacedetectApp(long jarg1);
}
