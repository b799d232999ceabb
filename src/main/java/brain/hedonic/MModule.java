/*
 * Base for modules whose process runs each time their timer elapses.
 */
package brain.hedonic;

abstract class MModule implements  TimerListener{
	
	MModule (int mmsec){
		Timer t = new Timer(mmsec);
		t.addTimerListener(this);
	}
	
	public void timeElapsed (TimerEvent evt) {
		process();
	}
	abstract void process();

}
