/**
 * Holds a pin and position byte pair, which MiniSSCII writes after the sync marker; the
 * no-argument constructor leaves both zero.
 */
public class MotorPacket {

    public final static byte SYNC_MARKER = (byte)0xff;

    private byte pin;
    private byte pos;

    public MotorPacket(byte pin, byte pos){

        this.pin = pin;
        this.pos = pos;


    }



    public byte getPin() {
        return this.pin;
    }

        public byte getPos() {
        return this.pos;
    }


    public MotorPacket(){
        
    }


    public static void main(String[] args) {
    }


}
