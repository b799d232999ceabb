package devs.speechpackage;

import edu.cmu.sphinx.result.Result;

/**
 * The "main" dialog node: listens with the grammar grammars/main.gram and prints the words it heard.
 */
public class MyBehavior extends NewGrammarDialogNodeBehavior {

	public String onRecognize(Result result) {
		String heard = result == null ? "" : result.getBestFinalResultNoFiller();
		if (heard.length() > 0) System.out.println(heard);
		return null;
	}
}
