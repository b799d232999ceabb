// Stand-in for the ASC16 16-channel servo controller behind a serial port (none on this machine).
// It reads its byte stream as commands: n (1..16) followed by the position's high and low bytes,
// optionally followed by 180+n, which asks for an answer; 111, 119, 61..76 and 81..96 take one
// argument byte, other bytes none. Moves end at once: the answer 180+n follows right away.
package commsim;

import java.io.IOException;

class ASC16 extends Device {
    /** Argument bytes still due for the current command. */
    private int pending;
    /** The servo whose move may carry 180+n next, or 0. */
    private int servo;

    ASC16(String port) {
        super(port);
    }

    protected synchronized void receive(int b) throws IOException {
        super.receive(b);
        if (pending > 0) {
            pending--;
        } else if (servo > 0 && b == 180 + servo) {
            servo = 0;
            answer(b);
        } else {
            servo = b >= 1 && b <= 16 ? b : 0;
            pending = servo > 0 ? 2 : b == 111 || b == 119 || (b >= 61 && b <= 76) || (b >= 81 && b <= 96) ? 1 : 0;
        }
    }
}
