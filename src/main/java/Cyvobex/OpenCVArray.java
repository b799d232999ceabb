package Cyvobex;

import devs.visionpackage.cyvobex.facedetect.SWIGTYPE_p_int;
import devs.visionpackage.cyvobex.facedetect.facedetect;

/**
* <p>class to handle arrays between C function and java</p>
*/

public class OpenCVArray extends facedetect
{
  private SWIGTYPE_p_int CPtr;
  private int length;

  /**
   * <p>class to handle connections between arrays of the OpenCV C procedurs and java, given through SWIG</p>
   * @param elements number of elements of the C array
   */
  public OpenCVArray(int elements)
  {
    // Allocates a C int array whose length stays fixed for this object.
    CPtr = new_intArray(elements);
    length = elements;
  }

  /**
   * <p>retuns the SWIG arrayID</p>
   * @return SWIGTYPE_p_int
   */
  public SWIGTYPE_p_int getCPtr() {return CPtr;}

  /**
   * <p>returns the length of the described array</p>
   * @return int
   */
  public int getLength() {return length;}

  /**
   * <p>Fills the C array with the values of the given array</p>
   * @param data int[]
   */
  public void setArray(int[] data)
  {
    // Copies the smaller of the two lengths. Extra input values are ignored and remaining C
    // entries keep their old values.
    if(data.length >= length)
    {
      for(int i = 0; i < length; i++)
      {
        intArray_setitem(CPtr,i,data[i]);
      }
    }
    else
    {
      for(int i = 0; i < data.length; i++)
      {
        intArray_setitem(CPtr,i,data[i]);
      }
    }
  }

  /**
   * <p>Returns the value of the C array as dataarray</p>
   * @return int[]
   */
  public int[] getArray()
  {
    // Returns a new Java copy; changing it does not affect the C array until setArray().
    int[] array = new int[length];

    for(int i = 0; i < length; i++)
    {
      array[i] = intArray_getitem(CPtr,i);
    }

    return array;
  }

  /**
   * <p>Sets a dataposition of the C array</p>
   */
  public void setitem(int index, int value)
  {
    // The index is passed through unchecked, so callers must keep it between 0 and length-1.
    intArray_setitem(CPtr,index,value);
  }

  /**
   * <p>Gets a dataposition of the C array</p>
   */
  public int getitem(int index, int value)
  {
    return intArray_getitem(CPtr,index);
  }
}
