/*
 * Button action that stops real-time capture and the FPS timer; it does nothing if capture was
 * never started.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to stop real time capture
 */
final class StopRTCaptureAction extends AbstractAction
{

    final MainWindow window;

    StopRTCaptureAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        window.stopRTCapture();
    }
}
