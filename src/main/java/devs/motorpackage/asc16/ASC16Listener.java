/*
 * Shared position and speed bounds for servo motors, plus a stateChanged callback that
 * implementers must provide.
 */
package devs.motorpackage.asc16;

public interface ASC16Listener{

  public static final int HIGH_POSITION = 4000;
  public static final int MIDLE_POSITION = 2000;
  public static final int LOW_POSITION = 0;
      
  public static final int HIGH_SPEED = 255;
  public static final int MIDDLE_SPEED = 125;
  public static final int LOW_SPEED = 1;
      
  public void stateChanged();
}
