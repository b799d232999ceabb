/*
 * Opens Vision windows in frames and drives them by button labels, judging the image on the
 * private ImagePanel field ip, read by reflection, with pixel predicates over RGB with alpha
 * removed. exercise and startTwice run the same button sequence on a VisionWindow and on the
 * MainWindow that MainWindow.main opens. offCentre reads servo moves from the bytes Device
 * recorded for /dev/ttyS0. close() disposes every frame after each test so windows do not pile up
 * across tests.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.function.IntPredicate;

import javax.swing.AbstractButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import brain.reflexgenerator.PMotionCalculator;
import commsim.Device;

import org.junit.After;
import org.junit.Test;

import devs.visionpackage.org.cmotch.visionlibrary.ColorManipulation;

import robot.Robot;

/**
 * Drives the buttons and toggles of the Vision windows on the camera stand-in's frames (a red
 * disc and a blue box on light grey); pure red is drawn only by the colour boxes and edge points.
 */
public class VisionWindowTest {

    /**
     * COLOUR holds when red or green differs from blue, so for any non-grey pixel; NOT_BW rejects
     * only pure black and white; BLENDED holds for anything but the three listed colours.
     */
    static final IntPredicate RED = c -> c == 0xff0000, BACKGROUND = c -> c == 0xc8c8c8,
            COLOUR = c -> (c >> 16 & 255) != (c & 255) || (c >> 8 & 255) != (c & 255),
            NOT_BW = c -> c != 0 && c != 0xffffff,
            BLENDED = c -> c != 0xc8c8c8 && c != 0xdc1e1e && c != 0x1e1edc;

    /**
     * Scans row by row and stops at the first matching pixel.
     */
    static boolean any(BufferedImage im, IntPredicate p) {
        for (int y = 0; y < im.getHeight(); y++)
            for (int x = 0; x < im.getWidth(); x++)
                if (p.test(im.getRGB(x, y) & 0xffffff))
                    return true;
        return false;
    }

    static void click(Container root, String label) throws Exception {
        AbstractButton b = find(root, label);
        SwingUtilities.invokeAndWait(b::doClick);
    }

    /**
     * Searches depth-first, testing each component before its children. It returns null when no
     * button has the exact label, which makes click throw at b::doClick.
     */
    static AbstractButton find(Container c, String label) {
        for (Component k : c.getComponents()) {
            if (k instanceof AbstractButton && label.equals(((AbstractButton) k).getText()))
                return (AbstractButton) k;
            AbstractButton b = k instanceof Container ? find((Container) k, label) : null;
            if (b != null)
                return b;
        }
        return null;
    }

    /**
     * Runs the buttons of a Vision window whose frames are shown on ip, and live capture; with
     * toggles, the display toggles whose filters were mended (they run the same code in both windows).
     */
    static void exercise(Container root, ImagePanel ip, JLabel fps, boolean toggles) throws Exception {
        click(root, "Capture Still Image");
        // A still capture must show neither pure red nor any colour outside the three listed.
        assertTrue(!any(ip.getImage(), RED) && !any(ip.getImage(), BLENDED));
        click(root, "Color Detect Image");
        assertTrue(any(ip.getImage(), RED));
        click(root, "Sobel Edge Detection");
        // After Sobel the image must be grey, but not only black and white.
        assertTrue(!any(ip.getImage(), COLOUR) && any(ip.getImage(), NOT_BW));
        click(root, "Capture Still Image");
        click(root, "Black & White");
        assertTrue(!any(ip.getImage(), NOT_BW));
        // both shapes of the frame stay black: more than the box's 400 pixels
        assertTrue(java.util.stream.IntStream.of(ip.getImage().getRGB(0, 0, 160, 120, null, 0, 160)).filter(c -> (c & 0xffffff) == 0).count() > 1000);
        click(root, "Gaussian Blur");
        assertTrue(any(ip.getImage(), NOT_BW));

        click(root, "Start Real Time Capture");
        Thread.sleep(1500);
        // The label must read a positive whole number with no leading zero.
        assertTrue(fps.getText(), fps.getText().matches("FPS : [1-9][0-9]*"));
        if (toggles) {
            check(root, ip, "Toggle Edge Detection", im -> !any(im, COLOUR) && any(im, NOT_BW));
            check(root, ip, "Toggle Gaussian Blur", im -> any(im, BLENDED));
            check(root, ip, "Toggle Find Motion", im -> !any(im, BACKGROUND));
            check(root, ip, "Toggle Black & White", im -> !any(im, NOT_BW));
            check(root, ip, "Toggle Full Edge Detection", im -> any(im, RED));
        }
        click(root, "Stop Real Time Capture");
    }

    /**
     * Stop and a toggle before any capture, then Start twice: the toggle applies, and one Stop
     * stops the frames.
     */
    static void startTwice(Container root, ImagePanel ip) throws Exception {
        click(root, "Stop Real Time Capture");
        click(root, "Toggle Color Detection");
        click(root, "Start Real Time Capture");
        click(root, "Start Real Time Capture");
        Thread.sleep(500);
        assertTrue(any(ip.getImage(), RED));
        click(root, "Stop Real Time Capture");
        click(root, "Toggle Color Detection");
        Thread.sleep(300);
        BufferedImage last = ip.getImage();
        Thread.sleep(300);
        // The same object 300 ms apart means no new frame was shown.
        assertTrue(last == ip.getImage());
    }

    /** Turns the toggle on, checks the live image, and turns it off again. */
    static void check(Container root, ImagePanel ip, String toggle,
            java.util.function.Predicate<BufferedImage> shown) throws Exception {
        click(root, toggle);
        // Waits for live frames before judging; after the toggle is turned off, no blended pixels
        // may remain.
        Thread.sleep(500);
        assertTrue(toggle, shown.test(ip.getImage()));
        click(root, toggle);
        Thread.sleep(300);
        assertTrue(toggle, !any(ip.getImage(), BLENDED));
    }

