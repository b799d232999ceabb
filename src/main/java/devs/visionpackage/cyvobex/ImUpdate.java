package devs.visionpackage.cyvobex;

/**
 * visualization class of the pictures
 */
public class ImUpdate {

  // source and output panels
  private ImPanel in;
  private ImPanel out1;
  private ImPanel out2;
  private ImPanel out3;
  private ImPanel out4;

  private int nrOfImage;
  private int width;
  private int height;

  /**
   * constructor for a two image visualization 
   *
   * @param inputImage is the source image
   * @param outImage1 is the first output image
   */
  public ImUpdate(ImPanel inputImage, ImPanel outImage1) {
      in = inputImage;
      out1 = outImage1;
      // Two-image setup: the update paths touch only out1.
      nrOfImage = 1;
  }

  /**
   * constructor for a four image visualization
   *
   * @param inputImage is the source image
   * @param outImage1 is the first output image
   * @param outImage2 is the second output image
   * @param outImage3 is the third output image
   */
  public ImUpdate(ImPanel inputImage, ImPanel outImage1, ImPanel outImage2,
    ImPanel outImage3) {

      in = inputImage;
      out1 = outImage1;
      out2 = outImage2;
      out3 = outImage3;
      // Three outputs: the switches start at case 3, so out4 is never touched.
      nrOfImage = 3;
  }

  /** constructor for a five image visualization 
   *
   * @param inputImage is the source image
   * @param outImage1 is the first output image
   * @param outImage2 is the second output image
   * @param outImage3 is the third output image
   * @param outImage4 is the fourth output image 
   */
  public ImUpdate(ImPanel inputImage, ImPanel outImage1, ImPanel outImage2,
    ImPanel outImage3, ImPanel outImage4) {

      in = inputImage;
      out1 = outImage1;
      out2 = outImage2;
      out3 = outImage3;
      out4 = outImage4;
      nrOfImage = 4;
  }

  /** Copy of input image to all ouput images.
   */
  public void update() {
    // Cases fall through: 4 also updates out3 and out2, and 3 also updates out2. out1 is always
    // updated after the switch.
    switch(nrOfImage) {

      case 4:
      out4.setBufferedImage(this.in.getBufferedImage());

      case 3:
      out3.setBufferedImage(this.in.getBufferedImage());

      case 2:
      out2.setBufferedImage(this.in.getBufferedImage());

      default:
      // nothing
    }

    out1.setBufferedImage(this.in.getBufferedImage());
  }

  /** sets the subimage of the first output image and copies the input image to it.
   */
  public void update(int im1_x, int im1_y, int im1_w, int im1_h) {
    // Every case reaches default, so only out1 is moved, whatever nrOfImage is.
    switch(nrOfImage) {

      case 4:

      case 3:

      case 2:

      case 1:

      default:
      out1.setPosition(im1_x, im1_y, im1_w, im1_h);
      out1.setBufferedImage(this.in.getBufferedImage());

    }
  }

  /** sets the subimage of the selected output image and copies the input image to it.
   */
  public void updateNr(int imageNumber, int im_x, int im_y, int im_w, int im_h) {
    // 1 and any unknown number select out1.
    switch(imageNumber) {

      case 4:
      out4.setPosition(im_x, im_y, im_w, im_h);
      out4.setBufferedImage(this.in.getBufferedImage());
      break;

      case 3:
      out3.setPosition(im_x, im_y, im_w, im_h);
      out3.setBufferedImage(this.in.getBufferedImage());
      break;

      case 2:
      out2.setPosition(im_x, im_y, im_w, im_h);
      out2.setBufferedImage(this.in.getBufferedImage());
      break;

      default:
      out1.setPosition(im_x, im_y, im_w, im_h);
      out1.setBufferedImage(this.in.getBufferedImage());
    }
  }

  /** copy of input image to all output images.
   */
  public void update(int scale, int im1_x, int im1_y, int im2_x, int im2_y,
  int im3_x, int im3_y, int im4_x, int im4_y) {

    switch(nrOfImage) {

      case 4:
      // Each view is centred on its x (x - width/2), with its y as the top edge. Width and height
      // are scale percent of the panel size.
      width = out4.getWidth()*scale/100;
      height = out4.getHeight()*scale/100;
      out4.setPosition(im4_x - width/2, im4_y, width, height);

      case 3:
      width = out3.getWidth()*scale/100;
      height = out3.getHeight()*scale/100;
      out3.setPosition(im3_x - width/2, im3_y, width, height);

      case 2:
      width = out2.getWidth()*scale/100;
      height = out2.getHeight()*scale/100;
      out2.setPosition(im2_x - width/2, im2_y, width, height);

      default:
      // nothing
    }

    width = out1.getWidth()*scale/100;
    height = out1.getHeight()*scale/100;

    out1.setPosition(im1_x - width/2, im1_y, width, height);

    // Positions are set before update() hands over the image, so the repaint uses them.
    update();
  }

  /** copy of input image to all output images with manual defined subimages.
   */
  public void update(int im1_x, int im1_y, int im1_w, int im1_h, int im2_x,
  int im2_y, int im2_w, int im2_h, int im3_x, int im3_y, int im3_w, int im3_h,
  int im4_x, int im4_y, int im4_w, int im4_h) {

    switch(nrOfImage) {

    case 4:
    out4.setPosition(im4_x, im4_y, im4_w, im4_h);

    case 3:
    out3.setPosition(im3_x, im3_y, im3_w, im3_h);

    case 2:
    out2.setPosition(im2_x, im2_y, im2_w, im2_h);

    default:
    // nothing
    }

    out1.setPosition(im1_x, im1_y, im1_w, im1_h);

    update();
  }
}
