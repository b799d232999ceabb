/*
 * Runs the qcnn programs' main methods. DataGenerator writes data.dt, QCNN trains on it until 600
 * step lines are printed, complex must print a given value, and QPecep is checked for its output
 * count. run() captures System.out and stops a job that would not end by throwing Enough from
 * println once enough "Steps: " lines are out, then restores the stream.
 */
package qcnn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.Test;

public class QCNNTest {

    /** Stops the endless training from inside its printing once enough steps are out. */
    static class Enough extends RuntimeException {
    }

    static String run(final Runnable job, final int steps) {
        final ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(buf, true) {
            public void println(String s) {
                super.println(s);
                // Splitting on "Steps: " gives one piece more than its occurrences, so with steps
                // = 600 this throws once the 600th step line is printed.
                if (buf.toString().split("Steps: ").length > steps) throw new Enough();
            }
        });
        try {
            job.run();
        } catch (Enough e) {
        } finally {
            System.setOut(old);
        }
        return buf.toString();
    }

    @Test
    public void generatesDataThenTrainsAndPrintsSteps() {
        DataGenerator.main(new String[0]);
        // The file must be exactly 24 + 500 * 15 * 8 = 60024 bytes.
        assertEquals(24 + 500 * 15 * 8, new File("data.dt").length());
        String out = run(() -> QCNN.main(new String[0]), 600);
        // The fields of the 600th step line, split on spaces; field 4 must be non-negative and
        // field 7 below 0.5.
        String[] last = out.substring(out.lastIndexOf("Steps: 600 ")).trim().split(" ");
        assertTrue(out.contains("Start of the file"));
        assertTrue(Double.parseDouble(last[4]) >= 0 && Double.parseDouble(last[7]) < 0.5);
        assertTrue(run(() -> complex.main(new String[0]), 1).contains("c = -39.0 + 2.0i\n"));
    }

    @Test
    public void networkWithMoreHiddenThanOutputUnitsGivesItsOutputs() {
        // With three inputs, In must return two values.
        assertEquals(2, new QPecep(3, 2, 4).In(new double[] {0.1, 0.2, 0.3}).length);
    }
}