    @After
    public void close() {
        // Disposes every frame of the JVM, including the one MainWindow.main opens.
        for (Frame f : Frame.getFrames())
            f.dispose();
    }

    static VisionWindow open(VisionWindow w) {
        JFrame f = new JFrame();
        JDesktopPane desktop = new JDesktopPane();
        f.setContentPane(desktop);
        desktop.add(w);
        w.setVisible(true);
        f.setSize(700, 550);
        f.setVisible(true);
        return w;
    }

    @Test
    public void visionPanelButtonsAndTogglesChangeTheImage() throws Exception {
        VisionWindow w = open(new VisionWindow(Robot.getSensor()));
        startTwice(w, (ImagePanel) field(w, "ip"));
        exercise(w, (ImagePanel) field(w, "ip"), (JLabel) field(w, "fpsLabel"), true);
    }

    @Test
    public void motionInTheFramesMovesTheServos() throws Exception {
        // Points user.home at the working directory before the robot is built.
        System.setProperty("user.home", ".");
        System.setProperty("freetts.voices", "com.sun.speech.freetts.en.us.cmu_us_kal.KevinVoiceDirectory");
        new Robot().constructRobot(new File("bhvsrc/robby.crl"));
        // Polls every 100 ms for up to 10 s until the controller reports at least four devices;
        // the test goes on after the deadline either way.
        for (long end = System.currentTimeMillis() + 10000; Robot.getController().getDevices().size() < 4
                && System.currentTimeMillis() < end;)
            Thread.sleep(100);
        VisionWindow w = open(new VisionWindow(Robot.getSensor()));
        click(w, "Start Real Time Capture");
        assertTrue(Robot.getSensor().getSensor("motionsensor") instanceof PMotionCalculator);
        int before = Device.received("/dev/ttyS0").length;
        click(w, "Toggle Find Motion");
        // Four seconds of motion must bring a move of servo 2 or 3 away from the centre.
        Thread.sleep(4000);
        assertTrue(offCentre(before));
        click(w, "Stop Real Time Capture");
        // After Stop and a 1.5 s pause, no byte may arrive over the next 2 s.
        Thread.sleep(1500);
        int stopped = Device.received("/dev/ttyS0").length;
        Thread.sleep(2000);
        assertEquals(stopped, Device.received("/dev/ttyS0").length);
    }

    @Test
    public void aMotionCalculatorStartsOnPanelsNotYetShown() {
        // The motion calculator's thread must be alive straight after construction, with panels
        // never shown and a null third argument.
        assertTrue(new PMotionCalculator(new ImagePanel(), new JPanel(), null).isAlive());
    }

    /** Whether the ASC16 bytes from index from move servo 2 or 3 (n, high, low, 180+n) off the centre 2000. */
    static boolean offCentre(int from) {
        byte[] b = Device.received("/dev/ttyS0");
        // The check i + 3 < b.length keeps all four bytes in range. For example, 3, 7, 208, 183
        // gives 7*256+208 = 2000 with 183 = 180+3; that is the centre, so it does not count.
        for (int i = from; i + 3 < b.length; i++)
            if ((b[i] == 2 || b[i] == 3) && (b[i + 3] & 255) == 180 + b[i] && (b[i + 1] & 255) * 256 + (b[i + 2] & 255) != 2000)
                return true;
        return false;
    }

    @Test
    public void visionProcessorButtonsAndLiveCaptureChangeTheImage() throws Exception {
        MainWindow.main(new String[0]);
        MainWindow w = null;
        // Finds the frame titled "Vision Processor" and takes the first component of its content
        // pane; with no such frame, w stays null.
        for (Frame f : Frame.getFrames())
            if ("Vision Processor".equals(f.getTitle()))
                w = (MainWindow) ((JFrame) f).getContentPane().getComponent(0);
        startTwice(w, (ImagePanel) field(w, "ip"));
        exercise(w, (ImagePanel) field(w, "ip"), (JLabel) field(w, "fpsLabel"), false);
    }

    /** Black & White of two grey levels: black (0) on grey 100, a bright 9-megapixel image, and a 12-megapixel one of odd width. */
    @Test
    public void blackAndWhiteSplitsTwoGreyLevels() {
        // Each row gives the left grey, the right grey and the side of a square image: 3000² is 9
        // million pixels and 3509² about 12.3 million.
        for (int[] c : new int[][] {{0, 100, 160}, {230, 255, 3000}, {95, 181, 3509}}) {
            BufferedImage im = new BufferedImage(c[2], c[2], BufferedImage.TYPE_BYTE_GRAY);
            // Sized for the wider right half: for side 3509 the left half is 1754 columns and the
            // right 1755, and the left fill reads only the first 1754*3509 samples.
            int[] half = new int[(c[2] - c[2] / 2) * c[2]];
            java.util.Arrays.fill(half, c[0]);
            im.getRaster().setSamples(0, 0, c[2] / 2, c[2], 0, half);
            java.util.Arrays.fill(half, c[1]);
            im.getRaster().setSamples(c[2] / 2, 0, c[2] - c[2] / 2, c[2], 0, half);
            BufferedImage bw = ColorManipulation.Binarization(im);
            assertEquals(0, bw.getRGB(0, 0) & 0xffffff);
            assertEquals(0xffffff, bw.getRGB(c[2] - 1, 0) & 0xffffff);
        }
    }

    static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so the field must be declared
        // there, not inherited.
        java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
