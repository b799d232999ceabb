// Stand-in for the camera and its capture driver: this machine has no camera, so each frame is
// computed from the time since start(): a red disc that circles and a blue box that slides across
// a light grey background (160x120), giving colour detection and motion detection something to find.
package devs.visionpackage.org.cmotch.framegrabber;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

public class FrameGrabber
{
  private long startTime = System.currentTimeMillis();

  public void start()
  {
    startTime = System.currentTimeMillis();
  }

  /**
   * Returns a new 160x120 frame of the scene at the current time.
   */
  public BufferedImage getBufferedImage()
  {
    double t = (System.currentTimeMillis() - startTime) / 1000.0;
    BufferedImage img = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
    Graphics g = img.getGraphics();
    g.setColor(new Color(200, 200, 200));
    g.fillRect(0, 0, 160, 120);
    g.setColor(new Color(220, 30, 30));
    g.fillOval(55 + (int) (40 * Math.cos(2 * t)), 35 + (int) (30 * Math.sin(2 * t)), 30, 30);
    g.setColor(new Color(30, 30, 220));
    g.fillRect((int) (t * 40) % 140, 95, 20, 20);
    g.dispose();
    return img;
  }
}
