/*
 * Runs the CRL command-line tool on a small script with two robots, writing its output with -o.
 * The first run, with -n 2, must give three lines, one per command under a robot, including the
 * wait and the upper-case ROBOT element. The second run, with -p eyes, must give only beta's eyes
 * line.
 */
package norrivik.xiay;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class CRLTest {

    @Test
    public void printsRobotPartCommandLinesToOutfile() throws Exception {
        File dir = Files.createTempDirectory("crl").toFile();
        File script = new File(dir, "s.xml"), out = new File(dir, "out.txt");
        Files.write(script.toPath(), ("<crl>\n<robot>alpha<face><mouth><smile>5</smile></mouth></face>"
                + "<wait>20</wait></robot>\n<ROBOT>beta<eyes><move>30</move></eyes></ROBOT>\n</crl>\n").getBytes());
        CRL.main(new String[] {script.getPath(), "-n", "2", "-o", out.getPath()});
        String text = new String(Files.readAllBytes(out.toPath()));
        // Each line starts with a newline, so the split leaves an empty first piece, and minus one
        // counts the three lines.
        assertEquals(3, text.split("\n").length - 1);
        assertEquals(true, text.contains("\nRobot alpha:   mouth :  smile      "));
        assertEquals(true, text.contains("\nRobot alpha:    :  wait      "));
        assertEquals(true, text.contains("\nRobot beta:   eyes :  move      "));
        CRL.main(new String[] {script.getPath(), "-p", "eyes", "-o", out.getPath()});
        // The second run replaces the output file instead of adding to it.
        assertEquals("\nRobot beta:   eyes :  move      ", new String(Files.readAllBytes(out.toPath())));
    }
}
