package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Action to toggle color detection.
 */
final class ToggleColorDetectionAction extends AbstractAction
{

    final MainWindow window;

    ToggleColorDetectionAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Flips color detection on the display thread; before capture, Start applies the toggle.
        if (window.displayThread != null)
            window.displayThread.toggleColorDetection();
    }
}
