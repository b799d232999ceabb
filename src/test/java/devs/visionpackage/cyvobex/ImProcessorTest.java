package devs.visionpackage.cyvobex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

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

  /** The three-argument processor works with the default face box. */
  @Test
  public void processorWithoutManualSettingsProcesses() {
    System.loadLibrary("facedetect");
    ImPanel cam = new ImPanel(350, 260);
    BufferedImage frame = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
    cam.setBufferedImage(frame);
    ImPanel proc = new ImPanel(76, 66);
    new ImProcessor(cam, proc, new ImUpdate(proc, feature(56, 36), feature(56, 36), feature(26, 36),
        feature(66, 26))).singleProcessing();
    assertSame(frame, proc.getBufferedImage());
  }

  /** A window built before its output panel is laid out shows the region once it is. */
  @Test
  public void windowShowsTheRegionAtTheLaidOutSize() throws Exception {
    ImPanel in = new ImPanel(160, 120);
    in.setBufferedImage(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB));
    ImPanel out = new ImPanel(40, 30);
    ImWindow w = new ImWindow(in, out);
    out.setSize(40, 30);
    w.startProcessing();
    Thread.sleep(300);
    w.stopProcessing();
    assertEquals(40, out.getBufferedImage().getWidth());
  }
}
