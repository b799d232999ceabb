/*
 * Writes a fortune file under devs/devs/speechpackage/fortunegen and a fortuneCommands.crl in
 * user.dir for the two classes under test, and deletes each one in finally so no test leaves a
 * file behind.
 */
package devs.speechpackage.fortunegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.xml.sax.InputSource;

public class FortunegenTest {

	/** A fortune of 200 words is dropped alone: the next one is told as it stands. */
	@Test
	public void aFortuneTooLongIsDroppedAlone() throws Exception {
		File frt = new File("devs/devs/speechpackage/fortunegen/long.frt");
		// Fortunes are separated by lines holding %: one of 200 words, then a short one.
		Files.write(frt.toPath(), (String.join(" ", Collections.nCopies(200, "word")) + "\n%\nThe next fortune stands alone.\n%\n").getBytes());
		try {
			FortuneTeller teller = new FortuneTeller();
			Set<String> told = new HashSet<>();
			// Two hundred random draws are deduplicated by the set; the short fortune must be
			// among them.
			for (int i = 0; i < 200; i++)
				told.add(teller.getRandom());
			assertTrue(told.toString(), told.contains("The next fortune stands alone."));
		} finally {
			frt.delete();
		}
	}

	/** Blank text around a part's command tags is no command. */
	@Test
	public void blankTextBetweenTagsIsNoCommand() throws Exception {
		File crl = new File(System.getProperty("user.dir"), "fortuneCommands.crl");
		Files.write(crl.toPath(), "2 head\n3 say\n".getBytes());
		List<Object> commands = new ArrayList<>();
		try {
			fortuneCommandhandler handler = new fortuneCommandhandler(pe -> commands.add(pe.getData()));
			SAXParserFactory.newInstance().newSAXParser().parse(new InputSource(new StringReader(
					"<robot><head>\n <say>hello</say>\n </head></robot>")), handler);
		} finally {
			crl.delete();
		}
		// The head tag, the say tag and the text are joined with '*', and the newline-and-space
		// text around them adds nothing.
		assertEquals("[head*say*hello]", commands.toString());
	}
}
