/*
 * Swing action bound to Ctrl+K that stops the DanceGenerator's current player, if there is one.
 */
package devs.musicpackage;

import com.lightdev.lib.audio.Player;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class StopPlaybackAction extends AbstractAction {
    private DanceGenerator app;

    public StopPlaybackAction (DanceGenerator app){
        this.app = app;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_K, ActionEvent.CTRL_MASK));
    }

    public void actionPerformed(ActionEvent e){
        // The player is fetched on each firing, so a player replaced by PlayItemAction is the one
        // stopped.
        Player p = app.getPlayer();

        try {
            if (p != null) {
            	System.out.println("stop playing");
                p.stopPlay();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
