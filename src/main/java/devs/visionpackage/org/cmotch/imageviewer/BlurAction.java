/*
 * Button action that has the owning window blur its current center image with a new Gaussian
 * filter.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class BlurAction extends AbstractAction
{

    final MainWindow window;

    BlurAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        window.blurImage();
    }
}
