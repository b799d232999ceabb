/**
 * Specifies what methods a motor or moveable object Must 
 * have before they can respond to interprocess messaging
 * in a client-server fashion.
 *
 */
public interface MotorInterface {
    
    /**
     * rotates the Motor to the specified 
     * position - may not happen instantly 
     * because the movement may be set to
     * smooth in the MotorCommand(s)
     * @param newPosition
     */
    public void rotate(int newPosition);
       
    /**
     * Removes a listener that was registered to
     * recieve status updates of the Motor.
     */
    public void removeMotorListener(MotorListener listener);
    
    /**
     * notifies all listeners with information from the engine
     */
    public void fireMotorEvent(MotorEvent evt);
    
    /**
     * Many jobs or threads may want to know if/when
     * a hardware command has finished executing or 
     * the status of the Motor.  This function 
     * allows various objects to register as listeners
     * so that they may recieve status updates and/or
     * know when a command has been finished
     * so that they can instruct
     * the robot to perform a new action.
     */
    public void addMotorListener(MotorListener listener);
    
    /**
     * @return the position which corresponds
     * to the center of the Motor's range
     * of motion.
     */
    public int getCenterPosition();
    
    /**
     * @return the current position that the Motor is in
     */
    public int getCurrentPosition();
    
    /**
     * @return the high position of the Motor's range
     * of motion.
     */
    public int getHighPosition();
    
    /**
     * @return returns the low position of the Motor's range 
     * of motion.
     */
    public int getLowPosition();
    
    /**
     * if the Motor is moving, the value that it is moving towards.  
     * If it reports that the value is "Moving" and the newPosition it is moving to 
     * is the same as the current position, then for all practical purposes it is done
     * moving for the user of this API.
     * @return the new position that the robot has been instructed to go to.
     */
    public int getNewPosition();
    
    
    
}
