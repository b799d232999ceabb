package devs.visionpackage.cyvobex;

import java.awt.image.BufferedImage;

/**
 * class to make a subimage of the source image and copy the subimage to the 
 * image panel
 */
public class ImWindow implements Runnable {

  // thread parameter
  private Thread process;
  private int sleep;
  // image parameter
  private ImPanel in;
  private ImPanel out;
  private BufferedImage temp;
  private int x;
  private int y;
  private int w;
  private int h;

  /**
   * initialization
   *
   * @param inputImage 
   *          ist the original image
   * @param outputImage
   *          is the output image class
   */
  public ImWindow(ImPanel inputImage, ImPanel outputImage) {
    in = inputImage;
    out = outputImage;
    sleep = 100;
    x = 0;
    y = 0;
    w = out.getWidth();
    // out's current size, which is 0 before layout; run() takes it again at each pass.
    h = out.getHeight();
  }

  /** start processing */
  public void startProcessing() {
    if (process == null)
      ;
    process = new Thread(this);
    process.start();
  }

  /** stop processing */
  public void stopProcessing() {
    if (process != null)
      ;
    process = null;
  }

   /** set sleeptime */
  public void setSleep(int tSleep) {
    sleep = tSleep;
  }

  /** set the position of the subimage */
  public void setPosition(int x_pos, int y_pos) {
    x = x_pos;
    y = y_pos;
  }

  /** copies the subimage of the input image to the output image */
  public void run() {
    try {
      while (process == Thread.currentThread()) {

        // A window reaching past the image makes getSubimage throw, which ends the loop through
        // the outer catch. The result shares pixels with the input image.
        w = out.getWidth();
        h = out.getHeight();
        temp = in.getBufferedImage().getSubimage(x, y, w, h);

        out.setBufferedImage(temp);
        
        try {
          Thread.sleep(sleep);
        } catch (InterruptedException e) {
        } // nothing to do
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return;
  }
}
