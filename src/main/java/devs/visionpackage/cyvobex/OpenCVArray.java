package devs.visionpackage.cyvobex;

import devs.visionpackage.cyvobex.facedetect.SWIGTYPE_p_int;
import devs.visionpackage.cyvobex.facedetect.facedetect;

/**
 * Wrapper of a native int array used by the face detection
 */
public class OpenCVArray extends facedetect {
  private SWIGTYPE_p_int CPtr;
  private int length;

  /**
   * initialize the OpenCV Array
   *
   * @param elements is the number of the elements
   */
  public OpenCVArray(int elements) {
      // Native buffer of elements ints. length fixes how many items setArray and getArray touch.
      CPtr = new_intArray(elements);
      length = elements;
  }

  /**
   * get the CPointer
   * 
   * @return CPointer
   */
  public SWIGTYPE_p_int getCPtr() {
      return CPtr;
  }
  
  /**
   * get the length
   * 
   * @return length of the array
   */
  public int getLength() {
      return length;
  }

  /**
   * set the information of the java array to the OpenCV Array
   *
   * @param data is the java array
   */
  public void setArray(int[] data) {
    // check length of input array
    if(data.length>=length){
        // Copies min(length, data.length) items. Extra Java values are dropped, and missing ones
        // leave the native entries unchanged.
        for(int i = 0; i < length; i++) {
            intArray_setitem(CPtr, i, data[i]);
        }
    }else{
        for(int i = 0; i < data.length; i++) {
            intArray_setitem(CPtr, i, data[i]);
        }
    }
  }

  /**
   * get a array 
   * 
   * @return array with the length
   */
  public int[] getArray() {
      // Returns a fresh Java copy, so later native changes do not show in it.
      int[] array = new int[length];

      for(int i = 0; i < length; i++) {
          array[i] = intArray_getitem(CPtr, i);
      }

      return array;
  }
  
  /**
   * set a specific array item
   */
  public void setitem(int index, final int value) {
      // index is passed through without a check against length.
      intArray_setitem(CPtr, index, value);
  }

  /**
   * get a specific array item (value is not used)
   */
    public int getitem(int index, final int value) {
        return intArray_getitem(CPtr, index);
    }
}
