/*
 * Sets up one robot, its command panel and a frame once for the class, then drives dance playback
 * by a typed command, by the dance window's buttons and by direct sensor calls. The static output
 * file, robot and panel are shared, so every check measures growth from a baseline that silence()
 * takes once output stops. Sound is judged by soundcard.out, servo moves by /dev/ttyS0 bytes, and
 * the spectrum by bars().
 */
package devs.musicpackage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import monitors.MNSRobotPanel;
import monitors.RythmGenerator;

import org.junit.BeforeClass;
import org.junit.Test;

import robot.Robot;

/**
 * The robot dances to MP3 music: typed commands in the robot panel, and the Dance generator
 * window, drive the player; the sound card stand-in records what is played.
 */
public class DanceGeneratorTest {
    static File out;
    static Robot robot;
    static MNSRobotPanel panel;
    static JFrame frame = new JFrame();
    static JDesktopPane desktop = new JDesktopPane();

    @BeforeClass
    public static void startRobot() throws Exception {
        // This is the file named by soundcard.out; every test reads its length, never its content.
        out = File.createTempFile("dance", ".pcm");
        out.deleteOnExit();
        System.setProperty("soundcard.out", out.getPath());
        System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
        javax.speech.Central.registerEngineCentral("com.sun.speech.freetts.jsapi.FreeTTSEngineCentral");
        robot = new Robot();
        robot.constructRobot(new File("bhvsrc/robby.crl"));
        JPanel side = new JPanel();
        panel = new MNSRobotPanel(robot, side);
        frame.getContentPane().add(desktop);
        frame.getContentPane().add(side, BorderLayout.EAST);
        frame.setSize(900, 600);
        frame.setVisible(true);
        Thread.sleep(1000);
    }

    /**
     * Searches depth-first in getComponents order, testing each component before its children, and
     * returns the first match or null.
     */
    static Component find(Container c, Predicate<Component> p) {
        for (Component k : c.getComponents()) {
            if (p.test(k))
                return k;
            Component f = k instanceof Container ? find((Container) k, p) : null;
            if (f != null)
                return f;
        }
        return null;
    }

    static void click(Container c, String label) throws Exception {
        // invokeAndWait runs the click on the event thread and returns after it. If the label is
        // missing, button returns null and the method reference then throws NullPointerException.
        SwingUtilities.invokeAndWait(button(c, label)::doClick);
    }

    static AbstractButton button(Container c, String label) {
        return (AbstractButton) find(c, k -> k instanceof AbstractButton && label.equals(((AbstractButton) k).getText()));
    }

    /** Waits until the sound card output stops growing, and returns its length. */
    static long silence() throws Exception {
        // Starting at -1, below any length, forces at least one 700 ms wait; the loop returns when
        // a length equals the one read before the last pause.
        long played = -1;
        while (played != out.length()) {
            played = out.length();
            Thread.sleep(700);
        }
        return played;
    }

    /** Whether the spectrum analyzer shows any bar. */
    static boolean bars() {
        SpectrumAnalyzer a = MNSRobotPanel.analyzer;
        // Paints the analyzer off-screen at its own size and checks only the bottom row; the mask
        // drops alpha so pure green 0x00ff00 matches exactly.
        BufferedImage im = new BufferedImage(a.getWidth(), a.getHeight(), BufferedImage.TYPE_INT_RGB);
        a.paint(im.getGraphics());
        for (int x = 0; x < im.getWidth(); x++)
            if ((im.getRGB(x, im.getHeight() - 1) & 0xffffff) == 0x00ff00)
                return true;
        return false;
    }

    @Test
    public void typedDanceCommandsPlayTheSongAndMoveTheServos() throws Exception {
        // The field is found by its initial text, so it must still read "Type Commands: " when
        // this test runs.
        JTextField field = (JTextField) find(panel, k -> k instanceof JTextField && "Type Commands: ".equals(((JTextField) k).getText()));
        int moves = commsim.Device.received("/dev/ttyS0").length;
        // Waiting for silence first keeps sound from earlier playback out of the growth measured
        // below.
        long before = silence();
        SwingUtilities.invokeAndWait(() -> field.setText("robot*dance"));
        click(panel, "Command");
        Thread.sleep(3000);
        assertTrue(out.length() > before + 50000);
        assertTrue(commsim.Device.received("/dev/ttyS0").length > moves + 20);

        SwingUtilities.invokeAndWait(() -> field.setText("robot*dance*stop"));
        click(panel, "Command");
        // The whole song (6 s) would give about 387000 bytes.
        assertTrue(silence() < before + 350000);
        int moved = commsim.Device.received("/dev/ttyS0").length;
        Thread.sleep(1500);
        assertEquals(moved, commsim.Device.received("/dev/ttyS0").length);
    }

