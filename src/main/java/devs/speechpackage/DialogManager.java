package devs.speechpackage;

import edu.cmu.sphinx.frontend.util.Microphone;
import edu.cmu.sphinx.jsgf.JSGFGrammar;
import edu.cmu.sphinx.jsgf.JSGFGrammarException;
import edu.cmu.sphinx.jsgf.JSGFGrammarParseException;
import edu.cmu.sphinx.recognizer.Recognizer;
import edu.cmu.sphinx.result.Result;
import edu.cmu.sphinx.util.props.Configurable;
import edu.cmu.sphinx.util.props.PropertyException;
import edu.cmu.sphinx.util.props.PropertySheet;
import edu.cmu.sphinx.util.props.S4Component;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs the spoken dialog declared in dialog.config.xml: named nodes, each with its behaviour.
 * go() records from the microphone, recognises each utterance with the grammar of the current
 * node, hands the result to that node and moves to the node it names, until the audio ends.
 */
public class DialogManager implements Configurable {

	@S4Component(type = Recognizer.class)
	public static final String PROP_RECOGNIZER = "recognizer";
	@S4Component(type = Microphone.class)
	public static final String PROP_MICROPHONE = "microphone";
	@S4Component(type = JSGFGrammar.class)
	public static final String PROP_GRAMMAR = "jsgfGrammar";

	private Recognizer recognizer;
	private Microphone microphone;
	private JSGFGrammar grammar;
	private final Map<String, DialogNodeBehavior> nodes = new HashMap<String, DialogNodeBehavior>();
	private String initialNode;

	public void newProperties(PropertySheet ps) throws PropertyException {
		recognizer = (Recognizer) ps.getComponent(PROP_RECOGNIZER);
		microphone = (Microphone) ps.getComponent(PROP_MICROPHONE);
		grammar = (JSGFGrammar) ps.getComponent(PROP_GRAMMAR);
	}

	public void addNode(String name, DialogNodeBehavior behavior) {
		behavior.init(name, grammar);
		nodes.put(name, behavior);
	}

	public void setInitialNode(String name) {
		initialNode = name;
	}

	public void allocate() throws IOException {
		recognizer.allocate();
	}

	public void go() throws IOException {
		DialogNodeBehavior node = enter(initialNode);
		if (!microphone.startRecording()) throw new IOException("cannot start the microphone");
		Result result;
		// null alone may be an utterance that nothing matched; with the microphone drained it is the end
		do {
			result = recognizer.recognize();
			String next = node.onRecognize(result);
			if (next != null) node = enter(next);
		} while (result != null || microphone.hasMoreData());
		microphone.stopRecording();
	}

	private DialogNodeBehavior enter(String name) throws IOException {
		DialogNodeBehavior node = nodes.get(name);
		try {
			node.onEntry();
		} catch (JSGFGrammarParseException | JSGFGrammarException e) {
			throw new IOException("grammar of dialog node " + name + ": " + e, e);
		}
		return node;
	}

	public void deallocate() {
		recognizer.deallocate();
	}
}
