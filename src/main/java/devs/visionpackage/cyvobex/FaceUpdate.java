package devs.visionpackage.cyvobex;

/**
 * Class to translate the results of the image analysis into the face
 * visualization.
 */
public class FaceUpdate {

  // default face parameter
  private FaceVis face;

  // parameter
  // gaze is range from 0 to 100
  // 0 looks fully left. 100 looks fully right
  private int gazeDirection;

  /**
   * initialization
   *
   * @param FaceDisplay
   *          is the class to visualize the emotions
   */
  public FaceUpdate(FaceVis FaceDisplay) {
    // All later gaze values go to this FaceVis; update() reads only the eye x values and ignores
    // the other inputs.
    face = FaceDisplay;
  }

  /**
   * translates the output of the visual image processing into output values for
   * the emotion visualization
   *
   * @param leftEyeOuter
   *          is the horizontal (raw) outer value of the left eye
   * @param leftEyeInner
   *          is the horizontal (raw) inner value of the left eye
   * @param leftEyePupil_x
   *          is the horizontal (raw) position of the left pupil
   * @param leftEyePupil_y
   *          is the vertical (raw) position of the left pupil
   * @param leftEyebrow_y
   *          is the vertical (raw) position of the left eyebrow
   * @param rightEyeOuter
   *          is the horizontal (raw) outer value of the right eye
   * @param rightEyeInner
   *          is the horizontal (raw) inner value of the right eye
   * @param rightEyePupil_x
   *          is the horizontal (raw) position of the right pupil
   * @param rightEyePupil_y
   *          is the vertical (raw) position of the right pupil
   * @param rightEyebrow_y
   *          is the vertical (raw) position of the right eyebrow
   * @param smile
   *          is the smile level (not evaluated)
   * @param mouthOpen
   *          is the opening of the mouth (not evaluated)
   * @param mouthOpenWidth
   *          is the width of the open mouth (not evaluated)
   */
  public void update(int leftEyeOuter, int leftEyeInner, int leftEyePupil_x,
      int leftEyePupil_y, int leftEyebrow_y, int rightEyeOuter,
      int rightEyeInner, int rightEyePupil_x, int rightEyePupil_y,
      int rightEyebrow_y, int smile, int mouthOpen, int mouthOpenWidth) {

    // gaze direction
    // only evaluate if the left pupil lies within the left eye and the right eye has two corners

    if ((leftEyeOuter < leftEyePupil_x) && (leftEyePupil_x < leftEyeInner)
        && (rightEyeOuter != rightEyeInner)) {
      // linar transformation of the pupil positions to the range 0 to 100
      gazeDirection = (((leftEyePupil_x - leftEyeOuter) * 100 / (leftEyeInner - leftEyeOuter)
          + ((rightEyePupil_x - rightEyeOuter) * 100 / (rightEyeInner - rightEyeOuter))) / 2);

      // Each eye maps its pupil to 0..100 between its outer and inner corner, and the two are
      // averaged, with each term truncated first. Example: left outer 10, inner 30, pupil 20 gives
      // 50; right outer 50, inner 70, pupil 65 gives 75; the result is 62. Only the left pupil is
      // tested; of the right eye only that its corners differ. When the test fails nothing is
      // sent, so the face keeps its last gaze.
      face.setGazeDirection(gazeDirection);
    }
  }
}
