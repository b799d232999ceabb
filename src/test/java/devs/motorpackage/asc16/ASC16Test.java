package devs.motorpackage.asc16;

import static org.junit.Assert.assertEquals;

import java.io.IOException;
import java.io.InputStream;

public class ASC16Test {
    /** When reads fail (the port is gone), the feedback reader reports it once and ends. */
    @org.junit.Test
    public void testReaderEndsWhenReadsFail() throws Exception {
        ASC16 asc = new ASC16("/dev/ttyS1");
        int[] reads = new int[1];
        ASC16.is = new InputStream() {
            public int read() throws IOException {
                reads[0]++;
                throw new IOException("port closed");
            }
        };
        // The device answers 181, so the reader's next read is from the failing stream.
        asc.sendInt(new int[] {1, 7, 208, 181});
        Thread.sleep(500);
        assertEquals(1, reads[0]);
    }
}
