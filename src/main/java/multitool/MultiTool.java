/*
 * Runs a worker thread that sends parsed script files to their destinations through a MultiClient
 * and then starts them, serially or in parallel groups. sendFiles and executeGroupScript set mode
 * and notify the worker, which waits while mode is idle. multiCommand turns "done" replies into
 * the next step, and showComm reports progress to the listener.
 */
package multitool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Iterator;
import java.util.Vector;

public class MultiTool extends Thread implements MultiClientListener {

	/**
	 * The number of started scripts not yet reported done; a serial file waits for it to reach
	 * zero.
	 */
	private int counter = 0;

	private Vector mnsRobots;

	private Thread cnsThread;

	private Vector cnsListeners;

	private Vector fQueue = null;

	private MultiPanel monitor;

	private String mode = MultiTool.IDLE_MODE;

	private ActionListener listener = null;

	private MultiClient mClient = null;

	private CRLSAXParser parser = null;

	private CRLMultihandler handler = null;

	public static String SEND_MODE = "sending";

	public static String ACTIVE_MODE = "start";

	public static String IDLE_MODE = "sleep";

	public MultiTool(ActionListener listener) {

		this.listener = listener;

		this.handler = new CRLMultihandler(listener);

		this.parser = new CRLSAXParser(handler);

		showComm("Parser is up and Ready");

		this.start();

	}

	public synchronized void multiCommand(MultiClientEvent ccEvent) {

		String s = ccEvent.getmessage();

		if (fQueue != null) {

			if (s != null && s.toLowerCase().startsWith("done")) {

				mode = ACTIVE_MODE;

				if (counter > 0)
					counter--;
				else
					counter = 0;

				showComm("MultiTool recieved : " + s);

				notifyAll();

			}

		} else {

			if (s != null && s.toLowerCase().startsWith("display")) {

				// Shows the text from the first space on; for example, "display arm ready" shows "
				// arm ready".
				showComm(s.substring(s.indexOf(' '), s.length()));

			} else {

				mode = IDLE_MODE;

				showComm("Multitool recieved: inactive: " + s.length());

			}

		}

	}

	public void showComm(String m) {

		listener.actionPerformed(new ActionEvent(this, hashCode(), m));

	}

	public void addClient() {

		mClient = new MultiClient();

		mClient.addListener(this);

	}

	public synchronized void sendFiles() {

		fQueue = new Vector(handler.getScripts());

		showComm("Sending the script files");

		mode = SEND_MODE;

		notifyAll();

	}

	public synchronized void executeGroupScript() {

		mode = ACTIVE_MODE;

		notifyAll();

	}

	public synchronized void process(File f) {

		parser.process(f);

	}

	public void run() {

		showComm("MultiTool is Ready");
 
		while (true) {

			try {

				synchronized (this) {

					// mode only ever holds one of the three constants, so the identity test
					// matches IDLE_MODE.
					while (mode == IDLE_MODE) {

						try {

							wait(1000);

						} catch (InterruptedException e) {

						}

					}

					Iterator i = fQueue.iterator();

					while (mode.equalsIgnoreCase(SEND_MODE) && i.hasNext()) {

						MultiFile mFile = (MultiFile) i.next();

						mClient.fileSend(mFile.getName(), mFile.getDest());

					}

					while (mode != null && mode.equalsIgnoreCase(ACTIVE_MODE)
							&& i.hasNext()) {

						MultiFile mFile = (MultiFile) i.next();

						i.remove();

						if (mFile.getsynchro()) {

							mClient.whisperMethod(mFile.getDest(), "start");

							counter++;

							showComm("Parallel arbiter: " + counter);

						} else {

							// wait releases the lock, so multiCommand can count down done replies.
							// After a serial start, mode goes idle, and the rest of the queue
							// resumes when its done reply sets active.
							while (counter != 0) {

								try {

									wait(100);

								} catch (InterruptedException e) {

								}

							}

							showComm("Serial arbiter: " + counter);

							mClient.whisperMethod(mFile.getDest(), "start");

							counter++;

							mode = IDLE_MODE;

						}

					}

					showComm("Scripts executed and done");

					mode = IDLE_MODE;

				}

			} catch (Exception e) {

				showComm("Multitool error: " + e);

				mode = IDLE_MODE;

				e.printStackTrace();

			}

		}

	}

}
