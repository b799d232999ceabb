/*
 * Button action that has the owning window replace its center image with a binarized black and
 * white copy.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ConvertBWAction extends AbstractAction
{

    final MainWindow window;

    ConvertBWAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        window.convertToBWImage();
    }
}
