/*
 * Captures what TestMe.main prints by swapping System.out, restores it in finally, and checks that
 * the first token is the first of 0.3, 0.6 and 0.7 above the third token, else 1.0.
 */
package garmetra;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class TestMeTest {

    @Test
    public void printsFirstThresholdAboveRandomNumber() {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(buf));
        try {
            TestMe.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        String[] lines = buf.toString().trim().split("\\s+");
        double threshold = Double.parseDouble(lines[0]), r = Double.parseDouble(lines[2]);
        assertEquals(lines[1], lines[2]);
        // For example, r = 0.65 gives 0.7.
        assertEquals(r < 0.3 ? 0.3 : r < 0.6 ? 0.6 : r < 0.7 ? 0.7 : 1.0, threshold, 0);
    }
}
