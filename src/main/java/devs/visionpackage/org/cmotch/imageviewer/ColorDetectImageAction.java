/*
 * Button action that runs color detection on the owning window's current center image.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class ColorDetectImageAction extends AbstractAction
{

    final MainWindow window;

    /**
     * Constructor for ColorDetectImageAction
     * @param window
     * @param name
     */
    ColorDetectImageAction(MainWindow window, String name)
    {
        super(name);
        this.window = window;
    }

    public void actionPerformed(ActionEvent ev)
    {
        try
        {
            window.colorDetection();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
