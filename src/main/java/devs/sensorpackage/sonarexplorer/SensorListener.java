/*
 * Callback that Sensor.fireMotorEvent invokes on each registered listener.
 */
package devs.sensorpackage.sonarexplorer;

public interface SensorListener {
  public void motorReceived(SensorEvent e);
}
