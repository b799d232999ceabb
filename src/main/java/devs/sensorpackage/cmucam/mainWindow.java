package devs.sensorpackage.cmucam;

import javax.swing.JFrame;

/**
 * The CMUcam program's main window, in its plainest form: an empty frame that shows itself.
 */
public class mainWindow extends JFrame {
  public mainWindow() {
    super("CMUcam");
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setSize(320, 240);
    setVisible(true);
  }
}
