package mns;

/**
 * MNSRobotPart calls this whenever a part reports state 0.
 */
public interface MNSRobotPartListener {
	
	 /**
	  * 
	  * Event occurred.
	  * 
	  * @param event <code>MNSRobotPartEvent</code> event occurred to the 
	  * <code>MNSRobotPart</code> object.
	  */
	public void stateChanged(MNSRobotPartEvent event);

}
