/*
 * Runs CrlAnalysis on files in fresh temporary locations in three ways. main gets a CRL file and a
 * circuit XML, and the test reads the first Prep element back. main gets a circuit path that does
 * not exist, which must stay absent. readFile runs alone, and its result lands in the static field
 * inputstream.
 */
package garmetra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.Test;
import org.w3c.dom.Element;

public class CrlAnalysisTest {

    @Test
    public void insertsWellFormedPrepWithScriptValue() throws Exception {
        File dir = Files.createTempDirectory("garmetra").toFile();
        File crl = new File(dir, "c.crl"), ckt = new File(dir, "ckt.xml");
        Files.write(crl.toPath(), "<crl><head><move>20 80 30</move><speak>hi</speak><wait>90</wait></head></crl>".getBytes());
        Files.write(ckt.toPath(), "<?xml version=\"1.0\"?>\n<Circuit>\n<Gate name=\"H\"/>\n</Circuit>\n".getBytes());
        CrlAnalysis.main(new String[] {crl.getPath(), ckt.getPath()});
        Element prep = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(ckt)
                .getElementsByTagName("Prep").item(0);
        // Only the number and value attributes of the first Prep element are checked.
        assertEquals("5", prep.getAttribute("number"));
        assertEquals("1", prep.getAttribute("value"));
    }

    @Test
    public void leavesACircuitFileItCannotReadUnwritten() throws Exception {
        File dir = Files.createTempDirectory("garmetra").toFile();
        File crl = new File(dir, "c.crl"), ckt = new File(dir, "missing.xml");
        Files.write(crl.toPath(), "<crl><wait>90</wait></crl>".getBytes());
        CrlAnalysis.main(new String[] {crl.getPath(), ckt.getPath()});
        assertFalse(ckt.exists());
    }

    @Test
    public void readsEveryNumberOfATagAndSkipsWords() throws Exception {
        File crl = File.createTempFile("garmetra", ".crl");
        // Six numbers, one pair separated by two spaces, and a speak tag mixing words with a
        // number.
        Files.write(crl.toPath(), "<crl><move>10 20 30  40 60 70</move><speak>I am 3</speak></crl>".getBytes());
        CrlAnalysis.readFile(crl.getPath());
        // This binary literal is the value 6: bits 1 and 2 set, all others clear.
        assertEquals(0b0000110, CrlAnalysis.inputstream);
    }
}
