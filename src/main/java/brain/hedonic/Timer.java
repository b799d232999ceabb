package brain.hedonic;

import java.util.Vector;

/**
 * A daemon thread that tells its listeners, every period, that the time has elapsed.
 */
class Timer extends Thread {

	private int period;
	private Vector listeners = new Vector();

	public Timer(int ms) {
		period = ms;
		setDaemon(true);
		start();
	}

	public void addTimerListener(TimerListener l) {
		listeners.add(l);
	}

	public void run() {
		while (true) {
			try {
				sleep(period);
			} catch (InterruptedException e) {
				return;
			}
			for (int i = 0; i < listeners.size(); i++)
				((TimerListener) listeners.get(i)).timeElapsed(new TimerEvent(this));
		}
	}
}
