package nns;

import mns.BioDeviceListener;

/**
 * Receives percepts: plain ones, and CRL ones that go straight into the command queue.
 */
public interface BioSensorListener extends BioDeviceListener {

    public void sensorPercieved(BioSensorEvent event);

    public void sensorCRLPercieved(BioSensorEvent event);
}
