/*
 * Swing action bound to Ctrl+W that holds a DanceGenerator but does nothing when fired.
 */
package devs.musicpackage;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class NextItemAction extends AbstractAction {
    private DanceGenerator app;

    public NextItemAction (DanceGenerator app){
        this.app = app;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
    }

    /**
     * Firing it leaves playback and the current song as they are.
     */
    public void actionPerformed(ActionEvent e){
       
    }
}
