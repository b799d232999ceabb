package devs.visionpackage.cyvobex;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
 * Class to visualize the content of a buffered image
 */
public class ImPanel extends JComponent {

  /** The display width and height. */
  private int width;
  private int height;

  /** The position of the subimage. */
  private int sX;
  private int sY;
  private int sWidth;
  private int sHeight;
  private boolean subimage;

  /** The buffered image */
  protected BufferedImage image;

  /** Constructs a component for presenting {@link BufferedImage}s. */
  public ImPanel(int ImageWith, int ImageHeight) {
    width = ImageWith;
    height = ImageHeight;
    sX = 0;
    sY = 0;
    // With subimage false, paint scales the whole image and any setPosition values are ignored.
    // The 1x1 placeholder lets paint and getPreferredSize work before the first frame.
    subimage = false;

    // constructs a default image
    image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
  }

  /** Constructs a component for presenting {@link BufferedImage}s. */
   public ImPanel(int ImageWith, int ImageHeight,
      int subimageWidth, int subimageHeight) {
    width = ImageWith;
    height = ImageHeight;
    sX = 0;
    sY = 0;
    sWidth = subimageWidth;
    sHeight = subimageHeight;
    subimage = true;

    // constructs a default image
    image = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
  }

  /** Returns the image. */
  public BufferedImage getBufferedImage() {
    return image;
  }

  /** Set the Image. */
  public void setBufferedImage(BufferedImage image) {
    // The reference is kept, so later changes to that image show on the next paint. repaint only
    // schedules the paint.
    this.image = image;
    repaint();
  }

  /** Set the position of the subimage. */
  public void setPosition(int x_pos, int y_pos) {
    sX = x_pos;
    sY = y_pos;
  }

    /** Set the position of the subimage. */
  public void setPosition(int x_pos, int y_pos, int subimageWidth, int subimageHeight) {
    sX = x_pos;
    sY = y_pos;
    sWidth = subimageWidth;
    sHeight = subimageHeight;
  }

  /**
   * Overrides {@link JComponent#paint(Graphics)} to make the components fill in with whatever image it is
   * given.
   */
  public void paint(Graphics g) {
    if (!subimage){
      g.drawImage(image, 0, 0, width, height, this);
    } else {
      // The source rectangle sX..sX+sWidth, sY..sY+sHeight is scaled to fill width x height. For
      // example, a 40x40 region in a 160x160 panel is enlarged four times.
      g.drawImage(image, 0, 0, width, height, sX, sY,
                  sX + sWidth, sY + sHeight, this);
    }
  }

  /** Override the preferred size of this component so that it is as large as the current image. */
  public Dimension getPreferredSize() {
    // Follows the current image rather than width and height, so it is 1x1 until an image is set.
    return new Dimension(image.getWidth(), image.getHeight());
  }

  /**
   * Returns a subimage.
   *
   * @param x
   *          the X coordinate of the upper-left corner of the specified
   *          rectangular region
   * @param y
   *          the Y coordinate of the upper-left corner of the specified
   *          rectangular region
   * @param w
   *          the width of the specified rectangular region
   * @param h
   *          the height of the specified rectangular region
   */
  public BufferedImage getSubimage(int x, int y, int w, int h) {
    // The returned image shares its pixels with image.
    return image.getSubimage(x, y, w, h);
  }
}
