package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleBlackWhiteAction extends AbstractAction
{

    final MainWindow window;

    ToggleBlackWhiteAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        // Flips black and white on the display thread; before capture, Start applies the toggle.
        if (window.displayThread != null)
            window.displayThread.toggleBlackWhite();
    }
}
