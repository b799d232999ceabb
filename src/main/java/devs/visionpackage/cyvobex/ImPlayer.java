package devs.visionpackage.cyvobex;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;

/**
 * class to read the image from the frame grabber and to show it
 * on the image panel
 */
public class ImPlayer implements Runnable {

  // thread parameter
  private Thread process;
  private int sleep;

  // image parameter
  private FrameGrabber SourceImage;
  private ImPanel ModifiedImage;
  int x;
  int y;
  int w;
  int h;

  /**
   * initialization
   *
   * @param Source
   *          ist the original image
   * @param ImageOut
   *          is the output image class
   */
  public ImPlayer(FrameGrabber Source, ImPanel ImageOut) {
    SourceImage = Source;
    ModifiedImage = ImageOut;
    sleep = 100;
    x = 0;
    y = 0;
    w = ModifiedImage.getWidth();
    h = ModifiedImage.getHeight();
  }

  /** start processing */
  public void startPlaying() {
    if (process == null)
      ;
    process = new Thread(this);
    process.start();
  }

  /** stop processing */
  public void stopPlaying() {
    if (process != null)
      ;
    process = null;
  }

  /** set sleeptime */
  public void setSleep(int tSleep) {
    sleep = tSleep;
  }

  /** replaces the image of ModifiedImage with the buffered image of SourceImage */
  public void run() {
    try {
      // The loop runs only while process names this thread. stopPlaying, or a new startPlaying,
      // ends it after the current sleep.
      while (process == Thread.currentThread()) {

        ModifiedImage.setBufferedImage(SourceImage.getBufferedImage());

        try {
          // An interrupt only cuts the sleep short; stopping goes through process.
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
