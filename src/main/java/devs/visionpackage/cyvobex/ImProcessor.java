package devs.visionpackage.cyvobex;

import devs.visionpackage.cyvobex.facedetect.CFacedetectApp;

import java.awt.image.BufferedImage;

/**
 * processor class for manual processor
 */
public class ImProcessor implements Runnable {

  // thread parameter
  private Thread process;
  private int sleep;

  // image parameter
  private ImPanel in;
  private ImPanel out;

  // visualisation handler
  private ImUpdate iu;

  // image parameter
  private BufferedImage temp;

  // FaceDetector CFacedetectApp
  private CFacedetectApp faceDetectOp;
  private int NoOfObjects;

  //ManProcessor
  private ManProcessor manProc;

  // result of processing
  // face
  private int faceWidth;
  private int faceHeigth;
  // left eye
  private int lefteye_width;
  private int lefteye_heigth;
  private int lefteye_posx;
  private int lefteye_posy;
  // right eye
  private int righteye_width;
  private int righteye_heigth;
  private int righteye_posx;
  private int righteye_posy;
  // nose
  private int nose_width;
  private int nose_heigth;
  private int nose_posx;
  private int nose_posy;
  // scaling factor
  private int scale;
  // mouth
  private int mouth_width;
  private int mouth_heigth;
  private int mouth_posx;
  private int mouth_posy;

  // width and height of the input picture
  private int tWidth;
  private int tHeight;

  /**
   * Constructor for a single in and output visualisation
   */
  public ImProcessor(ImPanel inputImage, ImPanel outputImage, ImUpdate imageUpdate) {
    in = inputImage;
    out = outputImage;
    iu = imageUpdate;
    sleep = 100;
    faceDetectOp = new CFacedetectApp();
    // The detector is sized from the panel's component size, which is 0 before layout.
    faceDetectOp.RCobj_InitFaceDetect(in.getWidth(), in.getHeight());
    // processing() and the setMan* calls use manProc: this one has the default face box.
    manProc = new ManProcessor();
  }

  /**
   * Constructor for a single in and output visualisation and manual parameter
   * for the local analysis
   */
  public ImProcessor(ImPanel inputImage, ImPanel outputImage, ImUpdate imageUpdate, ManProcessor manualprocessor) {
    in = inputImage;
    out = outputImage;
    iu = imageUpdate;
    sleep = 100;
    faceDetectOp = new CFacedetectApp();
    faceDetectOp.RCobj_InitFaceDetect(in.getWidth(), in.getHeight());
    manProc = manualprocessor;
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

  /** single processing */
  public void singleProcessing() {
    // Runs on the caller's thread, independent of the background loop.
    processing();
  }

  /** set sleeptime */
  public void setSleep(int tSleep) {
    sleep = tSleep;
  }

  // set x position
  public void setManX(int Value) {manProc.setX(Value);}
  // set y position
  public void setManY(int Value) {manProc.setY(Value);}
  // set size
  public void setManSize(int Value) {manProc.setSize(Value);}

  /**
   * repeats the processing until the thread is stopped
   */
  public void run() {
    try {
      // The loop ends once process no longer names this thread, after the current sleep.
      while (process == Thread.currentThread()) {

        processing();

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

  /**
   * computes the face element positions from the manual setting and updates
   * the visualisation
   */
  private void processing(){

    //input image
    temp = in.getBufferedImage();

    //ManProc (scaling factor)
    scale = 100*(manProc.getBX() - manProc.getTX())/temp.getWidth();

    // width and height of the input picture
    tWidth = temp.getWidth();
    // Example: a face box from 25 to 75 on scale 100 and a 320-pixel-wide image give scale
    // 5000/320 = 15 and faceWidth 160.
    tHeight = temp.getHeight();

    // face
    faceWidth = (manProc.getBX() - manProc.getTX())*tWidth/100;
    faceHeigth = (manProc.getBY() - manProc.getTY())*tHeight/100;

    // left eye
    lefteye_posx = manProc.getTX()*tWidth/100 + manProc.getLeftEyeX()*faceWidth/100;
    // For the same box, the left eye x is 25*320/100 = 80 plus 37*160/100 = 59, which is 139
    // pixels.
    lefteye_posy = manProc.getTY()*tHeight/100 + manProc.getLeftEyeY()*faceHeigth/100;

    // right eye
    righteye_posx = manProc.getTX()*tWidth/100 + manProc.getRightEyeX()*faceWidth/100;
    righteye_posy = manProc.getTY()*tHeight/100 + manProc.getRightEyeY()*faceHeigth/100;

    // nose
    nose_posx = manProc.getTX()*tWidth/100 + faceWidth/2;
    nose_posy = manProc.getTY()*tHeight/100 + faceHeigth/2;

    // mouth
    mouth_posx = manProc.getTX()*tWidth/100 + faceWidth/2;
    // The mouth x sits on the face centre line like the nose; only its y follows getMouthY.
    mouth_posy = manProc.getTY()*tHeight/100 + manProc.getMouthY()*faceHeigth/100;

    // show image
    out.setBufferedImage(temp);

    // visualization of scaling
    iu.update(scale, lefteye_posx, lefteye_posy, righteye_posx, righteye_posy,
    nose_posx, nose_posy, mouth_posx, mouth_posy);
  }
}
