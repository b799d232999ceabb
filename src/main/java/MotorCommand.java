/**
 * A request to move a motor to a new position.
 * Just like any command packet, the sync marker is used to indicate that the following byte is
 * a command.
 */


public class MotorCommand {

    /**
     * This has the same value as the marker in MotorPacket and MiniSSCII.
     */
    public final static byte SYNC_MARKER = (byte)0xff;

    int ID;
    int newPosition;

    public MotorCommand(int positionToRotateTo){
        this.setNewPosition(positionToRotateTo);
        // Math.random() is in [0, 1), so the int cast always gives 0 and every command has ID 0.
        this.setID((int)(Math.random()));
    }

    /**
     * @return the ID
     */
    public int getID() {
        return ID;
    }

    /**
     * @return the newPosition
     */
    public int getNewPosition() {
        return newPosition;
    }

    /**
     * @param ID the ID to set
     */
    private void setID(int ID) {
        this.ID = ID;
    }

    /**
     * @param newPosition the newPosition to set
     */
    private void setNewPosition(int newPosition) {
        this.newPosition = newPosition;
    }
}
