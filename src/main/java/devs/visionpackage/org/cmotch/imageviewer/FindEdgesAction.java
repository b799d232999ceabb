/*
 * Button action that has the window run one edge detection pass, with type 0, over its current
 * center image.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class FindEdgesAction extends AbstractAction
{

    final MainWindow window;

    /**
     * Constructor for FindEdgesAction
     * @param window
     * @param name
     */
    FindEdgesAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        window.findEdges();
    }

}
