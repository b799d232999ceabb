package devs.visionpackage.cyvobex;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class ImProcessorTest {

  private static ImPanel feature(int w, int h) {
    ImPanel p = new ImPanel(w, h, 2 * w, 2 * h);
    p.setSize(w, h);
    return p;
  }

  /** One processing pass, wired as the windows' initPanel does, zooms the eye panel on the eye. */
  @Test
  public void eyePanelShowsTheEyeRegionOfTheFrame() {
    System.loadLibrary("facedetect");
    BufferedImage frame = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
    Graphics g = frame.getGraphics();
    g.setColor(Color.RED);
    g.fillRect(55, 50, 30, 20); // around the left eye of the default face box
    ImPanel cam = new ImPanel(350, 260);
    cam.setBufferedImage(frame);
    ImPanel proc = new ImPanel(76, 66);
    ImPanel lEye = feature(56, 36);
    ImUpdate update = new ImUpdate(proc, lEye, feature(56, 36), feature(26, 36), feature(66, 26));
    new ImProcessor(cam, proc, update, new ManProcessor()).singleProcessing();

    BufferedImage shown = new BufferedImage(56, 36, BufferedImage.TYPE_INT_RGB);
    lEye.paint(shown.getGraphics());
    assertEquals(Color.RED.getRGB(), shown.getRGB(0, 0));
    assertEquals(Color.RED.getRGB(), shown.getRGB(55, 35));
  }
}
