package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleGaussianBlurAction extends AbstractAction
{

    final MainWindow window;

    ToggleGaussianBlurAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Flips per-frame Gaussian blur on the display thread; before capture, Start applies it.
        if (window.displayThread != null)
            window.displayThread.toggleGaussianBlur();
    }
}
