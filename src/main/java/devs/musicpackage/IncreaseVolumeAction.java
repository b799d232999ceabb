/*
 * Swing action, bound to the plus key with no modifier, that asks a PlaylistEditor to raise its
 * volume each time it fires.
 */
package devs.musicpackage;

import com.lightdev.app.playlisteditor.PlaylistEditor;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class IncreaseVolumeAction extends AbstractAction {
    private PlaylistEditor app;

    public IncreaseVolumeAction (PlaylistEditor app){
        this.app = app;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0));
    }

    public void actionPerformed(ActionEvent e){
        // No bounds are checked here; the step of 5 goes to changeVolume as is.
        app.changeVolume(5);
    }
}