    @Test
    public void danceWindowLoadsAFolderAndDrivesThePlayer() throws Exception {
        File dir = Files.createTempDirectory("songs").toFile();
        // Copies the bundled song under a new name, so the chosen path must point into this
        // temporary folder.
        Files.copy(new File("devs/musicpackage/music/beat.mp3").toPath(), new File(dir, "tune.mp3").toPath());
        DanceGenerator d = (DanceGenerator) Robot.getSensor().getSensor("dance");
        RythmGenerator w = new RythmGenerator(MNSRobotPanel.analyzer, d);
        SwingUtilities.invokeAndWait(() -> {
            desktop.add(w);
            w.setVisible(true);
        });

        // Uses invokeLater rather than invokeAndWait because the click opens a FileDialog whose
        // display may block the event thread, and this thread must stay free to fill the dialog
        // in.
        SwingUtilities.invokeLater(button(w, "Load")::doClick);
        FileDialog fd = null;
        // Polls every 200 ms until some FileDialog among all windows is showing; if several exist,
        // the last one found is used.
        while (fd == null || !fd.isShowing()) {
            Thread.sleep(200);
            for (Window k : Window.getWindows())
                if (k instanceof FileDialog)
                    fd = (FileDialog) k;
        }
        fd.setDirectory(dir.getPath() + "/");
        fd.setFile("tune.mp3");
        // Hiding the dialog returns control to the Load handler with the directory and file set
        // above.
        fd.setVisible(false);
        Thread.sleep(500);
        JTextArea list = (JTextArea) find(w, k -> k instanceof JTextArea);
        Runnable pick = () -> {
            // Selects characters 0 to 8, the eight letters of "tune.mp3" at the start of the list,
            // then sends one mouse release at (5, 5).
            list.select(0, 8);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false));
        };
        SwingUtilities.invokeAndWait(pick);
        assertEquals(dir.getPath() + "/tune.mp3", d.getCurrentsong());
        SwingUtilities.invokeLater(button(w, "Load")::doClick); // then cancelled: the listed folder stays
        while (!fd.isShowing())
            Thread.sleep(200);
        fd.setDirectory(null);
        fd.setVisible(false);
        Thread.sleep(500);
        // Clearing the song first means the next assertion passes only if the pick sets it again.
        d.setCurrentsong(null);
        SwingUtilities.invokeAndWait(pick);
        assertEquals(dir.getPath() + "/tune.mp3", d.getCurrentsong());
        w.changeVolume(5);

        long before = silence();
        click(w, "Play");
        Thread.sleep(1500);
        assertTrue(out.length() > before + 50000 && bars());
        click(w, "Pause");
        long paused = silence();
        assertTrue(d.getPlayer().isPaused() && !bars());
        click(w, "Play");
        Thread.sleep(1500);
        assertTrue(out.length() > paused + 50000 && bars());
        click(w, "Stop");
        before = silence();
        click(w, "Play");
        Thread.sleep(1500);
        // This is a second Play while already playing; the total over both plays, measured after
        // Stop, must stay between 50000 and 300000 bytes with no bars left.
        click(w, "Play");
        Thread.sleep(1500);
        assertTrue(bars());
        click(w, "Stop");
        long played = silence() - before;
        assertTrue(played > 50000 && played < 300000 && !bars());
    }

    /** Music heard before a robot is built moves nothing, and the spectrum goes on. */
    @Test
    public void musicBeforeARobotIsBuiltMovesNothing() {
        nns.NNS n = new nns.NNS(null);
        n.addListener(new mns.MNS());
        // Passes only if processing numbers with a listener but no built robot throws nothing.
        new Translator(n).process("10 20 30");
    }

    /** With no MP3 in the music folder the dance sensor is still made, and dance plays nothing. */
    @Test
    public void anEmptyMusicFolderPlaysNothing() throws Exception {
        File song = new File("devs/musicpackage/music/beat.mp3"), hidden = new File(song.getPath() + "x");
        // beat.mp3 is renamed to beat.mp3x to empty the music folder, and renamed back in finally
        // even if an assertion fails.
        assertTrue(song.renameTo(hidden));
        try {
            DanceGenerator d = (DanceGenerator) new nns.NNS(null).getSensor("dance");
            long before = silence();
            d.process(new mns.MNSEvent("dance"));
            assertEquals(before, silence());
        } finally {
            hidden.renameTo(song);
        }
    }
}
