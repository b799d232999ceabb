/*
 * Button action that asks the owning window to show the grabber's current frame as a still in the
 * center panel.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to capture a still image.
 */
final class CaptureImageAction extends AbstractAction
{

    final MainWindow window;

    CaptureImageAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        window.captureImage();
    }
}
