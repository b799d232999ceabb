package devs.musicpackage;

import com.lightdev.lib.audio.Player;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class PlayItemAction extends AbstractAction {
    private DanceGenerator app;

    public PlayItemAction (DanceGenerator app){
        this.app = app;
        putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
        setEnabled(true);
    }

    /*
     * Resumes a paused player, otherwise starts playing the current song with a new player
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        File f;
        Player p=app.getPlayer();

        // A paused player resumes its song. Otherwise the current one stops, a new Player replaces
        // it, and setPlayer registers its listeners.
        if (p != null && p.isPaused()) {
            p.resumePlay();
        } else {
            if (p != null) p.stopPlay();
    		app.setPlayer(new Player());

            p = app.getPlayer();

            p.setVolume(p.getVolume(), p.getVolume());
            p.setBalance(p.getBalance());
            // This call sets the final volume after the earlier setVolume.
            p.setVolume(100,app.VOLUME_CORRECTION);
            System.out.println(p.getBalance());
            System.out.println(p.getVolume());

            System.out.println("starting playback");
            System.out.println(new File(app.getCurrentsong()));
            f=new File(app.getCurrentsong());

            // If the file is missing, nothing plays, but the new player is still installed.
            if (f.exists()) {
                p.startPlay(f);
            }
        }
    }
}
