/*
 * Entry point whose main only constructs a mainWindow instance.
 */
package devs.sensorpackage.cmucam;

public class CMUcamGUI {
  public CMUcamGUI() {
    
  }
  
  public static void main(String [] args) {
    new mainWindow();
  }
}
