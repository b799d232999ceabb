/*
 * Keeps a square box in a 0 to 100 coordinate space and works out face feature positions from it.
 * setX and setY take a centre and clamp the box inside 0..100. setSize sets the side length and
 * shrinks it to fit. Each setter then calls elements(), so the getters always show the latest box.
 */
package Cyvobex;

public class ManProcessor
{
  private int x;
  private int y;
  private int w;
  private int h;

  private int lateral_symetry;
  private int lefteye_x;
  private int righteye_x;
  private int lefteye_y;
  private int righteye_y;
  private int mouth_y;
  private int mouth_width;
  private int gazedirection;

  private int im_x;
  private int im_y;
  private int im_w;
  private int im_h;

  private boolean deb_loc = false;

  public ManProcessor()
  {
    im_w = 50;
    im_h = 50;
    // The starting box is 50 by 50 and centred at 50, so its top-left corner is at 25,25.
    im_x = 50-im_w/2;
    im_y = 50-im_h/2;

    elements();
  }

  public void setX(int x_Value)
  {
    // This turns the centre into a left edge. For example, 90 with width 50 gives 65, which is
    // then clamped to 50 so the box ends at 100.
    im_x = x_Value - (im_w/2);
    if(im_x < 0) {im_x = 0;}
    if((im_x+im_w) > 100) {im_x = 100-im_w;}
    elements();
  }

  public void setY(int y_Value)
  {
    im_y = y_Value - (im_h/2);
    if(im_y < 0) {im_y = 0;}
    if((im_y+im_h) > 100) {im_y = 100-im_h;}
    elements();
  }

  public void setSize(int s_Value)
  {
    im_w = s_Value;
    im_h = s_Value;
    // Both sides are cut to the tighter limit, so the box stays square. For example, im_x 70, im_y
    // 20 and size 50 give a side of 30.
    if((im_x+im_w) > 100) {im_w = 100-im_x; im_h = im_w;}
    if((im_y+im_h) > 100) {im_h = 100-im_y; im_w = im_h;}
    elements();
  }

  private void elements()
  {
    lateral_symetry = im_x + im_w/2;
    // The eyes sit a quarter and three quarters across, with integer division. A box at 25 with
    // side 50 gives 37 and 62, and both eyes are at height 37.
    lefteye_x = im_x + im_w/4;
    righteye_x = im_x + 3*im_w/4;
    lefteye_y = im_y + im_h/4;
    righteye_y = lefteye_y;
    // The mouth sits 80% down and is 40% as wide as the box. The same box gives mouth_y 65 and
    // mouth_width 20.
    mouth_y = im_y + im_h*8/10;
    mouth_width = im_w*4/10;

    gazedirection = 0;

    if(deb_loc)
    {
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

  public int getTX(){return im_x;}
  public int getTY(){return im_y;}
  /**
   * The bottom-right corner is the top-left corner plus the box size.
   */
  public int getBX(){return (im_x+im_w);}
  public int getBY(){return (im_y+im_h);}

  public int getLateralSymetry(){return lateral_symetry;}
  public int getLeftEyeX(){return lefteye_x;}
  public int getLeftEyeY(){return lefteye_y;}
  public int getRightEyeX(){return righteye_x;}
  public int getRightEyeY(){return righteye_y;}

  public int getMouthY(){return mouth_y;}
  public int getMouthWidth(){return mouth_width;}

  public int getGazeDirection(){return gazedirection;}
}
