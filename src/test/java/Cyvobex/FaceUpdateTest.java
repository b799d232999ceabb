package Cyvobex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FaceUpdateTest {

  /** Gaze: each pupil mapped to 0..100 between its eye's corners; an eye with no corners sends none. */
  @Test
  public void pupilsBetweenTheCornersGiveTheGaze() {
    int[] gaze = {-1, -1};
    new FaceUpdate(new FaceVis(110, 110) {
      public void setGazeDirection(int g) { gaze[0] = g; }
    }).update(10, 30, 20, 0, 0, 50, 70, 65, 0, 0, 0, 0, 0);
    assertEquals(62, gaze[0]);
    new devs.visionpackage.cyvobex.FaceUpdate(new devs.visionpackage.cyvobex.FaceVis(110, 110) {
      public void setGazeDirection(int g) { gaze[1] = g; }
    }).update(10, 30, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    assertEquals(-1, gaze[1]);
  }
}
