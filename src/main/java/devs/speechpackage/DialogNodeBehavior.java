package devs.speechpackage;

import edu.cmu.sphinx.jsgf.JSGFGrammar;
import edu.cmu.sphinx.jsgf.JSGFGrammarException;
import edu.cmu.sphinx.jsgf.JSGFGrammarParseException;
import edu.cmu.sphinx.result.Result;

import java.io.IOException;

/**
 * A node of the dialog that DialogManager runs: its name, the JSGF grammar it listens with and
 * what it does with what was heard.
 */
public class DialogNodeBehavior {

	private String name;
	private JSGFGrammar grammar;

	/** DialogManager.addNode gives the node its name and the dialog's grammar. */
	void init(String name, JSGFGrammar grammar) {
		this.name = name;
		this.grammar = grammar;
	}

	/** Called each time the dialog enters this node, before it listens. */
	public void onEntry() throws IOException, JSGFGrammarParseException, JSGFGrammarException {
	}

	/**
	 * Called with each result heard in this node (null or empty words when nothing was heard).
	 * Returns the name of the node to go to, or null to stay.
	 */
	public String onRecognize(Result result) {
		return null;
	}

	public JSGFGrammar getGrammar() {
		return grammar;
	}

	public String getName() {
		return name;
	}
}
