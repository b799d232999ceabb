/*
 * Swing action bound to Ctrl+L that holds a DanceGenerator but does nothing when fired.
 */
package devs.musicpackage;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class PrevItemAction extends AbstractAction {
    private DanceGenerator app;

    public PrevItemAction (DanceGenerator app){
        this.app = app;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_L, ActionEvent.CTRL_MASK));
    }

    /**
     * Firing it leaves playback and the current song as they are.
     */
    public void actionPerformed(ActionEvent e){
    }
}
