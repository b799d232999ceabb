/*
 * Checked exception carrying only a message string, visible within this package.
 */
package devs.sensorpackage.sonarexplorer;

class MotorException extends Exception{

  MotorException(String pString) {
    super(pString);
  }
}
