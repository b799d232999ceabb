/*
 * Wraps one native face-detection object behind a long handle and forwards each call to
 * facedetectJNI with that handle as the first argument. The public constructor creates the native
 * object and owns it; delete() frees it once and zeroes the handle, and finalize() calls delete()
 * for objects never freed by hand. Image and int pointer arguments are unwrapped to their raw
 * addresses through the getCPtr helpers of their wrapper classes. The int[] parameters are passed
 * to native code as they are, so callers give arrays that the native side can write results into.
 */
package devs.visionpackage.cyvobex.facedetect;

public class CFacedetectApp {
  /**
   * Native address of the wrapped object; 0 once delete() has run.
   */
  private long swigCPtr;
  /**
   * True only when this wrapper must free the native object; the public constructor sets it true.
   */
  protected boolean swigCMemOwn;

  protected CFacedetectApp(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Turns a null wrapper into address 0 so that native calls never dereference a Java null.
   */
  protected static long getCPtr(CFacedetectApp obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees an owned native object when the wrapper is collected, if delete() was not already
   * called.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete, so a second delete() or a later finalize() skips
   * the free; the handle is zeroed whether or not this wrapper owned it.
   */
  public void delete() {
    if(swigCPtr != 0 && swigCMemOwn) {
      swigCMemOwn = false;
      facedetectJNI.delete_CFacedetectApp(swigCPtr);
    }
    swigCPtr = 0;
  }

  public void RCobj_DetectFaces(SWIGTYPE_p_IplImage img) {
    facedetectJNI.CFacedetectApp_RCobj_DetectFaces(swigCPtr, SWIGTYPE_p_IplImage.getCPtr(img));
  }

  public int RCobj_InitFaceDetect(int img_width, int img_height) {
    return facedetectJNI.CFacedetectApp_RCobj_InitFaceDetect(swigCPtr, img_width, img_height);
  }

  /**
   * tx, ty, bx and by are handed to native code, which can write the object's box coordinates into
   * them for the given index.
   */
  public void RCobj_getObject(int index, int[] tx, int[] ty, int[] bx, int[] by) {
    facedetectJNI.CFacedetectApp_RCobj_getObject(swigCPtr, index, tx, ty, bx, by);
  }

  public void RCobj_setBorder(int borderX, int borderTop, int borderBottom) {
    facedetectJNI.CFacedetectApp_RCobj_setBorder(swigCPtr, borderX, borderTop, borderBottom);
  }

  public void RCobj_detectfeatures(int index, int[] lateral_symetry, int[] lefteye_x, int[] righteye_x, int[] lefteye_y, int[] righteye_y, int[] mouth_y, int[] mouth_width, int[] gazedirection) {
    facedetectJNI.CFacedetectApp_RCobj_detectfeatures(swigCPtr, index, lateral_symetry, lefteye_x, righteye_x, lefteye_y, righteye_y, mouth_y, mouth_width, gazedirection);
  }

  public void RCobj_trackface(int index) {
    facedetectJNI.CFacedetectApp_RCobj_trackface(swigCPtr, index);
  }

  public void RCobj_detectGazeDirection(int index, int lateral_symetry, int lefteye_x, int righteye_x, int lefteye_y, int righteye_y, int[] gazedirection) {
    facedetectJNI.CFacedetectApp_RCobj_detectGazeDirection(swigCPtr, index, lateral_symetry, lefteye_x, righteye_x, lefteye_y, righteye_y, gazedirection);
  }

  public void RCobj_learnFaceOrientation(int orientationID) {
    facedetectJNI.CFacedetectApp_RCobj_learnFaceOrientation(swigCPtr, orientationID);
  }

  /**
   * mouthOpenWidth goes over as a raw address from SWIGTYPE_p_int, such as one made by
   * facedetect.new_intArray, while every other output is a Java int[].
   */
  public void RCobj_getFacialFeatures(int index, int[] leftEyeOuter, int[] leftEyeInner, int[] leftEyePupil_x, int[] leftEyePupil_y, int[] leftEyebrow_y, int[] rightEyeOuter, int[] rightEyeInner, int[] rightEyePupil_x, int[] rightEyePupil_y, int[] rightEyebrow_y, int[] smile, int[] mouthOpen, SWIGTYPE_p_int mouthOpenWidth) {
    facedetectJNI.CFacedetectApp_RCobj_getFacialFeatures(swigCPtr, index, leftEyeOuter, leftEyeInner, leftEyePupil_x, leftEyePupil_y, leftEyebrow_y, rightEyeOuter, rightEyeInner, rightEyePupil_x, rightEyePupil_y, rightEyebrow_y, smile, mouthOpen, SWIGTYPE_p_int.getCPtr(mouthOpenWidth));
  }

  /**
   * Creates a new native object and takes ownership, so delete() or finalize() will free it.
   */
  public CFacedetectApp() {
    this(facedetectJNI.new_CFacedetectApp(), true);
  }

}
