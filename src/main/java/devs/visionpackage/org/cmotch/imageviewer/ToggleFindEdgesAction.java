/*
 * Toggle action for full edge detection on the running display thread; before capture starts it
 * does nothing, and startRTCapture replays it.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleFindEdgesAction extends AbstractAction
{

    final MainWindow window;

    ToggleFindEdgesAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        if (window.displayThread != null)
            window.displayThread.toggleFindFullEdges();
    }
}
