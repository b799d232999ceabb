package devs.visionpackage.cyvobex;

/**
 * Class to enable the manual face element setting for local image processing. 
 */
public class ManProcessor {

  // default parameter
  // position scale
  //  x -> |--------|
  // y  (x_imageSize,y_imageSize)         
  // |
  // v
  //
  // top left corner position
  private int x;
  private int y;
  // width and height of the subimage 
  private int w;
  private int h;
  // the sign of symmetry
  private int lateral_symetry;
  // eye position
  private int lefteye_x;
  private int righteye_x;
  private int lefteye_y;
  private int righteye_y;
  // mouth position
  private int mouth_y;
  private int mouth_width;
  // gaze direction
  private int gazedirection;

  // position and size of the face region on scale 100
  private int im_w;
  private int im_h;
  private int im_x;
  private int im_y;

  // debugging features
  private boolean deb_loc = false;

  /**
   * initialization sets up the location
   */
  public ManProcessor() {
    // scale of panel is 100
    im_w = 50;
    im_h = 50;
    // The default face box is 50x50 and centred, with its top left at 25,25.
    im_x = 50-im_w/2;
    im_y = 50-im_h/2;
    elements();
  }

  /**
   * correction of the face center
   *@param x_Value the face center set by the user in % (width of the panel is 100)
   *(0 to 100)
   */
  public void setX(int x_Value){
    // Converts the centre to the top left: x 60 with im_w 50 gives 35.
    im_x = x_Value - im_w/2;
    // restrictions
    if(im_x<0){
      im_x = 0;
    }
    // The clamp keeps the box inside 0..100: x 90 with im_w 50 gives 65, which is cut to 50.
    if(im_x + im_w > 100){
      im_x = 100-im_w;
    }
    // Derived positions must be recomputed after every change of the box.
    elements();
  }

  /**
   * correction of the face center
   *@param y_Value is the face center set by the user in %
   *(0 to 100)
   */
  public void setY(int y_Value){
    im_y = y_Value - im_h/2;
    // restrictions
    if(im_y<0){
      im_y = 0;
    }
    // Same clamp as setX, on the vertical axis.
    if(im_y + im_h > 100){
      im_y = 100-im_h;
    }
    elements();
  }

  /**
   * correction of the face size
   *@param s_Value is the size of the face region
   * set height and width in scale 100
   */
  public void setSize(int s_Value){
    im_w = s_Value;
    im_h = s_Value;

    // The size grows from the fixed top left and is cut so the box stays within 100, keeping it
    // square: s 80 at im_x 25 gives 75x75.
    if(im_x + im_w > 100){
      im_w = 100-im_x;
      im_h = im_w;
    }
    if(im_y + im_h > 100){
      im_h = 100-im_y;
      im_w = im_h;
    }
    elements();
  }

  /**
   * Set the elements of the manual image analysis position
   */
  private void elements(){

    // set the parameter after correction by the user
    // all parameter on scale 100
    lateral_symetry = im_x + im_w/2;
    // Example box at 25,25 with size 50: symmetry 50, eyes at x 37 and 62 and y 37, mouth y 65,
    // mouth width 20. Integer division truncates each value.
    lefteye_x = im_x + im_w/4;
    righteye_x = im_x + 3*im_w/4;
    lefteye_y = im_y + im_h/4;
    // Both eyes share one height.
    righteye_y = lefteye_y;
    mouth_y = im_y + (im_h*8)/10;
    // The mouth is 40% of the face width. gazedirection below is reset to 0 on every recompute.
    mouth_width = (im_w*4)/10;
    // Gaze direction
    // gaze is range from 0 to 100
    // 0 looks fully left. 100 looks fully right
    gazedirection = 0;

    // debugging section
    if(deb_loc==true){
      // parameter initialization debugging
      System.out.print("tx: ");
      System.out.println(im_x);
      System.out.print("ty: ");
      System.out.println(im_y);
      System.out.print("im_width: ");
      System.out.println(im_w);
      System.out.print("im_height: ");
      System.out.println(im_h);
      System.out.print("lefteye_x: ");
      System.out.println(lefteye_x);
      System.out.print("lefteye_y: ");
      System.out.println(lefteye_y);
      System.out.print("righteye_x: ");
      System.out.println(righteye_x);
      System.out.print("righteye_y: ");
      System.out.println(righteye_y);
      System.out.print("mouth_with: ");
      System.out.println(mouth_width);
      System.out.print("mouth_y: ");
      System.out.println(mouth_y);
    }
  }

  /**
   * Getter-function to get the x position of top left of the face
   * @return x position
   */
  public int getTX(){
    // x_position
    return im_x;
  }

  /**
   * Getter-function to get the y position of top left of the face
   * @return y position
   */
  public int getTY(){
    //y_position
    return im_y;
  }

  /**
   * Getter-function to get the x position of bottom right of the face
   * @return x position
   */
  public int getBX(){
    // x_position
    return im_x+im_w;
  }

  /**
   * Getter-function to get the y position of bottom right of the face
   * @return y position
   */
  public int getBY(){
    // y_position
    return im_y+im_h;
  }

  /**
   * Getter-function to get the x position of the lateral symetry of the face
   * @return x position
   */
  public int getLateralSymetry(){
    // x lateral symetry position
    return lateral_symetry;
  }

  /**
   * Getter-function to get the x position of the left eye
   * @return x position
   */
  public int getLeftEyeX(){
    //x left eye position
    return lefteye_x;
  }

  /**
   * Getter-function to get the y position of the left eye
   * @return y position
   */
  public int getLeftEyeY(){
    // y left eye position
    return lefteye_y;
  }

  /**
   * Getter-function to get the x position of the right eye
   * @return x position
   */
  public int getRightEyeX(){
    // x right eye position
    return righteye_x;
  }

  /**
   * Getter-function to get the y position of the right eye
   * @return y position
   */
  public int getRightEyeY(){
    // y right eye position
    return righteye_y;
  }

  /**
   * Getter-function to get the y position the mouth
   * @return y position
   */
  public int getMouthY(){
    // mouth position
    return mouth_y;
  }

  /**
   * Getter-function to get the width of the mouth
   * @return width
   */
  public int getMouthWidth(){
    // mouth width
    return mouth_width;
  }

  /**
   * Getter-function to get the gazedirection by manual operation 
   */
  public int getGazeDirection(){
    // gaze direction value
    return gazedirection;
  }
}
