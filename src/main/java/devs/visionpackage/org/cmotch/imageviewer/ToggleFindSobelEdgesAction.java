/*
 * Toggle action for the per-frame edge filter chosen in the window's combo box.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ToggleFindSobelEdgesAction extends AbstractAction
{

    final MainWindow window;

    ToggleFindSobelEdgesAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent ev)
    {
        if (window.displayThread != null)
        {
            // Copies the selector's current index first, e.g. 2 for Roberts Horizontal, so the
            // toggled filter uses it.
            window.displayThread.setEdgeType(window.edgeSelector.getSelectedIndex());
            window.displayThread.toggleFindEdges();
        }
    }
}
