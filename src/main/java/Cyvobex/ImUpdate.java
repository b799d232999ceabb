package Cyvobex;

/**
 * <p>the abstract dynamic posting of data</p>
 */
public class ImUpdate
{
  private ImPanel in;
  private ImPanel out1;
  private ImPanel out2;
  private ImPanel out3;
  private ImPanel out4;

  private int nrOfImage;

  private int width;
  private int height;

  /**
   * <p>class to update images. The Images has to be from type ImPanel</p>
   * @param inputImage ImPanel to read from
   * @param outImage1 ImPanel to write to
   */
  public ImUpdate(ImPanel inputImage,ImPanel outImage1)
  {
    in = inputImage;
    out1 = outImage1;
    nrOfImage = 1;
  }

  /**
   * <p>class to update images. The Images has to be from type ImPanel</p>
   * @param inputImage ImPanel to read from
   * @param outImage1 ImPanel to write to
   * @param outImage2 ImPanel to write to
   * @param outImage3 ImPanel to write to
   */
  public ImUpdate(ImPanel inputImage,ImPanel outImage1, ImPanel outImage2, ImPanel outImage3)
  {
    in = inputImage;
    out1 = outImage1;
    out2 = outImage2;
    out3 = outImage3;
    nrOfImage = 3;
  }

  /**
   * <p>class to update images. The Images has to be from type ImPanel</p>
   * @param inputImage ImPanel to read from
   * @param outImage1 ImPanel to write to
   * @param outImage2 ImPanel to write to
   * @param outImage3 ImPanel to write to
   * @param outImage4 ImPanel to write to
   */
  public ImUpdate(ImPanel inputImage,ImPanel outImage1, ImPanel outImage2, ImPanel outImage3, ImPanel outImage4)
  {
    in = inputImage;
    out1 = outImage1;
    out2 = outImage2;
    out3 = outImage3;
    out4 = outImage4;
    nrOfImage = 4;
  }

  /**
   * <p>updates the images</p>
   */
  public void update()
  {
    // The cases deliberately have no break: a count of 4 updates out4, out3 and out2, and 3
    // updates out3 and out2. The constructors only set counts of 1, 3 or 4, so case 2 is reached
    // only by falling through.
    switch(nrOfImage) {
      case 4:
        out4.setBufferedImage(in.getBufferedImage());
      case 3:
        out3.setBufferedImage(in.getBufferedImage());
      case 2:
        out2.setBufferedImage(in.getBufferedImage());
    }
    // out1 is always updated last, whatever the count.
    out1.setBufferedImage(in.getBufferedImage());
  }

  /**
   * <p>apdates the images</p>
   * @param im1_x position in x
   * @param im1_y position in y
   * @param im1_w width of display
   * @param im1_h height of display
   */
  public void update(int im1_x, int im1_y, int im1_w, int im1_h)
  {
    switch(nrOfImage) {

    }
    // Only out1 is repositioned here. The other outputs keep their positions but still get the new
    // image from update().
    out1.setPosition(im1_x,im1_y,im1_w,im1_h);
    update();
  }

  /**
   * <p>apdates the images</p>
   * @param imageNumber the number of the image to update
   * @param im_x position in x
   * @param im_y position in y
   * @param im_w width of display
   * @param im_h height of display
   */
  public void updateNr(int imageNumber, int im_x, int im_y, int im_w, int im_h)
  {
    // Any number other than 2 to 4, including 0 or negatives, goes to out1. Numbers 2 to 4 need
    // that output to have been passed to the constructor, otherwise the field is null.
    switch(imageNumber) {
      case 4:
        out4.setPosition(im_x,im_y,im_w,im_h);
        out4.setBufferedImage(in.getBufferedImage());
        break;
      case 3:
        out3.setPosition(im_x,im_y,im_w,im_h);
        out3.setBufferedImage(in.getBufferedImage());
        break;
     case 2:
        out2.setPosition(im_x,im_y,im_w,im_h);
        out2.setBufferedImage(in.getBufferedImage());
        break;
     default:
        out1.setPosition(im_x,im_y,im_w,im_h);
        out1.setBufferedImage(in.getBufferedImage());
        break;
    }
  }

  /**
   * <p>apdates the images</p>
   * @param scale the percentage of the panel sizes the subimages take
   * @param im1_x horizontal center of image 1
   * @param im1_y position in y of image 1
   * @param im2_x horizontal center of image 2
   * @param im2_y position in y of image 2
   * @param im3_x horizontal center of image 3
   * @param im3_y position in y of image 3
   * @param im4_x horizontal center of image 4
   * @param im4_y position in y of image 4
   */
  public void update(int scale, int im1_x, int im1_y,
                                int im2_x, int im2_y,
                                int im3_x, int im3_y,
                                int im4_x, int im4_y)
  {
    // This falls through in the same way as update(). The x arguments are centres, so half the
    // scaled width is subtracted. For example, panel width 40, scale 200 and im1_x 100 give width 80
    // and a left edge of 60.
    switch(nrOfImage) {
      case 4:
        width = (out4.getWidth()*scale/100);
        height = (out4.getHeight()*scale/100);
        out4.setPosition(im4_x-width/2,im4_y,width,height);
      case 3:
        width = (out3.getWidth()*scale/100);
        height = (out3.getHeight()*scale/100);
        out3.setPosition(im3_x-width/2,im3_y,width,height);
      case 2:
        width = (out2.getWidth()*scale/100);
        height = (out2.getHeight()*scale/100);
        out2.setPosition(im2_x-width/2,im2_y,width,height);
    }
    // Sizes are read from the panel on every call, so the result depends on the panel's current
    // size.
    width = (out1.getWidth()*scale/100);
    height = (out1.getHeight()*scale/100);
    out1.setPosition(im1_x-width/2,im1_y,width,height);
    update();
  }

  /**
   * <p>apdates the images</p>
   * @param im1_x position in x
   * @param im1_y position in y
   * @param im1_w width of display
   * @param im1_h height of display
   */
  public void update(int im1_x, int im1_y, int im1_w, int im1_h,
                     int im2_x, int im2_y, int im2_w, int im2_h,
                     int im3_x, int im3_y, int im3_w, int im3_h,
                     int im4_x, int im4_y, int im4_w, int im4_h)
  {
    // This falls through as in update(); arguments for outputs beyond the count are ignored.
    switch(nrOfImage) {
      case 4:
        out4.setPosition(im4_x,im4_y,im4_w,im4_h);
      case 3:
        out3.setPosition(im3_x,im3_y,im3_w,im3_h);
      case 2:
        out2.setPosition(im2_x,im2_y,im2_w,im2_h);
    }
    out1.setPosition(im1_x,im1_y,im1_w,im1_h);
    update();
  }
}
