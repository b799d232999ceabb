package devs.visionpackage.cyvobex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
 * Class to visualize the emotional expression of the face.
 */
public class FaceVis extends JComponent {

  // default face output
  // faceSize
  private int face_w;
  private int face_h;

  // eyeSize
  private int eye_w;
  private int eye_h;
  private int eyeBrow_h;
  // mouth view rotation
  private int mouthUp;
  private int mouthPosCorr_y;
  // mouth arc heights
  private int mouthUp_h;
  private int mouthDown_h;

  // eye parameter
  private int pupile_d;
  private int iris_d;

  // face output
  private int gazeDirection;

  // eye output
  private int lEyePos_x;
  private int lEyePos_y;
  private int lEyePupile_x;
  private int lEyePupile_y;
  private int lEyeBrow_y;

  private int rEyePos_x;
  private int rEyePos_y;
  private int rEyePupile_x;
  private int rEyePupile_y;
  private int rEyeBrow_y;

  private int nose_x;
  private int nose_y;
  private int nose_w;
  private int nose_h;
  private int nose_sa;
  private int nose_a;

  private int mouth_x;
  private int mouth_y;
  private int mouth_w;
  private int mouth_h;
  private int mouth_smile;

  // line size
  private BasicStroke fine = new BasicStroke(1.0f);
  private BasicStroke mid = new BasicStroke(2.0f, BasicStroke.CAP_ROUND,
      BasicStroke.JOIN_ROUND);
  private BasicStroke wide = new BasicStroke(4.0f, BasicStroke.CAP_ROUND,
      BasicStroke.JOIN_ROUND);


  /**
   * initialization
   *
   * @param width
   *          is the horizontal size of the class
   * @param height
   *          is the vertical size of the class
   */
  public FaceVis(int width, int height) {
    // default face output
    // faceSize
    face_w = width;
    face_h = height;

    // eyeSize
    eye_w = 35;
    eye_h = 15;
    pupile_d = 8;
    // The gaze offset in setGazeDirection scales with eye_w - iris_d, so changing these sizes
    // changes how far the iris can move.
    iris_d = 15;

    // Gaze Direction
    // gaze is range from 0 to 100
    // 0 looks fully left. 100 looks fully right
    gazeDirection = 0;

    // eye output
    lEyePos_x = 28 * face_w / 100;
    lEyePos_y = 40;
    // Initial brow top. With these eye sizes, setEyeBrow later yields only 0 to 9.
    lEyeBrow_y = 20;

    // The right eye mirrors the left about the centre. With face_w 200 the eyes sit at x 56 and
    // 144.
    rEyePos_x = face_w - lEyePos_x;
    rEyePos_y = lEyePos_y;
    rEyeBrow_y = lEyeBrow_y;

    // ellipse defining the area of the arc
    nose_w = 20;
    nose_h = 20;
    nose_a = 180;
    // The start angle centres the arc on 270 degrees (straight down). With nose_a 180 it starts at
    // 180 and draws the lower half of the ellipse.
    nose_sa = 270 - nose_a / 2;

    mouth_w = 50;
    mouth_h = 30;
    mouth_y = 85;

    mouth_smile = 0;
  }

  /**
   * visualize the face expression parameter
   *
   * @param comp
   *          is the graphics class of the panel where the face will be shown
   */
  public void paintComponent(Graphics comp) {
    // Recover Graphics2D
    Graphics2D comp2D = (Graphics2D)comp;

    // Strokes and colours persist on comp2D, so each part sets what it needs before drawing.
    comp2D.setStroke(fine);

    // nose
    comp2D.drawArc((face_w - nose_w) / 2, (face_h - nose_h) / 2, nose_w,
        nose_h, nose_sa, nose_a);

    // white part eye
    comp2D.setColor(Color.WHITE);
    // line thickness
    comp2D.setStroke(mid);
    // The whites are filled first so that iris and pupil paint over them. The outline is drawn
    // last, on top.
    comp2D.fillOval(lEyePos_x - eye_w / 2, lEyePos_y - eye_h / 2, eye_w, eye_h);
    comp2D.fillOval(rEyePos_x - eye_w / 2, rEyePos_y - eye_h / 2, eye_w, eye_h);

    // mouth
    comp2D.setColor(Color.RED);
    comp2D.setStroke(wide);
    // The upper arc starts at mouthUp: 0 draws the top half, 180 the bottom half. The lower arc
    // always draws the bottom half. Both arcs are shifted up by mouthPosCorr_y.
    comp2D.drawArc((face_w - mouth_w) / 2, mouth_y - mouthPosCorr_y - mouthUp_h
        / 2, mouth_w, mouthUp_h, mouthUp, 180);
    comp2D.drawArc((face_w - mouth_w) / 2, mouth_y - mouthPosCorr_y
        - mouthDown_h / 2, mouth_w, mouthDown_h, 180, 180);

    // eyebrow
    comp2D.setColor(Color.DARK_GRAY);

    // eye brow
    comp2D.drawArc(lEyePos_x - eye_w / 2, lEyeBrow_y, eye_w, 20, 35, 110);
    comp2D.drawArc(rEyePos_x - eye_w / 2, rEyeBrow_y, eye_w, 20, 35, 110);

    // eye
    // circular plot special colour
    comp2D.setColor(Color.blue);
    comp2D.setStroke(fine);
    // iris
    comp2D.fillOval(lEyePos_x - (iris_d / 2) + gazeDirection, lEyePos_y
        - (iris_d / 2), iris_d, iris_d);
    // Both eyes use the same offset, so they always look the same way.
    comp2D.fillOval(rEyePos_x - (iris_d / 2) + gazeDirection, rEyePos_y
        - (iris_d / 2), iris_d, iris_d);
    comp2D.setColor(Color.BLACK);
    // pupile
    comp2D
        .fillOval(lEyePos_x - (pupile_d / 2) + gazeDirection, lEyePos_y
            - (pupile_d / 2), pupile_d, pupile_d);
    comp2D
        .fillOval(rEyePos_x - (pupile_d / 2) + gazeDirection, rEyePos_y
            - (pupile_d / 2), pupile_d, pupile_d);
    // eye outline
    comp2D.setColor(Color.DARK_GRAY);

    // eye
    // line thickness
    comp2D.setStroke(mid);
    comp2D.drawOval(lEyePos_x - eye_w / 2, lEyePos_y - eye_h / 2, eye_w, eye_h);
    comp2D.drawOval(rEyePos_x - eye_w / 2, rEyePos_y - eye_h / 2, eye_w, eye_h);

    return;
  }

