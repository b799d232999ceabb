package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleGrayScaleAction extends AbstractAction
{

    final MainWindow window;

    ToggleGrayScaleAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Flips gray scale on the display thread; before capture, Start applies the toggle.
        if (window.displayThread != null)
            window.displayThread.toggleGrayScale();
    }
}
