package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleFindMotionAction extends AbstractAction
{

    final MainWindow window;

    ToggleFindMotionAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Flips motion finding on the display thread; before capture, Start applies the toggle.
        if (window.displayThread != null)
            window.displayThread.toggleFindMotion();
    }
}
