/*
 * Keeps one JSAPI speech synthesizer available through a background thread. The constructor lists
 * the installed synthesizers, stores the first one's description through the private setEngine,
 * and starts the thread. run creates, allocates and resumes a Synthesizer from mainSynthDesc
 * whenever threadSuspended is false. Otherwise it polls with wait(5), which releases the lock
 * while waiting. Both setEngine methods share this object's monitor with run. They wait for the
 * current engine's queue to empty, then clear threadSuspended so that run builds the engine again.
 */
package devs.speechpackage;

import fenlador.BioThread;

import java.util.List;

import javax.speech.Central;
import javax.speech.EngineList;
import javax.speech.synthesis.SpeakableAdapter;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerModeDesc;

import monitors.CommCenter;

public class SpeechSynthesizer extends BioThread {
	
	/**
	 * False means run must build the engine from mainSynthDesc; run sets it back to true at the
	 * start of each pass.
	 */
	private boolean threadSuspended;
	
	private SynthesizerModeDesc mainSynthDesc;
	
	private Synthesizer mainSynth;

	private EngineList engineList;
	
	private Thread speechThread;
	
	public SpeechSynthesizer() {
    	
    	super("speech synthesizer");
    	
    	
    	try {
    		
        	// A null mode description lists every installed synthesizer. If none is installed,
        	// get(0) throws, the catch reports it, and start() is not reached.
        	engineList = Central.availableSynthesizers(null);
        	
        	// mainSynth is still null at this point, so the private setEngine only stores a copy
        	// of the description.
        	setEngine((SynthesizerModeDesc)engineList.get(0));
        	
        	threadSuspended = false;
        	
        	this.start();
        	
    	}
    	catch (Exception e) {
    		
    		CommCenter.showError("Prolems starting the speech synthesizer: " + e);
    		
    		CommCenter.showError("SpeechSynthesizzer: " + e);
    	}
    }
	
	public Synthesizer getEngine() {
		return this.mainSynth;
	}
	
	public SynthesizerModeDesc getSynthDesc() {
		
		return this.mainSynthDesc;
	}
	
	public EngineList getEngineList() {
		
		return engineList;
		
	}
	
	/**
	 * Switches to the installed engine whose name equals name. If no engine exists yet, one is
	 * created from the current description first. An unknown name leaves the description
	 * unchanged, but threadSuspended is still cleared, so run builds the current engine again.
	 */
	public synchronized void setEngine(String name) {
		
    	try {
    		
    		if (mainSynth!= null) {
            	// Blocks until everything queued on the current engine has been spoken, so the
            	// switch does not cut off queued speech.
            	this.mainSynth.waitEngineState(Synthesizer.QUEUE_EMPTY);
    		}
    		else {
        		mainSynth = Central.createSynthesizer(this.mainSynthDesc); 
        	}
    		
    		if (!name.equals(this.mainSynthDesc.getEngineName())) {
    		
    			for (int index=0; index<engineList.size(); index++) {
    			
    				if (((SynthesizerModeDesc)engineList.get(index)).getEngineName().equals(name)) {
    					setEngine((SynthesizerModeDesc)engineList.get(index));
    					break;
    				}	
    			}
    			threadSuspended = false;
    			notify();
    		}
    		
    	}
    	catch (Exception ee ) {
    		
    		CommCenter.showError("SpeechSynthesizzer: engine setting problem " + ee);
    	}
		
	}
	
	
	/**
	 * The outer loop has no exit. Each pass holds the lock through the whole allocation, so a
	 * setEngine call waits until the engine is ready.
	 */
	public void run() {
		
		
		
		while (true) {
			
			try {
				synchronized(this) {
					
					while (threadSuspended) {
						
						try {
							
							this.wait(5);
						}
						catch (Exception eee) {
							
							CommCenter.showError("SpeechSynthesizer: Thread Problem1 : "+ eee);
						}
		            } //while
					// Set under the lock before this pass, so a setEngine call during the pass
					// (it waits for the lock) clears it again and wakes the next pass.
					threadSuspended = true;
					
		            CommCenter.showComm("Allocating speech synthesizer: " 
		            		+ this.mainSynthDesc.getEngineName() );
		            
		            mainSynth = Central.createSynthesizer(this.mainSynthDesc);
		            mainSynth.allocate();
		            
		            // resume takes the newly allocated engine out of the paused state so that
		            // queued text is spoken.
		            mainSynth.resume();
		            
		            CommCenter.showComm("Speech synthesizer allocated and ready");
		           
				}
			}
			catch (Exception ee) {
				
				CommCenter.showError("SpeechSynthesizer: Thread Problem2 : "+ ee + " "+ this.mainSynth.getEngineState());
				
			}
			
		} // while
		
	
	}
	
	/**
	 * Copies the fields of ref into a new description instead of keeping ref itself. With no
	 * engine yet, it only stores the copy. Otherwise it waits for the queue to empty, and it
	 * stores the copy and wakes run only when the engine name differs.
	 */
	private synchronized void setEngine(SynthesizerModeDesc ref) {
		
		try{
			
			if (mainSynth != null) {
				
				mainSynth.waitEngineState(Synthesizer.QUEUE_EMPTY);
				
            	if (!this.mainSynthDesc.getEngineName().equals(ref.getEngineName())) {
            		
            		
            		this.mainSynthDesc = new SynthesizerModeDesc (ref.getEngineName(),
						ref.getModeName(),
						ref.getLocale(),
						ref.getRunning(),
						ref.getVoices());
            		threadSuspended = false;
                	
                	notify();
            	}
        	}
        	else {
        		
        		this.mainSynthDesc = new SynthesizerModeDesc (ref.getEngineName(),
        				ref.getModeName(),
        				ref.getLocale(),
        				ref.getRunning(),
        				ref.getVoices());
        	}
           
        }
        catch (Exception ee ) {
    		
    		CommCenter.showError("SpeechSynthesizzer: Engine setting problem " + ee);
    	}
   	}
	
	/**
	 * Returns the same list as getEngineList, typed as a List.
	 */
	public List getSynth() {
		
		return engineList;
	}
	
	/**
	 * Attaches to the engine current at the time of the call; a later switch creates a new
	 * Synthesizer without this listener.
	 */
	public void addsynthListener(SpeakableAdapter listener) {
		
		this.mainSynth.addSpeakableListener(listener);
	}
}
