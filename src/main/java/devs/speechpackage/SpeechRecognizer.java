/*
 * Wraps a Sphinx-4 speech recognizer as a BioSensor. init reads dialog.config.xml through a
 * ConfigurationManager, looks up the recognizer and microphone, keeps each new recognition result,
 * and then calls start(). run and main follow the same dialog sequence: look up a DialogManager
 * and a weatherRecognizer, register a MyBehavior node named "main" as the initial node, allocate
 * both, run the dialog with go, then deallocate the dialog manager. The rule methods edit and
 * query the JSAPI RuleGrammar in sGrammar. Each ResultEvent callback prints the event, or a fixed
 * message when a result is rejected.
 */
package devs.speechpackage;

import edu.cmu.sphinx.decoder.ResultListener;
import edu.cmu.sphinx.frontend.util.Microphone;
import edu.cmu.sphinx.recognizer.Recognizer;
import edu.cmu.sphinx.result.Result;
import edu.cmu.sphinx.util.props.ConfigurationManager;
import edu.cmu.sphinx.util.props.PropertyException;
import edu.cmu.sphinx.util.props.PropertySheet;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.speech.recognition.Grammar;
import javax.speech.recognition.ResultEvent;
import javax.speech.recognition.RuleAlternatives;
import javax.speech.recognition.RuleGrammar;
import javax.speech.recognition.RuleName;

import mns.BioDeviceListener;
import mns.MNSEvent;

import nns.BioSensor;
import nns.BioSensorListener;

public class SpeechRecognizer extends BioSensor{
	
	
	
	private Recognizer recognizer;
	private RuleGrammar sGrammar;
	private Microphone microphone;
	private ConfigurationManager cm;
	/**
	 * Latest result handed over by the listener registered in init; null until the recognizer
	 * delivers its first result.
	 */
	private Result result;
	
	/**
	 * A single slot: each addListener call replaces the previous listener rather than adding
	 * another.
	 */
	private BioDeviceListener listener;
	
	public void addListener(BioDeviceListener p_listener) {
		listener = p_listener;
	}

	/**
	 * Reports a fixed position of 0.
	 */
	public int getCurrentPosition() {
	
		return 0;
	}

	public int getCurrentState() {
		
		return getstate();
	}

	public void load(MNSEvent mme) {
		//nothing to absorb
	}

	public void loadCNTR(MNSEvent mme) {
		// nothing to load
	}

	public void process(MNSEvent mme) {
	//nothing for now
	}

	/**
	 * The args array is not read; the BioSensor constructor receives 0 and the name
	 * "speechrecognizer".
	 */
	public SpeechRecognizer(String[] args) {
		super(0,"speechrecognizer");
	}

	/**
	 * Must run before run(), because run looks its components up in cm. If configuration fails
	 * with a PropertyException, the error is printed and start() is still reached, with recognizer
	 * and microphone left unset.
	 */
	public void init() {
		 
		try {
			URL url;
            // The path is resolved relative to this class's package, so the file must sit beside
            // the class on the classpath.
            url = SpeechRecognizer.class.getResource("dialog.config.xml");
            // Configuration Manager that reads in the config file
            cm = new ConfigurationManager(url);
            recognizer = (Recognizer) cm.lookup("recognizer");
            microphone = (Microphone) cm.lookup("microphone");
            // The dialog recognises with this recognizer; its latest result is kept for getResultState.
            recognizer.addResultListener(new ResultListener() {
                public void newResult(Result r) { result = r; }
                public void newProperties(PropertySheet ps) {}
            });
          
        } catch (PropertyException e) {
            System.err.println("Problem configuring SpeechRecogizer: " + e);
            e.printStackTrace();
        }
        
		
        start();
	}
	
	public SpeechRecognizer(BioSensorListener listener) {
		super(0,"speechrecognizer");
		addListener(listener);
	}

