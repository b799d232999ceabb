/*
 * Loads a JSGF grammar named after the dialog node each time the node is entered, once the base
 * entry behaviour has run.
 */
package devs.speechpackage;

import edu.cmu.sphinx.jsgf.JSGFGrammarException;
import edu.cmu.sphinx.jsgf.JSGFGrammarParseException;

import java.io.IOException;

class NewGrammarDialogNodeBehavior extends DialogNodeBehavior
{
 public NewGrammarDialogNodeBehavior() {}
 public void onEntry() throws IOException, JSGFGrammarParseException, JSGFGrammarException
 {
  super.onEntry();
  getGrammar().loadJSGF(getGrammarName());
 }
 public String getGrammarName()
 {
  return getName();
 }
}
