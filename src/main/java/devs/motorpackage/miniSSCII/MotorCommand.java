/*
 * Holds a target position for a servo along with an integer ID; both are set once by the
 * constructor and only read afterwards.
 */
package devs.motorpackage.miniSSCII;

public class MotorCommand{
    public static final byte SYNC_MARKER = (byte)0xFF;
    int ID;
    int newPosition;

    public MotorCommand(int newPosition){
        setNewPosition(newPosition);
        setID((int)Math.random());
    }

    public int getID(){
        return ID;
    }
    public int getNewPosition(){return newPosition;}

    private void setID(int ID){this.ID = ID;}
    private void setNewPosition(int newPosition){
        this.newPosition = newPosition;
    }
}