	/**
	 * The steps run in sequence: deallocate is reached only after go returns, and it is skipped
	 * when any step throws.
	 */
	public void run() {
		 try {
			 DialogManager dialogManager = (DialogManager) cm.lookup(
		                "dialogManager");
	            Recognizer weatherRecognizer = (Recognizer) cm.lookup(
	                "weatherRecognizer");
	            dialogManager.addNode("main", new MyBehavior());
	            dialogManager.setInitialNode("main");

	            System.out.println("Loading dialogs ...");
	            // Both the dialog manager and the dialog recognizer are allocated before go starts
	            // the dialog.
	            dialogManager.allocate();
	            System.out.println("Loading dialog recognizer ...");
	            weatherRecognizer.allocate();

	            System.out.println("Running  ...");
	            dialogManager.go();

	            System.out.println("Cleaning up  ...");
	            dialogManager.deallocate();
		 }
		 catch (IOException e) {
	            System.err.println("Problem when loading Dialog: " + e);
	        } catch (PropertyException e) {
	            System.err.println("Problem configuring Dialog: " + e);
	        }
	}

	/**
	 * In JSAPI setRule(name, rule, isPublic), true makes the rule public. Each string in dataSlots
	 * becomes one alternative, e.g. {"red","blue"} lets the rule match either word.
	 */
	public void updateRule(String ruleName, String[] dataSlots) {
		// replace the rule with the alternatives given in dataSlots
		sGrammar.setRule(ruleName,new RuleAlternatives(dataSlots),true);
	}

	/**
	 * This overload takes no slots and deletes the named rule.
	 */
	public void updateRule(String ruleName) {
		// use it for deletion
		sGrammar.deleteRule(ruleName);
	}
	
	public String[] getRuleNames() {
		return  sGrammar.listRuleNames();
		
	}

	/**
	 * Linear scan using exact, case-sensitive equals, so "Colors" does not match a rule named
	 * "colors".
	 */
	public boolean checkRuleName(String ruleName) {
		String[] ruleSet=sGrammar.listRuleNames();
		for(int index=0; index<ruleSet.length;index++)
		{
			if(ruleSet[index].equals(ruleName)) return true;
			
		}
	return false;
	}
	
	/**
	 * Removes an import from the grammar, not a rule defined inside it.
	 */
	public void delRule(RuleName rName){
		sGrammar.removeImport(rName);
	}

	public Result getResultState() {
		return result;
	}

	public Grammar getGrammar() {
		return sGrammar;
	}

	/**
	 * Returns the grammar's imports, not its rules.
	 */
	public RuleName[] getAllGrammars() {
		return sGrammar.listImports();
	}

	public void resultinfoReleased(ResultEvent re) {
		System.out.println(re.toString());
		
	}

	

	public void trainingInfoReleased(ResultEvent re) {
		System.out.println(re.toString());
		
	}

	public void resultRejected(ResultEvent re) {
		System.out.println("sorry no identification occured");
		
	}

	public void grammarFinalized(ResultEvent re) {
		System.out.println(re.toString());
		
	}

	public void audioReleased(ResultEvent re) {
		System.out.println(re.toString());
		
	}

	public void resultUpdated(ResultEvent re) {
		System.out.println(re.toString());
		
	}

	public void resultCreated(ResultEvent re) {
		System.out.println(re.toString());
		
	}

	public void waitEngineState(long state) {
		
		
	}

	/**
	 * Standalone entry point. A first argument is taken as a path to a config file; with no
	 * arguments the packaged dialog.config.xml is used. System.exit(0) runs after success and
	 * after a printed error alike, ending any threads still running.
	 */
	public static void main(String[] args) {
		
		try {
            URL url;
            if (args.length > 0) {
                url = new File(args[0]).toURI().toURL();
            } else {
                url = SpeechRecognizer.class.getResource("dialog.config.xml");
            }

            // Configuration Manager that reads in the config file
            ConfigurationManager cm = new ConfigurationManager( url );

            DialogManager dialogManager = (DialogManager) cm.lookup(
                "dialogManager");
            Recognizer weatherRecognizer = (Recognizer) cm.lookup(
                "weatherRecognizer");
            dialogManager.addNode("main", new MyBehavior());
            dialogManager.setInitialNode("main");

            System.out.println("Loading dialogs ...");
            dialogManager.allocate();
            System.out.println("Loading dialog recognizer ...");
            weatherRecognizer.allocate();

            System.out.println("Running  ...");
            dialogManager.go();

            System.out.println("Cleaning up  ...");
            dialogManager.deallocate();

        } catch (IOException e) {
            System.err.println("Problem when loading Dialog: " + e);
        } catch (PropertyException e) {
            System.err.println("Problem configuring Dialog: " + e);
        }
        System.exit(0); 
	}

}
