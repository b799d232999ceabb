/*
 * Builds a Swing applet that shows camera frames and runs image filters on them, plus a main
 * method that shows it in a window. Buttons in the control column hold action objects that call
 * back this class. One-shot filters replace the center image with a processed copy, while start
 * and stop manage a DisplayImage thread fed by the frame grabber. Toggle actions change filters on
 * that thread and read displayThread and edgeSelector directly. A timer task shows the thread's
 * frame count each second and resets it.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import brain.reflexgenerator.PMotionCalculator;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;
import devs.visionpackage.org.cmotch.visionlibrary.ColorDetection;
import devs.visionpackage.org.cmotch.visionlibrary.ColorManipulation;
import devs.visionpackage.org.cmotch.visionlibrary.EdgeDetection;
import devs.visionpackage.org.cmotch.visionlibrary.GaussianBlurFilter;

import fenlador.GlobalState;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.Action;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class MainWindow extends JApplet implements ActionListener
{

    private JPanel MainPanel = new JPanel();
    /**
     * One column of buttons, selector and FPS label; startRTCapture scans it for selected toggle
     * buttons.
     */
    private JPanel controlPanel = new JPanel();
    /**
     * Null when the camera could not be opened or started; see jbInit.
     */
    private FrameGrabber frameGrab = null;
    /**
     * Center panel: shows stills and live frames, and is both the input and the output of the
     * one-shot filters.
     */
    private ImagePanel ip = new ImagePanel();
    /**
     * South panel, handed to the motion calculator made in startRTCapture.
     */
    private ImagePanel detectPanel = new ImagePanel();
    /**
     * Null until the first start; package-visible so the toggle actions can reach it, and replaced
     * on each start.
     */
    DisplayImage displayThread;
    /**
     * Package-visible so ToggleFindSobelEdgesAction can read the selected index, which runs from 0
     * to 7 in the order the items are added.
     */
    JComboBox edgeSelector;

    private JLabel fpsLabel = new JLabel();
    private java.util.Timer FPSTimer;

    /**
     * Construct the applet
     */
    public MainWindow()
    {
        // An exception while building the interface is printed rather than thrown, so construction
        // still returns.
        try
        {
            jbInit();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Passes the edge type chosen in the edge selector to the display thread.
     */
    public void actionPerformed(ActionEvent e)
    {
        JComboBox cb = (JComboBox) e.getSource();
        // The null check covers selector changes made before capture starts. Index 3, for example,
        // is Roberts Vertical.
        if (displayThread != null)
        {
            displayThread.setEdgeType(cb.getSelectedIndex());
        }
    }

    private void jbInit()
    {
        MainPanel.setLayout(new GridLayout(1, 1));
        this.getContentPane().setLayout(new BorderLayout());
        // Zero rows with one column: the grid stacks every added component in one column, in the
        // order added.
        controlPanel.setLayout(new GridLayout(0, 1));

        //Start the frame grabber
        try
        {
            // If construction or start fails, the error is printed and frameGrab is null: there is
            // no camera.
            frameGrab = new FrameGrabber();
            frameGrab.start();
        } catch (Exception e)
        {
            e.printStackTrace();
            // Also drops a grabber that was built but whose start failed, so null marks a camera
            // that is not working.
            frameGrab = null;
        }

        // Button order here is the top-to-bottom order on screen; each button takes its label from
        // its action.
        controlPanel.add(new JButton(actionNewImage()));
        controlPanel.add(new JButton(actionStartRTCapture()));
        controlPanel.add(new JButton(actionStopRTCapture()));
        controlPanel.add(new JButton(actionProcessImage()));
        controlPanel.add(new JButton(actionFindEdges()));
        controlPanel.add(new JButton(actionConvertBW()));
        controlPanel.add(new JButton(actionBlur()));

        edgeSelector = new JComboBox<>();
        // The listener is added before the items, so adding the first item already fires
        // actionPerformed while displayThread is still null.
        edgeSelector.addActionListener(this);
        edgeSelector.addItem("Sobel Horizontal");
        edgeSelector.addItem("Sobel Vertical");

        edgeSelector.addItem("Roberts Horizontal");
        edgeSelector.addItem("Roberts Vertical");

        edgeSelector.addItem("Prewitt Horizontal");
        edgeSelector.addItem("Prewitt Vertical");

        edgeSelector.addItem("Freichen Horizontal");
        edgeSelector.addItem("Freichen Vertical");

        controlPanel.add(edgeSelector);

        // Toggle buttons keep their selected state with no capture running; startRTCapture replays
        // the selected ones.
        controlPanel.add(new JToggleButton(actionToggleFindSobelEdges()));
        controlPanel.add(new JToggleButton(actionToggleGaussianBlur()));
        controlPanel.add(new JToggleButton(actionToggleFindMotion()));
        controlPanel.add(new JToggleButton(actionToggleGrayScale()));
        controlPanel.add(new JToggleButton(actionToggleBlackWhite()));
        controlPanel.add(new JToggleButton(actionToggleColorDetection()));
        controlPanel.add(new JToggleButton(actionToggleFindEdges()));
        controlPanel.add(fpsLabel);

        fpsLabel.setText("FPS :");

        MainPanel.add(controlPanel);
        this.getContentPane().add(MainPanel, java.awt.BorderLayout.EAST);
        this.getContentPane().add(ip, java.awt.BorderLayout.CENTER);
        this.getContentPane().add(detectPanel, java.awt.BorderLayout.SOUTH);

        // Shows the grabber's current frame, if there is a camera, as the first center image.
        if (frameGrab != null)
        {
            ip.setImage(frameGrab.getBufferedImage());
        }
        detectPanel.setImage(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB));
    }

    /**
     * Shows the applet in a frame sized to two thirds of the screen.
     *
     * @param title
     * @param argv
     */
    public void main(String title, String[] argv)
    {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(this);
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle r = ge.getMaximumWindowBounds();
        // Integer arithmetic: maximum bounds of 1920 by 1040 give a 1280 by 693 frame.
        frame.setSize(r.width * 2 / 3, r.height * 2 / 3);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
        // Runs the applet start hook by hand, since no browser drives the applet lifecycle here.
        start();
    }

    // main method
    public static void main(String[] argv)
    {
        // If mood generation throws, the window is never built; the error is printed.
        try
        {
            // The capture threads take their moods from the templates of the moods file.
            GlobalState.generateMoods();
            MainWindow app = new MainWindow();
            app.main("Vision Processor", argv);
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Each factory binds a new action to this window under its button label; the action calls back
     * a package-visible method here.
     */
    private Action actionNewImage()
    {
        return new CaptureImageAction(this, "Capture Still Image");
    }

    private Action actionStartRTCapture()
    {
        return new StartRTCaptureAction(this, "Start Real Time Capture");
    }

    private Action actionStopRTCapture()
    {
        return new StopRTCaptureAction(this, "Stop Real Time Capture");
    }

    private Action actionProcessImage()
    {
        return new ColorDetectImageAction(this, "Color Detect Image");
    }

    private Action actionFindEdges()
    {
        return new FindEdgesAction(this, "Sobel Edge Detection");
    }

    private Action actionToggleFindSobelEdges()
    {
        return new ToggleFindSobelEdgesAction(this, "Toggle Edge Detection");
    }

    private Action actionToggleFindEdges()
    {
        return new ToggleFindEdgesAction(this, "Toggle Full Edge Detection");
    }

    private Action actionToggleGrayScale()
    {
        return new ToggleGrayScaleAction(this, "Toggle Grey Scale");
    }

    private Action actionToggleBlackWhite()
    {
        return new ToggleBlackWhiteAction(this, "Toggle Black & White");
    }

    private Action actionToggleColorDetection()
    {
        return new ToggleColorDetectionAction(this, "Toggle Color Detection");
    }

    private Action actionConvertBW()
    {
        return new ConvertBWAction(this, "Black & White");
    }

    private Action actionBlur()
    {
        return new BlurAction(this, "Gaussian Blur");
    }

    private Action actionToggleFindMotion()
    {
        return new ToggleFindMotionAction(this, "Toggle Find Motion");
    }

    private Action actionToggleGaussianBlur()
    {
        return new ToggleGaussianBlurAction(this, "Toggle Gaussian Blur");
    }

    final void startRTCapture()
    {
        // A running capture is stopped first; the toggles that are on apply to the new one too.
        stopRTCapture();
        // Each start builds a new display thread and motion calculator rather than restarting the
        // stopped ones.
        displayThread = new DisplayImage(ip, frameGrab, new PMotionCalculator(detectPanel, null));
        for (java.awt.Component c : controlPanel.getComponents())
            if (c instanceof JToggleButton && ((JToggleButton) c).isSelected())
                ((JToggleButton) c).getAction().actionPerformed(null);
        displayThread.start();
        FPSTimer = new Timer();
        // Delay 0, period 1000 ms: each second the label shows that second's count, e.g. 30 frames
        // gives FPS : 30.
        FPSTimer.schedule(new UpdateFPS(this), 0, 1000);
    }

    final void stopRTCapture()
    {
        // Before the first start there is nothing to stop. The timer is cancelled first so
        // UpdateFPS stops reading counts. A cancelled java.util.Timer cannot be rescheduled, so a
        // restart needs a new Timer.
        if (displayThread == null)
        {
            return;
        }
        FPSTimer.cancel();
        displayThread.stopCapture();

    }

    final void captureImage()
    {
        try
        {

            // A failure here, including a missing grabber, is printed and the current center image
            // is kept.
            ip.setImage(frameGrab.getBufferedImage());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final void convertToBWImage()
    {
        // Each one-shot filter processes what the center panel shows now, so repeated clicks
        // compound: two Blur clicks blur twice.
        ip.setImage(ColorManipulation.Binarization(ip.getImage()));
    }

    final void findEdges()
    {
        ip.setImage(EdgeDetection.edgeDetection(ip.getImage(), 0));
    }

    void colorDetection() throws Exception
    {
        ip.setImage(ColorDetection.colorProcessImage(ip.getImage()));
    }

    final void blurImage()
    {
        GaussianBlurFilter gb = new GaussianBlurFilter();
        ip.setImage(gb.gaussianBlur(ip.getImage()));
    }

    /**
     * Shows the frames counted since the last run in the FPS label and resets the counter.
     */
    static class UpdateFPS extends TimerTask
    {

        /**
         * Static nested class, so the window is held explicitly to reach its private label and
         * display thread.
         */
        final MainWindow window;

        UpdateFPS(MainWindow window)
        {
            this.window = window;
        }

        public void run()
        {
            // Runs on the timer's thread; reading the count and then resetting it gives the frames
            // of one period.
            window.fpsLabel.setText("FPS : " + window.displayThread.getFrameCount());

            window.displayThread.resetFrameCount();
        }
    }
}
