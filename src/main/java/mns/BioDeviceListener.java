/*
 * Callback through which commands learn of bio device state changes.
 */
package mns;

public interface BioDeviceListener {
  public void bioEvent(BioDeviceEvent bdE);
}
