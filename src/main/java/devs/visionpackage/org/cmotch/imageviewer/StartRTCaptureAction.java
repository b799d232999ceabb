/*
 * Button action that starts real-time capture; the window stops any running capture, replays
 * pressed toggles and starts the FPS timer.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to start a real time capture
 */
final class StartRTCaptureAction extends AbstractAction
{

    final MainWindow window;

    StartRTCaptureAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        window.startRTCapture();
    }
}
