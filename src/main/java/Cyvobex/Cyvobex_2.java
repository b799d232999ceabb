/*
 * Builds a fixed-size Swing window that shows camera or file images, derived feature images and a
 * face view, and drives the capture and processing objects from its buttons, sliders and menu. The
 * constructor first runs initComponents, which places the widgets with absolute coordinates and
 * wires each listener to a handler method. It then runs initPanel, which reads the laid-out panel
 * sizes to build the ImPanel views, starts the FrameGrabber, loads the facedetect native library,
 * and creates the ImPlayer and ImProcessor. The player and the processor are both built over the
 * same camImage panel, and Start and Stop switch them on and off together. The three sliders each
 * pass one value to faceDisplay and one to faceDetectProc, while the Still Image checkbox and the
 * file menu set state that Start reads on its next press.
 */
package Cyvobex;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;

import devs.visionpackage.cyvobex.facedetect.SWIGTYPE_p_p_SAFEARRAY;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.examples.lib.timerbean.Timer;
import org.netbeans.examples.lib.timerbean.TimerListener;
import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class Cyvobex_2 extends JFrame
{

    /**
     * Set in initPanel. It stays null when starting the grabber throws, and in that case it is
     * handed to ImPlayer as null.
     */
    private FrameGrabber frameGrab = null;

    /**
     * Display panels built in initPanel, each sized to the JPanel it is added to. procImage and
     * the four feature views start hidden and are shown only through the show-detected-features
     * checkbox.
     */
    private ImPanel camImage, lEyeImage, rEyeImage, noseImage, mouthImage,
                    faceImage1, faceImage2, faceImage3, faceImage4, procImage;
    
    /**
     * Face view whose setSmile, setEyeBrow and setGazeDirection are called from the faceSize,
     * PositionY and PositionX sliders, each followed by a repaint.
     */
    private FaceVis faceDisplay;
    
    private BufferedImage processedIm;

    /**
     * cameraPlayer and faceDetectProc are constructed over the same camImage. Stop always calls
     * both, and Start calls both in live mode.
     */
    private ImPlayer cameraPlayer;
    private ImUpdate featureUpdate;
    private ImProcessor faceDetectProc;
    private ManProcessor manProc;

    /**
     * Mirrors the Still Image checkbox and is read only when Start is pressed.
     */
    private boolean stillImage = false;
    /** The still image picked with File > Choose Source > from File, or null. */
    private BufferedImage fileImage;

    /**
     * Frame size in pixels used by the FaceDetect handler for its OpenCVArray size and its loops.
     */
    private int IMAGE_WITH = 640;
    private int IMAGE_HEIGHT=480;
    
    private static int DETECTED_OBJECT_WITH=30;
    private static int DETECTED_OBJECT_HIGHT=30;
    private static int DETECTED_EYE_WITH=30;
    private static int DETECTED_EYE_HIGHT=40;
    private static int DETECTED_NOSE_WITH=10;
    private static int DETECTED_NOSE_HEIGHT=20;
    private static int DETECTED_MOUTH_WITH=20;
    private static int DETECTED_MOUTH_HEIGHT=15;
    
    
	 private boolean initFaces;
     private boolean busy;
     private boolean initialised;
     private SWIGTYPE_p_p_SAFEARRAY[][] bmp = new SWIGTYPE_p_p_SAFEARRAY[100][100];
     private boolean initBitmap;
     private int NoOfObects;
     private boolean cameraRunning;
     private JMenuItem Exit;
     private JMenu MSource;
     private JMenuItem MSourceCamera;
     private JMenuItem MSourceFile;
     private JSlider PositionX;
     private JSlider PositionY;
     private JFileChooser SelectSourceFile;
     private JButton Start;
     private JButton Stop;
     private Timer TimeGrabber;
     private JLabel Titel;
     private JButton buttoenFaceDetect;
     private JPanel cameraPanel;
     private JCheckBox checkBoxShowFeatureDetect;
     private JCheckBox checkBoxStillImage;
     private JPanel facePanel;
     private JPanel facePanel1, facePanel2, facePanel3, facePanel4;
     private JSlider faceSize;
     private JLabel faceSizeDisplay;
     private JMenu jMenu1;
     private JMenuBar jMenuBar1;
     private JSlider jSlider1;
     private JPanel lEyePanel, rEyePanel;
     private JPanel mouthPanel;
     private JPanel nosePanel;

    /** Creates new form Cyvobex */
    public Cyvobex_2()
    {
        // Must come first: it creates the panels and calls pack(), and initPanel then reads those
        // panels' sizes and adds views into them.
        initComponents ();
        try {
            // Every event handler below uses fields set here (faceDisplay, faceDetectProc,
            // camImage, cameraPlayer) without null checks, so the program ends if initPanel does
            // not run to its end (a missing native library included).
            initPanel();
        } catch (Exception | UnsatisfiedLinkError e) {
          e.printStackTrace ();
          System.exit (1);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents ()//GEN-BEGIN:initComponents
    {
        SelectSourceFile = new JFileChooser ();
        TimeGrabber = new Timer ();
        jSlider1 = new JSlider ();
        Start = new JButton ();
        Stop = new JButton ();
        Titel = new JLabel ();
        cameraPanel = new JPanel ();
        facePanel1 = new JPanel ();
        facePanel2 = new JPanel ();
        facePanel3 = new JPanel ();
        facePanel4 = new JPanel ();
        lEyePanel = new JPanel ();
        rEyePanel = new JPanel ();
        nosePanel = new JPanel ();
        mouthPanel = new JPanel ();
        facePanel = new JPanel ();
        checkBoxShowFeatureDetect = new JCheckBox ();
        checkBoxStillImage = new JCheckBox ();
        buttoenFaceDetect = new JButton ();
        PositionX = new JSlider ();
        PositionY = new JSlider ();
        faceSize = new JSlider ();
        faceSizeDisplay = new JLabel ();
        jMenuBar1 = new JMenuBar ();
        jMenu1 = new JMenu ();
        MSource = new JMenu ();
        MSourceFile = new JMenuItem ();
        MSourceCamera = new JMenuItem ();
        Exit = new JMenuItem ();

        TimeGrabber.addTimerListener (new TimerListener ()
        {
            public void onTime (ActionEvent evt)
            {
                TimeGrabberOnTime (evt);
            }
        }
        );

        // AbsoluteLayout places each child at the x, y, width and height of its
        // AbsoluteConstraints, where -1 keeps the component's preferred size.
        getContentPane ().setLayout (new AbsoluteLayout ());

        setLocationRelativeTo (this);
        setMaximizedBounds (new Rectangle (0, 0, 530, 420));
        setName ("frameMain");
        setResizable (false);
        addWindowListener (new WindowAdapter ()
        {
            public void windowClosing (WindowEvent evt)
            {
                exitForm (evt);
            }
        }
        );

        // Font style 1 is Font.BOLD; the Titel label below uses 0, which is Font.PLAIN.
        Start.setFont (new Font ("MS Sans Serif", 1, 14));
        Start.setText ("Start");
        Start.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                StartActionPerformed (evt);
            }
        }
        );

        getContentPane ().add (Start, new AbsoluteConstraints (10, 10, -1, -1));

        Stop.setFont (new Font ("MS Sans Serif", 1, 14));
        Stop.setText ("Stop");
        Stop.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                StopActionPerformed (evt);
            }
        }
        );

        getContentPane ().add (Stop, new AbsoluteConstraints (90, 10, -1, -1));

        Titel.setFont (new Font ("MS Sans Serif", 0, 18));
        Titel.setHorizontalAlignment (SwingConstants.CENTER);
        Titel.setText ("Facial Features");
        getContentPane ().add (Titel, new AbsoluteConstraints (380, 10, 130, -1));

        cameraPanel.setLayout (new BoxLayout (cameraPanel, BoxLayout.X_AXIS));

        cameraPanel.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        cameraPanel.setMinimumSize (new Dimension (360, 240));
        cameraPanel.setName ("Camera");
        // cameraPanel is laid out at 350 by 260, and initPanel creates camImage at that size once
        // pack() has run.
        getContentPane ().add (cameraPanel, new AbsoluteConstraints (10, 50, 350, 260));

        facePanel1.setLayout (new BoxLayout (facePanel1, BoxLayout.X_AXIS));

        facePanel1.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        facePanel1.setForeground (new Color (255, 255, 255));
        // The four face thumbnails sit in a row at y 320, each 80 by 70 and spaced 90 pixels apart
        // starting at x 10.
        getContentPane ().add (facePanel1, new AbsoluteConstraints (10, 320, 80, 70));

        facePanel2.setLayout (new BoxLayout (facePanel2, BoxLayout.X_AXIS));

        facePanel2.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        getContentPane ().add (facePanel2, new AbsoluteConstraints (100, 320, 80, 70));

        facePanel3.setLayout (new BoxLayout (facePanel3, BoxLayout.X_AXIS));

        facePanel3.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        getContentPane ().add (facePanel3, new AbsoluteConstraints (190, 320, 80, 70));

        facePanel4.setLayout (new BoxLayout (facePanel4, BoxLayout.X_AXIS));

        facePanel4.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        getContentPane ().add (facePanel4, new AbsoluteConstraints (280, 320, 80, 70));

        lEyePanel.setLayout (new BoxLayout (lEyePanel, BoxLayout.X_AXIS));

        lEyePanel.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        // The eye panels are 60 by 40. initPanel passes these sizes, and the same sizes doubled,
        // to each eye's ImPanel.
        getContentPane ().add (lEyePanel, new AbsoluteConstraints (380, 50, 60, 40));

        rEyePanel.setLayout (new BoxLayout (rEyePanel, BoxLayout.X_AXIS));

        rEyePanel.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        getContentPane ().add (rEyePanel, new AbsoluteConstraints (450, 50, 60, 40));

        nosePanel.setLayout (new BoxLayout (nosePanel, BoxLayout.X_AXIS));

        nosePanel.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        getContentPane ().add (nosePanel, new AbsoluteConstraints (430, 100, 30, 40));

        mouthPanel.setLayout (new BoxLayout (mouthPanel, BoxLayout.X_AXIS));

        mouthPanel.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        getContentPane ().add (mouthPanel, new AbsoluteConstraints (410, 150, 70, 30));

        facePanel.setLayout (new BoxLayout (facePanel, BoxLayout.X_AXIS));

        facePanel.setBorder (new SoftBevelBorder (BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        // 110 by 110, the size initPanel hands to FaceVis.
        getContentPane ().add (facePanel, new AbsoluteConstraints (390, 200, 110, 110));

        checkBoxShowFeatureDetect.setText ("show detected features");
        checkBoxShowFeatureDetect.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                checkBoxShowFeatureDetectActionPerformed (evt);
            }
        }
        );

        getContentPane ().add (checkBoxShowFeatureDetect, new AbsoluteConstraints (380, 320, -1, -1));

        checkBoxStillImage.setText ("Still Image");
        checkBoxStillImage.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                checkBoxStillImageActionPerformed (evt);
            }
        }
        );

        getContentPane ().add (checkBoxStillImage, new AbsoluteConstraints (380, 340, -1, -1));

        buttoenFaceDetect.setFont (new Font ("MS Sans Serif", 1, 11));
        buttoenFaceDetect.setText ("FaceDetect");
        buttoenFaceDetect.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                buttoenFaceDetectActionPerformed (evt);
            }
        }
        );

        getContentPane ().add (buttoenFaceDetect, new AbsoluteConstraints (170, 10, -1, 30));

        PositionX.addChangeListener (new ChangeListener ()
        {
            public void stateChanged (ChangeEvent evt)
            {
                PositionXStateChanged (evt);
            }
        }
        );

        getContentPane ().add (PositionX, new AbsoluteConstraints (380, 370, 140, -1));

        PositionY.addChangeListener (new ChangeListener ()
        {
            public void stateChanged (ChangeEvent evt)
            {
                PositionYStateChanged (evt);
            }
        }
        );

        getContentPane ().add (PositionY, new AbsoluteConstraints (380, 400, 140, -1));

        faceSize.addChangeListener (new ChangeListener ()
        {
            public void stateChanged (ChangeEvent evt)
            {
                faceSizeStateChanged (evt);
            }
        }
        );

        getContentPane ().add (faceSize, new AbsoluteConstraints (380, 430, 140, -1));

        // Keeps this placeholder text until faceSize fires its first change.
        faceSizeDisplay.setText ("jLabel1");
        getContentPane ().add (faceSizeDisplay, new AbsoluteConstraints (350, 430, -1, -1));

        jMenu1.setText ("File");
        MSource.setText ("Choose Source");
        MSourceFile.setText ("from File");
        MSourceFile.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                MSourceFileActionPerformed (evt);
            }
        }
        );

        MSource.add (MSourceFile);

        MSourceCamera.setText ("from Camera");
        MSource.add (MSourceCamera);

        jMenu1.add (MSource);

        Exit.setText ("Exit");
        Exit.addActionListener (new ActionListener ()
        {
            public void actionPerformed (ActionEvent evt)
            {
                ExitActionPerformed (evt);
            }
        }
        );

        jMenu1.add (Exit);

        jMenuBar1.add (jMenu1);

        setJMenuBar (jMenuBar1);

        // pack() lays out the absolute constraints and gives each panel the size that initPanel
        // later reads with getWidth and getHeight; before layout those sizes are 0.
        pack ();
    }//GEN-END:initComponents

    private void faceSizeStateChanged (ChangeEvent evt)//GEN-FIRST:event_faceSizeStateChanged
    {//GEN-HEADEREND:event_faceSizeStateChanged
        // An unconfigured JSlider runs from 0 to 100 and starts at 50, so the smile value runs
        // from -50 to 50 and starts at 0. At 80 the smile is 30, the label reads 30, and
        // setManSize still gets the raw 80.
        faceDisplay.setSmile(faceSize.getValue()-50);
        faceDisplay.repaint();
        String val = "init";

        faceSizeDisplay.setText((String.valueOf(faceSize.getValue()-50)));
        faceDetectProc.setManSize(faceSize.getValue());
    }//GEN-LAST:event_faceSizeStateChanged

    private void PositionYStateChanged (ChangeEvent evt)//GEN-FIRST:event_PositionYStateChanged
    {//GEN-HEADEREND:event_PositionYStateChanged
        // PositionY passes its raw 0 to 100 value to both setEyeBrow and setManY, with no offset,
        // unlike faceSize.
        faceDisplay.setEyeBrow(PositionY.getValue());
        faceDisplay.repaint();
        faceDetectProc.setManY(PositionY.getValue());
    }//GEN-LAST:event_PositionYStateChanged

    private void PositionXStateChanged (ChangeEvent evt)//GEN-FIRST:event_PositionXStateChanged
    {//GEN-HEADEREND:event_PositionXStateChanged
        // The same raw value goes to the gaze and to setManX, and a change event fires for each
        // step while the knob is dragged.
        faceDisplay.setGazeDirection(PositionX.getValue());
        faceDisplay.repaint();
        faceDetectProc.setManX(PositionX.getValue());
    }//GEN-LAST:event_PositionXStateChanged

    private void buttoenFaceDetectActionPerformed (ActionEvent evt)//GEN-FIRST:event_buttoenFaceDetectActionPerformed
    {//GEN-HEADEREND:event_buttoenFaceDetectActionPerformed
      

    	int success=0,length=480,n=0,i=0;

	    if (!initFaces){
			OpenCVArray abmp;
		try
		{
			abmp = new OpenCVArray(IMAGE_WITH*IMAGE_HEIGHT*3);
		}
		catch (Exception e)
		{
			System.err.println("OpenCVArray failed!\n" + e);
		}
   
		for (i=0;i< IMAGE_HEIGHT; i++)
		{
		   for (n=0;n<IMAGE_WITH;n++)
		   {
		   }
		 }

    }    }//GEN-LAST:event_buttoenFaceDetectActionPerformed

    private void checkBoxStillImageActionPerformed (ActionEvent evt)//GEN-FIRST:event_checkBoxStillImageActionPerformed
    {//GEN-HEADEREND:event_checkBoxStillImageActionPerformed
       // Only stored here, so a run already going keeps its mode until Stop and the next Start.
       stillImage = checkBoxStillImage.isSelected(); 
    }//GEN-LAST:event_checkBoxStillImageActionPerformed

    private void checkBoxShowFeatureDetectActionPerformed (ActionEvent evt)//GEN-FIRST:event_checkBoxShowFeatureDetectActionPerformed
    {//GEN-HEADEREND:event_checkBoxShowFeatureDetectActionPerformed
        // Shows or hides procImage and the four feature views together. initPanel starts all five
        // hidden, which matches the initially unticked box.
        if(checkBoxShowFeatureDetect.isSelected()){
            procImage.setVisible(true);
            lEyeImage.setVisible(true);
            rEyeImage.setVisible(true);
            noseImage.setVisible(true);
            mouthImage.setVisible(true);
        }else{
            procImage.setVisible(false);
            lEyeImage.setVisible(false);
            rEyeImage.setVisible(false);
            noseImage.setVisible(false);
            mouthImage.setVisible(false);
        }
    }//GEN-LAST:event_checkBoxShowFeatureDetectActionPerformed

    private void StopActionPerformed (ActionEvent evt)//GEN-FIRST:event_StopActionPerformed
    {//GEN-HEADEREND:event_StopActionPerformed
        // Stops both objects whatever the mode, so Stop also runs after a still-image Start.
        // camImage then stays hidden until the next Start.
        cameraPlayer.stopPlaying();
        faceDetectProc.stopProcessing();
        camImage.setVisible(false);
    }//GEN-LAST:event_StopActionPerformed

    /**
     * In still-image mode the file image, else one frame from the grabber, goes into camImage and
     * is processed once.
     * Otherwise the player and the processor both run until Stop.
     */
    private void StartActionPerformed (ActionEvent evt)//GEN-FIRST:event_StartActionPerformed
    {
        if(stillImage == true){
            camImage.setBufferedImage(fileImage != null ? fileImage : frameGrab.getBufferedImage());
            faceDetectProc.singleProcessing();
        }
        else{
            cameraPlayer.startPlaying();
            faceDetectProc.startProcessing();
        }
        // Runs in both modes, undoing the hide done by Stop and by initPanel.
        camImage.setVisible(true);
    }//GEN-LAST:event_StartActionPerformed
    
    /**
     * Runs once from the constructor after pack(), so each getWidth and getHeight below returns
     * the size from the panel's AbsoluteConstraints instead of 0.
     */
    private void initPanel() {
        BufferedImage buffIm = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
        try {
            // If the grabber fails here, the error is only printed and there is no camera:
            // frameGrab is null and only a still image from a file can be shown.
            frameGrab = new FrameGrabber();
            frameGrab.start();
        } catch (Exception e) {
            e.printStackTrace();
            frameGrab = null;
        }
        // cameraPanel is 350 by 260 here, so camImage is created at that size.
        int width = cameraPanel.getWidth();
        int height = cameraPanel.getHeight();
        camImage = new ImPanel(width, height);
        cameraPanel.add(camImage);
        camImage.setVisible(false);
        // With a running grabber, camImage is given the grabber's current image. Without one this
        // step is skipped.
        if (frameGrab != null)
            camImage.setBufferedImage(frameGrab.getBufferedImage());
        
        width = facePanel1.getWidth();
        height = facePanel1.getHeight();
        // procImage fills facePanel1, which is 80 by 70.
        procImage = new ImPanel(width, height);
        facePanel1.add(procImage);
        procImage.setVisible(false);
        // camera Bild, processed Bild erstellen:
        processedIm = camImage.getBufferedImage();
        
        // Eye, Nose, Mouth Images erstellen
        width = lEyePanel.getWidth();
        height = lEyePanel.getHeight();
        // Each feature view takes its panel's size plus that size doubled: lEyePanel at 60 by 40
        // gives ImPanel(60, 40, 120, 80).
        lEyeImage = new ImPanel(width, height,2*width, 2*height);
        lEyePanel.add(lEyeImage);
        // Each feature view starts out holding procImage's image, and the same step is repeated
        // for the right eye, nose and mouth.
        lEyeImage.setBufferedImage(procImage.getBufferedImage());
        lEyeImage.setVisible(false);

        width = rEyePanel.getWidth();
        height = rEyePanel.getHeight();
        rEyeImage = new ImPanel(width, height,2*width, 2*height);
        rEyePanel.add(rEyeImage);
        rEyeImage.setBufferedImage(procImage.getBufferedImage());
        rEyeImage.setVisible(false);
        
        width = nosePanel.getWidth();
        height = nosePanel.getHeight();
        // The nose panel at 30 by 40 gives ImPanel(30, 40, 60, 80), and the mouth panel below at
        // 70 by 30 gives (70, 30, 140, 60).
        noseImage = new ImPanel(width, height,2*width, 2*height);
        nosePanel.add(noseImage);
        noseImage.setBufferedImage(procImage.getBufferedImage());
        noseImage.setVisible(false);
  
        
        width = mouthPanel.getWidth();
        height = mouthPanel.getHeight();
        mouthImage = new ImPanel(width, height,2*width, 2*height);
        mouthPanel.add(mouthImage);
        mouthImage.setBufferedImage(procImage.getBufferedImage());
        mouthImage.setVisible(false);

        width = facePanel1.getWidth();
        height = facePanel1.getHeight();
        
        width = facePanel.getWidth();
        height = facePanel.getHeight();
        // faceDisplay is 110 by 110, and the slider handlers call its setters and then repaint it.
        faceDisplay = new FaceVis(width, height);
        facePanel.add(faceDisplay);

        // die feature images
        featureUpdate = new ImUpdate(procImage, lEyeImage, rEyeImage, noseImage, mouthImage);

        try {
            // The native library is loaded before ManProcessor and ImProcessor are built below. A
            // failure here is only reported; ImProcessor then fails without it.
            System.loadLibrary("facedetect");
            System.out.print("facedetect library loaded.\n");
          } catch (Exception | UnsatisfiedLinkError e) {
            System.err.println(
          "Native code library 'facedetect' failed to load.\n" + e);
          }
        // manProc and featureUpdate must exist before ImProcessor, which takes both. ImPlayer gets
        // frameGrab even when it is null.
        manProc = new ManProcessor();
        cameraPlayer = new ImPlayer(frameGrab, camImage);
        faceDetectProc = new ImProcessor(camImage, procImage, featureUpdate, manProc);
    }

    private void TimeGrabberOnTime (ActionEvent evt)//GEN-FIRST:event_TimeGrabberOnTime
    {//GEN-HEADEREND:event_TimeGrabberOnTime
    }//GEN-LAST:event_TimeGrabberOnTime

    private void ExitActionPerformed (ActionEvent evt)//GEN-FIRST:event_ExitActionPerformed
    {//GEN-HEADEREND:event_ExitActionPerformed
        // Ends the JVM with status 0, the same as closing the window.
        System.exit (0);
    }//GEN-LAST:event_ExitActionPerformed

    private void MSourceFileActionPerformed (ActionEvent evt)//GEN-FIRST:event_MSourceFileActionPerformed
    {//GEN-HEADEREND:event_MSourceFileActionPerformed
        // Cancelling the dialog leaves any earlier fileImage as it is. ImageIO.read returns null
        // when no installed reader knows the format, which clears fileImage so that Start falls
        // back to a grabber frame.
        if (SelectSourceFile.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            try {
                // Start uses this image, while Still Image is ticked, in place of a camera frame.
                fileImage = ImageIO.read(SelectSourceFile.getSelectedFile());
            } catch (IOException e) {
                // On an I/O error the assignment never happens, so the earlier fileImage is kept.
                System.err.println("Image file failed to load.\n" + e);
            }
        }
    }//GEN-LAST:event_MSourceFileActionPerformed

    /** Exit the Application */
    final void exitForm (WindowEvent evt)//GEN-FIRST:event_exitForm
    {                                          
        // Closing the window ends the JVM with status 0, like File > Exit.
        System.exit (0);
    }//GEN-LAST:event_exitForm

    /**
    * @param args the command line arguments
    */
    public static void main (String args[])//GEN-FIRST:event_main
    {
        // The constructor finishes all setup, or exits with status 1, before show() makes the
        // window visible.
        new Cyvobex_2 ().show ();
    }//GEN-LAST:event_main

}
