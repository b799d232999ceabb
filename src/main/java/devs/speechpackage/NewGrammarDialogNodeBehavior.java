package devs.speechpackage;

import java.io.IOException;

class NewGrammarDialogNodeBehavior extends DialogNodeBehavior
{
 public NewGrammarDialogNodeBehavior() {}
 public void onEntry() throws IOException 
 {
  super.onEntry();
  getGrammar().loadJSGF(getGrammarName());
 }
 public String getGrammarName()
 {
  return getName();
 }
}