  /**
   * gaze direction evaluation
   *
   * @param gazedirection
   *          is the parameter used to evaluate the gaze direction (0-100)
   */
  public void setGazeDirection(int gazedirection) {
    // gaze is range from 0 to 100
    // 0 looks fully left. 100 looks fully right
    // center shifted to 50, range compressed to have smaller extremum values
    gazeDirection = ((eye_w - iris_d) * (gazedirection - 50) / 110);

    // Offset in pixels: with eye_w 35 and iris_d 15, input 100 gives 20*50/110 = 9, input 0 gives
    // -9, and 50 gives 0. Iris radius 7 plus 9 keeps the iris edge within the eye half-width of
    // 17.
    return;
  }

  /**
   * set the size of the eye according to the eyebrow position
   *
   * @param eyebrow_y
   *          is the eyebrow elevation parameter
   */
  public void setEyeBrow(int eyebrow_y) {
    // eyebrow level is from 20 to -20
    // level is calculated relativ to the eye level
    lEyeBrow_y = ((20 + eyebrow_y) * (lEyePos_y - eye_h / 2)) / 140;
    // With lEyePos_y 40 and eye_h 15 the factor is 33, so -20 gives 0 and 20 gives 40*33/140 = 9.
    // Both brows always share this value.
    rEyeBrow_y = lEyeBrow_y;

    return;
  }

  /**
   * set the size of the mouth according to the smile parameter
   *
   * @param smile
   *          is the smile parameter
   */
  public void setSmile(int smile) {
    // smile = [-50;50] -50 full sad 50 full smile
    if (0 < smile) {
      // Rising mouth: both arcs get equal height, e.g. smile 50 gives 15 and 15, so the position
      // correction is 0.
      mouthUp = 0;
      mouthUp_h = (mouth_h / 2 * smile) / 50;
      mouthDown_h = (mouth_h / 2 * smile) / 50;
      mouthPosCorr_y = -(mouthUp_h - mouthDown_h) / 2;
    } else {
      // Zero and negative smile land here. For smile -50 the upper arc is 15, the lower 30, and
      // the correction 45/4 = 11. Smile 0 gives zero heights.
      mouthUp = 180;
      mouthUp_h = (mouth_h / 2 * (-smile)) / 50;
      mouthDown_h = (mouth_h * (-smile)) / 50;
      mouthPosCorr_y = (mouthUp_h + mouthDown_h) / 4;
    }

    return;
  }

  /**
   * set the output expression
   *
   * @param eyebrow_y
   *          is the size of the eye according to the eyebrow position (-20,20)
   * @param gazedirection
   *          is the position of the eyes (left - right) (0-100) (0 fully left)
   * @param smile
   *          is the parameter to set the mouth (smile) (-50 to 50)
   * @param mouthwidth
   *          is the parameter to set length of mouth (0 to 100)
   * @param mouthheight
   *          is the parameter to set height of the mouth NON FUNCTIONAL
   */
  public void setExpression(int eyebrow_y, int gazedirection, int smile,
      int mouthwidth, int mouthheight) {
    // The order does not matter, because the three setters write separate fields.
    setEyeBrow(eyebrow_y);
    setGazeDirection(gazedirection);
    // Mouth width below: mouthwidth 100 gives 50 pixels, 60 gives 30. Nothing in these setters
    // triggers a repaint.
    setSmile(smile);
    // length of mouth 0 - 50
    mouth_w = (mouthwidth * 50) / 100;
    return;
  }
}
