/*
 * Swing action bound to Ctrl+D that pauses the DanceGenerator's current player; PlayItemAction
 * resumes a paused one.
 */
package devs.musicpackage;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class TogglePauseAction extends AbstractAction {
    private DanceGenerator app;

    public TogglePauseAction (DanceGenerator app){
        this.app = app;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
    }

    public void actionPerformed(ActionEvent e){
        try {
        	System.out.println("pausing playing");
            // With no player yet this call fails, and that exception, like any from pausePlay, is
            // swallowed silently, so nothing happens.
            app.getPlayer().pausePlay();
        } catch (Exception ex) {
        }
    }
}
