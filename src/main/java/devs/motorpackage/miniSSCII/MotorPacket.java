/*
 * Carries the two variable bytes of a controller packet, the servo pin and its position; the
 * no-argument constructor leaves both at zero.
 */
package devs.motorpackage.miniSSCII;

public class MotorPacket {
    public static final byte SYNC_MARKER =
                                (byte)0xFF;
    private byte pin;
    private byte pos;

    public MotorPacket(byte pin, byte pos){
        this.pin = pin;
        this.pos = pos;
    }

    public byte getPin(){
        return pin;
    }

    public byte getPos(){
        return pos;
    }

    public MotorPacket(){

    }

    public static void main(String args[]){

    }

}
