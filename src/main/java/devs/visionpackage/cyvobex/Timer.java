package devs.visionpackage.cyvobex;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends a TimerEvent to every TimerListener each time the given number of milliseconds has passed.
 */
class Timer extends Thread {
    private final int msec;
    private final List<TimerListener> listeners = new CopyOnWriteArrayList<TimerListener>();

    public Timer(int msec) {
        this.msec = msec;
        setDaemon(true);
        start();
    }

    public void addTimerListener(TimerListener listener) {
        listeners.add(listener);
    }

    public void run() {
        try {
            while (true) {
                Thread.sleep(msec);
                for (TimerListener listener : listeners)
                    listener.timeElapsed(new TimerEvent(this));
            }
        } catch (InterruptedException e) {
        }
    }
}
