/*
 * Builds a vision control window that shows camera frames and the results of image filters. At
 * construction it opens a frame grabber, going on without a camera when that fails, and lays out a
 * detection panel, a live image panel, a decode panel and a column of controls. Plain buttons run
 * one filter on the image currently in ip and put the result back there. Toggle buttons and the
 * edge selector change settings of the DisplayImage thread that startRTCapture builds. A timer
 * reads and resets that thread's frame count each second to show frames per second, and
 * stopRTCapture cancels the timer and stops the thread.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import brain.reflexgenerator.PMotionCalculator;
import brain.reflexgenerator.Translator;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;
import devs.visionpackage.org.cmotch.visionlibrary.ColorDetection;
import devs.visionpackage.org.cmotch.visionlibrary.ColorManipulation;
import devs.visionpackage.org.cmotch.visionlibrary.EdgeDetection;
import devs.visionpackage.org.cmotch.visionlibrary.GaussianBlurFilter;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Timer;
import java.util.TimerTask;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import mainframe.MIFrame;

import nns.NNS;

public class VisionWindow extends MIFrame implements ActionListener, VetoableChangeListener {
    
    /**
     * The body is empty, so returning normally lets every property change through.
     */
    @Override
    public void vetoableChange(PropertyChangeEvent evt) throws PropertyVetoException {
    }
    
    /**
     * Holds controlPanel and takes the right-hand column of the grid, spanning both rows.
     */
    private JPanel MainPanel = new JPanel();
    private JPanel controlPanel = new JPanel();
    
    /**
     * Stays null when the grabber cannot be built or started; captureImage and each capture thread
     * receive it as it is.
     */
    private FrameGrabber frameGrab = null;
    /**
     * ip shows the camera frame and is both input and output of every one-shot filter button;
     * detectPanel and decodePanel are handed to the motion calculator.
     */
    private ImagePanel ip = new ImagePanel();
    private ImagePanel detectPanel = new ImagePanel();
    private JPanel decodePanel = new JPanel();

    /**
     * Null until the first real-time start; after a stop it still points at the stopped thread,
     * and the toggles and selector check only for null.
     */
    DisplayImage displayThread;
    
    JComboBox edgeSelector;
    
    private JLabel fpsLabel = new JLabel();
    private Timer FPSTimer;
    
    /**
     * Set after jbInit returns; it is read only in startRTCapture, so the layout code never
     * depends on it.
     */
    private NNS nns;
    private PMotionCalculator pmc;
    
    public VisionWindow(NNS nns) {
        super(0, 0, "Vision (Control) Panel", true, false);
        super.setSize(new Dimension(550, 450));

        // A failure while building the layout is printed, and the window keeps whatever was added
        // before it.
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        this.nns = nns;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // The cast holds because edgeSelector is the only component this window registers itself
        // with; its index, 0 to 7, follows the order the items are added in jbInit.
        JComboBox cb = (JComboBox) e.getSource();
        
        // Adding the items in jbInit can fire this before any capture exists, so the null check
        // keeps those early events from failing.
        if(displayThread != null)
            displayThread.setEdgeType(cb.getSelectedIndex());
    }
    
    private void jbInit() {
        GridBagLayout gbl = new GridBagLayout();
        GridBagConstraints gbc = new GridBagConstraints();
        
        MainPanel.setLayout(new BorderLayout());
        this.getContentPane().setLayout(gbl);
        controlPanel.setLayout(new GridLayout(0, 1));

        try {
            // Started at once so a frame is ready for ip at the end of this method.
            frameGrab = new FrameGrabber();
            frameGrab.start();
        } catch (Exception e) {
            // No camera: the first frame and the captures are left out.
            e.printStackTrace();
            frameGrab = null;
        }

        // add all the button actions
        controlPanel.add(new JButton(actionNewImage()));
        controlPanel.add(new JButton(actionStartRTCapture()));
        controlPanel.add(new JButton(actionStopRTCapture()));
        controlPanel.add(new JButton(actionProcessImage()));
        controlPanel.add(new JButton(actionFindEdges()));
        controlPanel.add(new JButton(actionConvertBW()));
        controlPanel.add(new JButton(actionBlur()));
        
        edgeSelector = new JComboBox();
        
        // Registered before the items go in, so the selection of item 0 made when the first item
        // is added also reaches actionPerformed.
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
        
        // Toggle buttons keep their selected state; startRTCapture reads that state to replay the
        // pressed ones on a new capture thread.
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
        
        //gbc of the first panel
        gbc.fill = GridBagConstraints.BOTH;
        // Row 0 holds detectPanel, ip and the controls column; row 1 holds decodePanel spanning
        // the two image columns, while the controls column spans both rows.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        this.getContentPane().add(detectPanel, gbc);
        
        //gbc of the second panel
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        this.getContentPane().add(ip, gbc);
        
        //gbc of the third panel
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.gridheight = 2;
        gbc.gridwidth = 1;
        this.getContentPane().add(MainPanel, gbc);
        
        //gbc of the decode panel
        gbc.fill = GridBagConstraints.BOTH;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridheight = 1;
        gbc.gridwidth = 2;
        this.getContentPane().add(decodePanel, gbc );
        
        // Without a camera ip is given no starting image.
        if (frameGrab != null)
            ip.setImage(frameGrab.getBufferedImage());
        // detectPanel starts with a blank 160 by 120 RGB image, the same size decodePanel is given
        // on the next line.
        detectPanel.setImage(new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB));
        decodePanel.setSize(160, 120);
        
    }

    /**
     * An instance method: it puts this window into a new top-level JFrame sized to two thirds of
     * the usable screen, e.g. maximum bounds of 1920 by 1040 give 1280 by 693 through integer
     * division, and centres it. Closing that frame exits the program; argv is not read.
     */
    public void main(final String title, String[] argv) {
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(this);
        final GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        Rectangle r = ge.getMaximumWindowBounds();
        frame.setSize(r.width * 2 / 3, r.height * 2 / 3);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }

    /**
     * Each action factory below returns a new AbstractAction whose label becomes the button text
     * and whose handler calls one method of this window; the toggle handlers do nothing until a
     * capture thread exists.
     */
    private Action actionNewImage() {
        return new AbstractAction("Capture Still Image") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                captureImage();
            }
        };
    }
    
    private Action actionStartRTCapture() {
        return new AbstractAction("Start Real Time Capture") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                startRTCapture();
            }
        };
    }
    
    private Action actionStopRTCapture() {
        return new AbstractAction("Stop Real Time Capture") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                stopRTCapture();
            }
        };
    }
    
    private Action actionProcessImage() {
        return new AbstractAction("Color Detect Image") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                // Only this button catches failures, since colorDetection is declared to throw
                // Exception; a failure is printed and ip keeps its image.
                try {
                    colorDetection();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
    }
    
    private Action actionFindEdges() {
        return new AbstractAction("Sobel Edge Detection") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                findEdges();
            }
        };
    }
    
     private Action actionToggleFindSobelEdges() {
        return new AbstractAction("Toggle Edge Detection") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                // Pushes the current selection before toggling, because a choice made before
                // capture started was never passed on. Before capture, Start applies the toggle.
                if (displayThread != null) {
                    displayThread.setEdgeType(edgeSelector.getSelectedIndex());
                    displayThread.toggleFindEdges();
                }
            }
        };
    }
     
     private Action actionToggleFindEdges(){
         return new AbstractAction("Toggle Full Edge Detection"){
             @Override
             public void actionPerformed(ActionEvent ev){
                 if (displayThread != null)
                     displayThread.toggleFindFullEdges();
             }
         };
     }
     
     private Action actionToggleGrayScale(){
         return new AbstractAction("Toggle Grey Scale"){
             @Override
             public void actionPerformed(ActionEvent ev){
                 if (displayThread != null)
                     displayThread.toggleGrayScale();
             }
         };
     }
     
     private Action actionToggleBlackWhite(){
         return new AbstractAction("Toggle Black & White"){
             @Override
             public void actionPerformed(ActionEvent ev){
                 if (displayThread != null)
                     displayThread.toggleBlackWhite();
             }
         };
     }
     
     private Action actionToggleColorDetection(){
         return new AbstractAction("Toggle Color Detection"){
             @Override
             public void actionPerformed(ActionEvent ev){
                 if (displayThread != null)
                     displayThread.toggleColorDetection();
             }
         };
     }
    
    private Action actionConvertBW() {
        return new AbstractAction("Black & White") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                convertToBWImage();
            }
        };
    }
    
    private Action actionBlur() {
        return new AbstractAction("Gaussian Blur") {
            @Override
            public void actionPerformed(ActionEvent ev) {
                blurImage();
            }
        };
    }
    
    private Action actionToggleFindMotion(){
        return new AbstractAction("Toggle Find Motion"){
            @Override
            public void actionPerformed(ActionEvent ev){
                if (displayThread != null)
                    displayThread.toggleFindMotion();
            }
        };
    }
    
    private Action actionToggleGaussianBlur(){
        return new AbstractAction("Toggle Gaussian Blur"){
            @Override
            public void actionPerformed(ActionEvent ev){
                if (displayThread != null)
                    displayThread.toggleGaussianBlur();
            }
        };
    }
    
    final void startRTCapture() {
        // Each start stops a running capture and builds a new capture thread: frames go to ip, and
        // motion results are drawn to detectPanel and decodePanel by one motion calculator, built
        // at the first start (with no listener when there is no robot).
        stopRTCapture();
        if (pmc == null) {
            pmc = new PMotionCalculator(detectPanel, decodePanel, nns == null ? null : new Translator(nns));
            // Joined to the robot's sensors, so its scripts reach the "motionsensor".
            if (nns != null)
                nns.getSensors().add(pmc);
        }
        // The new thread gets the same ip, frameGrab and single pmc as any earlier one, so motion
        // results keep going to the same panels across restarts.
        displayThread = new DisplayImage(ip, frameGrab, pmc);
        // The toggles that are on, pressed before this start or before a stop, apply to it too.
        for (java.awt.Component c : controlPanel.getComponents())
            if (c instanceof JToggleButton && ((JToggleButton) c).isSelected())
                ((JToggleButton) c).getAction().actionPerformed(null);
        displayThread.start();
        // A new Timer is made on each start because a cancelled Timer cannot schedule again; the
        // task runs at once and then every 1000 ms.
        FPSTimer = new Timer();
        FPSTimer.schedule(new UpdateFPS(this), 0, 1000);
    }
    
    final void stopRTCapture(){
        // startRTCapture is the only place FPSTimer and displayThread are set: before it there is
        // nothing to stop.
        if (displayThread == null)
            return;
        // The timer is cancelled before the thread is stopped, so no further FPS update is
        // scheduled against it.
        FPSTimer.cancel();
        displayThread.stopCapture();
    }

    final void captureImage() {
        try {
            // Replaces ip's image with the grabber's current frame; any failure, including having
            // no grabber, is printed and leaves the old image.
            ip.setImage(frameGrab.getBufferedImage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void convertToBWImage() {
        // The one-shot filters below each read ip's current image and replace it with the result,
        // so pressing them in turn chains them, e.g. Gaussian Blur then Black & White binarizes
        // the blurred frame.
        ip.setImage(ColorManipulation.Binarization(ip.getImage()));
    }

    final void findEdges() {
        ip.setImage(EdgeDetection.edgeDetection(ip.getImage(), 0));
    }
    
    private void colorDetection() throws Exception {
        ip.setImage(ColorDetection.colorProcessImage(ip.getImage()));
    }

    //Blur Image
    final void blurImage() {
        // A new filter object is built for every press.
        GaussianBlurFilter gb = new GaussianBlurFilter();
        ip.setImage(gb.gaussianBlur(ip.getImage()));
    }
    
    /**
     * Static, so it holds the window explicitly; it reads window.displayThread on each run, so it
     * always reaches the thread of the latest start.
     */
    static class UpdateFPS extends TimerTask{
        
        final VisionWindow window;
        
        UpdateFPS(VisionWindow window){
            this.window = window;
        }
        
        @Override
        public void run(){
            // Runs on the Timer's own thread once a second; reading and then resetting the count
            // makes the label show frames counted since the previous run, e.g. 12 frames give "FPS
            // : 12".
            window.fpsLabel.setText("FPS : " + window.displayThread.getFrameCount());
            window.displayThread.resetFrameCount();
        }
    }
}
