/*
 * Builds a fixed-size Swing window that shows a camera feed or a still image next to a processed
 * view, four feature views and a drawn face. Construction runs in two steps. First the widgets are
 * laid out and packed. Then initPanel loads the native facedetect library, starts a frame grabber
 * if one is available, sizes the image panels from the packed panel sizes, and wires an ImPlayer
 * (grabber to camera view) and an ImProcessor (camera view to processed view, ImUpdate and
 * ManProcessor). Start and Stop drive the player and processor, and Still Image with "from File"
 * turns Start into a single run on one image. Three sliders drive both the drawn face and the
 * processor's ManX, ManY and ManSize settings.
 */
package devs.visionpackage.cyvobex;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.event.ChangeEvent;

public class Cyvobex_mod extends JFrame {

    /* Model and controllers */

    private FrameGrabber frameGrab = null;    //Camera frame grabber
    /**
     * Camera view. It is sized from cameraPanel after pack(), stays hidden until Start and is
     * hidden again by Stop.
     */
    private ImPanel camImage;
    private ImPanel lEyeImage;
    private ImPanel rEyeImage;
    private ImPanel noseImage;
    private ImPanel mouthImage;
    private ImPanel faceImage1;
    private ImPanel faceImage2;
    private ImPanel faceImage3;
    private ImPanel faceImage4;
    /**
     * Processed view, placed in facePanel1. Its image is also handed to each of the four feature
     * views when they are built.
     */
    private ImPanel procImage;
    /**
     * Drawn face whose smile, eyebrow and gaze follow the faceSize, PositionY and PositionX
     * sliders.
     */
    private FaceVis faceDisplay;
    /**
     * Assigned once in initPanel from whatever the camera view holds at that point.
     */
    private BufferedImage processedIm;
    /**
     * Plays grabber frames into camImage between Start and Stop. It is built with a null grabber
     * when the camera could not be started.
     */
    private ImPlayer cameraPlayer;
    /**
     * Given the processed view and the four feature views, then handed to the processor.
     */
    private ImUpdate featureUpdate;
    /**
     * Used by Start, Stop and all three slider handlers, so initPanel must build it before any of
     * them can fire.
     */
    private ImProcessor faceDetectProc;
    private ManProcessor manProc;

    private boolean                      stillImage = false;                    //selects if a still image or the camera is required
    private BufferedImage                fileImage;                             //still image picked with "from File", or null
    /**
     * Frame size assumed by the FaceDetect handler. With 640 x 480 it allocates 640*480*3 = 921600
     * array elements, three per pixel, and walks 480 rows of 640 pixels.
     */
    private  int                  IMAGE_WITH =640;
    private  int                  IMAGE_HEIGHT =480;
    private static int                  DETECTED_OBJECT_WITH =30;
    private static int                  DETECTED_OBJECT_HIGHT =30;
    private static int                  DETECTED_EYE_WITH =30;
    private static int                  DETECTED_EYE_HIGHT =40;
    private static int                  DETECTED_NOSE_WITH =10;
    private static int                  DETECTED_NOSE_HEIGHT =20;
    private static int                  DETECTED_MOUTH_WITH =20;
    private static int                  DETECTED_MOUTH_HEIGHT =15;
    /**
     * Guards the FaceDetect block, which runs on each click while this stays false.
     */
    private boolean                      initFaces;
    private boolean                      busy;
    private boolean                      initialised;
    private char[][]      bmp            = new char[100][100];
    private boolean                      initBitmap;
    private int                          NoOfObects;
    private boolean cameraRunning;

    /** Creates new form Cyvobex_mod */
    public Cyvobex_mod() {
        // This call must come first. It creates every panel and calls pack(), and initPanel then
        // reads the packed panel sizes. Read before pack(), those sizes would be 0 x 0.
        initComponents();

	// Any failure of the wiring (a missing native library included) is printed and the program
	// ends: the handlers need every field initPanel sets.
	try {
	    initPanel();
	} catch (Exception | UnsatisfiedLinkError e) {
	    e.printStackTrace();
	    System.exit(1);
	}
    }

    /**
     * Creates each widget, places it in a GridBag grid and routes its events to the handlers
     * below. Row 0 holds Start, Stop, FaceDetect and the title. The camera view spans columns 0-3
     * of rows 1-4, with the four face panels below it in row 5. Columns 5-6 stack the eye, nose,
     * mouth and face panels, the two check boxes and the three sliders down to row 9.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
        SelectSourceFile = new javax.swing.JFileChooser();
        jSlider1 = new javax.swing.JSlider();
        Start = new javax.swing.JButton();
        Stop = new javax.swing.JButton();
        Titel = new javax.swing.JLabel();
        cameraPanel = new javax.swing.JPanel();
        facePanel1 = new javax.swing.JPanel();
        facePanel2 = new javax.swing.JPanel();
        facePanel3 = new javax.swing.JPanel();
        facePanel4 = new javax.swing.JPanel();
        lEyePanel = new javax.swing.JPanel();
        rEyePanel = new javax.swing.JPanel();
        nosePanel = new javax.swing.JPanel();
        mouthPanel = new javax.swing.JPanel();
        facePanel = new javax.swing.JPanel();
        checkBoxShowFeatureDetect = new javax.swing.JCheckBox();
        checkBoxStillImage = new javax.swing.JCheckBox();
        buttoenFaceDetect = new javax.swing.JButton();
        PositionX = new javax.swing.JSlider();
        PositionY = new javax.swing.JSlider();
        faceSize = new javax.swing.JSlider();
        faceSizeDisplay = new javax.swing.JLabel();
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        MSource = new javax.swing.JMenu();
        MSourceFile = new javax.swing.JMenuItem();
        MSourceCamera = new javax.swing.JMenuItem();
        Exit = new javax.swing.JMenuItem();

        // GridBagLayout treats gridx and gridy as cell indices, not pixels.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        setLocationRelativeTo(this);
        setMaximizedBounds(new java.awt.Rectangle(0, 0, 530, 420));
        setName("frameMain");
        // Because the window cannot be resized, the sizes that pack() gives the panels, which
        // initPanel copies into the image views, stay in step with the panels.
        setResizable(false);
        // Closing the window ends the process through exitForm, the same way the Exit menu item
        // does.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });

        // Font style 1 is bold. The title below uses 0, which is plain.
        Start.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        Start.setText("Start");
        Start.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StartActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(Start, gridBagConstraints1);

        Stop.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        Stop.setText("Stop");
        Stop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StopActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(Stop, gridBagConstraints1);

        Titel.setFont(new java.awt.Font("MS Sans Serif", 0, 18));
        Titel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Titel.setText("Facial Features");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // Column 5 with a width of 2 puts the title above the pair of eye panels in row 1.
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(Titel, gridBagConstraints1);

        cameraPanel.setLayout(new javax.swing.BoxLayout(cameraPanel, javax.swing.BoxLayout.X_AXIS));
        cameraPanel.setPreferredSize(new Dimension(350, 260));

        cameraPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        // Every panel has a preferred size; this one also has a minimum size. Its size after pack()
        // sets the camera image panel's size.
        cameraPanel.setMinimumSize(new Dimension(360, 240));
        cameraPanel.setName("Camera");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        // A 4 x 4 block, so each of the four face panels in row 5 sits under one of its columns.
        gridBagConstraints1.gridheight = 4;
        gridBagConstraints1.gridwidth = 4;
        getContentPane().add(cameraPanel, gridBagConstraints1);

        facePanel1.setLayout(new javax.swing.BoxLayout(facePanel1, javax.swing.BoxLayout.X_AXIS));
        facePanel1.setPreferredSize(new Dimension(80, 70));

        facePanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        facePanel1.setForeground(new Color(255, 255, 255));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        // A height of 2 covers rows 5 and 6, level with the two check boxes in column 5.
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(facePanel1, gridBagConstraints1);

        facePanel2.setLayout(new javax.swing.BoxLayout(facePanel2, javax.swing.BoxLayout.X_AXIS));
        facePanel2.setPreferredSize(new Dimension(80, 70));

        facePanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(facePanel2, gridBagConstraints1);

        facePanel3.setLayout(new javax.swing.BoxLayout(facePanel3, javax.swing.BoxLayout.X_AXIS));
        facePanel3.setPreferredSize(new Dimension(80, 70));

        facePanel3.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(facePanel3, gridBagConstraints1);

        facePanel4.setLayout(new javax.swing.BoxLayout(facePanel4, javax.swing.BoxLayout.X_AXIS));
        facePanel4.setPreferredSize(new Dimension(80, 70));

        facePanel4.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridheight = 2;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(facePanel4, gridBagConstraints1);

        lEyePanel.setLayout(new javax.swing.BoxLayout(lEyePanel, javax.swing.BoxLayout.X_AXIS));
        lEyePanel.setPreferredSize(new Dimension(60, 40));

        lEyePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(lEyePanel, gridBagConstraints1);

        rEyePanel.setLayout(new javax.swing.BoxLayout(rEyePanel, javax.swing.BoxLayout.X_AXIS));
        rEyePanel.setPreferredSize(new Dimension(60, 40));

        rEyePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 6;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(rEyePanel, gridBagConstraints1);

        nosePanel.setLayout(new javax.swing.BoxLayout(nosePanel, javax.swing.BoxLayout.X_AXIS));
        nosePanel.setPreferredSize(new Dimension(30, 40));

        nosePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridheight = 1;
        // Nose, mouth and face panels each span both columns 5 and 6, under the left and right eye
        // panels.
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(nosePanel, gridBagConstraints1);

        mouthPanel.setLayout(new javax.swing.BoxLayout(mouthPanel, javax.swing.BoxLayout.X_AXIS));
        mouthPanel.setPreferredSize(new Dimension(70, 30));

        mouthPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(mouthPanel, gridBagConstraints1);

        facePanel.setLayout(new javax.swing.BoxLayout(facePanel, javax.swing.BoxLayout.X_AXIS));
        facePanel.setPreferredSize(new Dimension(110, 110));

        facePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, Color.white, Color.white, Color.darkGray, Color.darkGray));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(facePanel, gridBagConstraints1);

        checkBoxShowFeatureDetect.setText("show detected features");
        checkBoxShowFeatureDetect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxShowFeatureDetectActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(checkBoxShowFeatureDetect, gridBagConstraints1);

        checkBoxStillImage.setText("Still Image");
        checkBoxStillImage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxStillImageActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(checkBoxStillImage, gridBagConstraints1);

        buttoenFaceDetect.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        buttoenFaceDetect.setText("FaceDetect");
        buttoenFaceDetect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttoenFaceDetectActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // Column 2 puts FaceDetect after Start and Stop in row 0.
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(buttoenFaceDetect, gridBagConstraints1);

        // The sliders are default JSliders: range 0 to 100, starting at 50. Their listeners only
        // fire on a change, so nothing is sent to the face or processor until the user moves one.
        PositionX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                PositionXStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(PositionX, gridBagConstraints1);

        PositionY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                PositionYStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(PositionY, gridBagConstraints1);

        faceSize.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                faceSizeStateChanged(evt);
            }
        });

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 5;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 2;
        getContentPane().add(faceSize, gridBagConstraints1);

        // Placeholder text that stays until faceSize first changes.
        faceSizeDisplay.setText("jLabel1");
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // Column 4 places the label directly left of the faceSize slider in row 9.
        gridBagConstraints1.gridx = 4;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.gridheight = 1;
        gridBagConstraints1.gridwidth = 1;
        getContentPane().add(faceSizeDisplay, gridBagConstraints1);

        jMenu1.setText("File");
        MSource.setText("Choose Source");
        MSourceFile.setText("from File");
        MSourceFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                MSourceFileActionPerformed(evt);
            }
        });

        MSource.add(MSourceFile);

        MSourceCamera.setText("from Camera");
        MSource.add(MSourceCamera);

        jMenu1.add(MSource);

        Exit.setText("Exit");
        Exit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                ExitActionPerformed(evt);
            }
        });

        jMenu1.add(Exit);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        // pack() gives each panel its place in the grid, normally at its preferred size. initPanel
        // depends on these sizes.
        pack();
    }//GEN-END:initComponents

    /**
     * Shifts the raw 0 to 100 value by 50 into a signed value for the smile and the label, while
     * the processor receives the raw value. For example, a value of 80 gives a smile of 30, the
     * label "30" and setManSize(80). A value of 0 gives a smile and label of -50.
     */
    private void faceSizeStateChanged(ChangeEvent evt)//GEN-FIRST:event_faceSizeStateChanged
    {//GEN-HEADEREND:event_faceSizeStateChanged
	faceDisplay.setSmile(faceSize.getValue()-50);
	faceDisplay.repaint();
	String val="init";
	faceSizeDisplay.setText(String.valueOf(faceSize.getValue()-50));
	faceDetectProc.setManSize(faceSize.getValue());
    }//GEN-LAST:event_faceSizeStateChanged

    /**
     * Passes the raw 0 to 100 value to both the eyebrow and ManY. repaint() makes the drawn face
     * show the change at once.
     */
    private void PositionYStateChanged(ChangeEvent evt)//GEN-FIRST:event_PositionYStateChanged
    {//GEN-HEADEREND:event_PositionYStateChanged
	faceDisplay.setEyeBrow(PositionY.getValue());
	faceDisplay.repaint();
	faceDetectProc.setManY(PositionY.getValue());
    }//GEN-LAST:event_PositionYStateChanged

    /**
     * Like PositionY: the raw value goes to both the gaze direction and ManX, and the face is
     * repainted.
     */
    private void PositionXStateChanged(ChangeEvent evt)//GEN-FIRST:event_PositionXStateChanged
    {//GEN-HEADEREND:event_PositionXStateChanged
	faceDisplay.setGazeDirection(PositionX.getValue());
	faceDisplay.repaint();
	faceDetectProc.setManX(PositionX.getValue());
    }//GEN-LAST:event_PositionXStateChanged

    /**
     * Each click allocates a 921600-element OpenCVArray, sized from IMAGE_WITH and IMAGE_HEIGHT,
     * and then runs the pixel loops. If the allocation throws, the message is printed and the
     * loops still run.
     */
    private void buttoenFaceDetectActionPerformed(ActionEvent evt)//GEN-FIRST:event_buttoenFaceDetectActionPerformed
    {//GEN-HEADEREND:event_buttoenFaceDetectActionPerformed
	int n;
	int m;
	int success = 0;
	int length = 480;

	if (!(initFaces)) {
	    try {
		// array needed by the native method
		new OpenCVArray(IMAGE_WITH * IMAGE_HEIGHT * 3);

	    } catch (Exception e) {
		System.err.println("OpenCVArray failed!\n" + e);
	    }

	    // per-pixel pass over the image; the body is left empty
	    for (n = 0; n <= (IMAGE_HEIGHT - 1); n++)
	    {
		// Inner loop over 640 columns for each of 480 rows, 307200 passes in all.
		for (m = 0; m <= (IMAGE_WITH - 1); m++)
		{
		}
	    }
	}
    }//GEN-LAST:event_buttoenFaceDetectActionPerformed

    /**
     * Only Start reads stillImage, so ticking the box during playback has no effect until the next
     * Start.
     */
    private void checkBoxStillImageActionPerformed(ActionEvent evt)//GEN-FIRST:event_checkBoxStillImageActionPerformed
    {//GEN-HEADEREND:event_checkBoxStillImageActionPerformed
	stillImage = checkBoxStillImage.isSelected();
    }//GEN-LAST:event_checkBoxStillImageActionPerformed

    /**
     * The five panels start hidden in initPanel, which matches the box's initial unticked state.
     * The camera view and the drawn face are not affected.
     */
    private void checkBoxShowFeatureDetectActionPerformed(ActionEvent evt)//GEN-FIRST:event_checkBoxShowFeatureDetectActionPerformed
    {//GEN-HEADEREND:event_checkBoxShowFeatureDetectActionPerformed
	if (checkBoxShowFeatureDetect.isSelected())
	{
	    procImage.setVisible(true);
	    lEyeImage.setVisible(true);
	    rEyeImage.setVisible(true);
	    noseImage.setVisible(true);
	    mouthImage.setVisible(true);
	}
	else
	{
	    procImage.setVisible(false);
	    lEyeImage.setVisible(false);
	    rEyeImage.setVisible(false);
	    noseImage.setVisible(false);
	    mouthImage.setVisible(false);
	}
    }//GEN-LAST:event_checkBoxShowFeatureDetectActionPerformed

    /**
     * Stops the player first, then the processor, then hides the camera view. The feature views
     * keep whatever visibility the check box gave them.
     */
    private void StopActionPerformed(ActionEvent evt)//GEN-FIRST:event_StopActionPerformed
    {//GEN-HEADEREND:event_StopActionPerformed
	cameraPlayer.stopPlaying();
	faceDetectProc.stopProcessing();
	camImage.setVisible(false);
    }//GEN-LAST:event_StopActionPerformed

    /**
     * In still mode the camera panel takes the file image, else one frame straight from the
     * grabber, and it is processed once. Otherwise playback and processing run until Stop. Either
     * way the camera view becomes visible.
     */
    private void StartActionPerformed(ActionEvent evt)//GEN-FIRST:event_StartActionPerformed
    {//GEN-HEADEREND:event_StartActionPerformed
	if (stillImage)
	{
	    // A loaded file takes priority. With none loaded, a fresh frame is taken straight from the
	    // grabber.
	    camImage.setBufferedImage(fileImage != null ? fileImage : frameGrab.getBufferedImage());
	    // The image is placed first because the processor was built around camImage.
	    faceDetectProc.singleProcessing();
	}
	else
	{
	    cameraPlayer.startPlaying();
	    faceDetectProc.startProcessing();
	}
	camImage.setVisible(true);
    }//GEN-LAST:event_StartActionPerformed


    /**
     * Wires the model behind the packed layout in a fixed order: native library, grabber, image
     * panels sized from their host panels, then the player, ImUpdate, ManProcessor and ImProcessor
     * built from those panels.
     */
    private void initPanel()
    {
	try {
	    // Failure, including UnsatisfiedLinkError, is caught and printed; the processor built
	    // below then fails too, and the constructor ends the program.
	    System.loadLibrary("facedetect");
	    System.out.print("facedetect library loaded.\n");
	} catch (Exception | UnsatisfiedLinkError error) {
	    System.err.println("Native code library 'facedetect' failed to load.\n"+error);
	}

	BufferedImage initialBufImage = new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);

	//setup the frame grabber
	try
	{
	    frameGrab = new FrameGrabber();
	    // Construction and start() share one try, so if either one throws, frameGrab is left null.
	    frameGrab.start();
	}
	catch (Exception e)
	{
	    // No camera: only a still image from a file can be shown.
	    e.printStackTrace();
	    frameGrab = null;
	}

	int width; int height;

	// The packed size of cameraPanel, about its preferred 350 x 260.
	width = cameraPanel.getWidth();
	height = cameraPanel.getHeight();

	camImage = new ImPanel(width,height);

	cameraPanel.add(camImage);
	camImage.setVisible(false);
	// Without a camera, camImage keeps its initial image until a still image is shown by Start.
	if (frameGrab != null)
	    camImage.setBufferedImage(frameGrab.getBufferedImage());

	width = facePanel1.getWidth();
	height = facePanel1.getHeight();

	// The processed view goes in facePanel1. facePanel2 to facePanel4 are given nothing in this
	// class.
	procImage = new ImPanel(width,height);
	facePanel1.add(procImage);
	procImage.setVisible(false);
	processedIm=camImage.getBufferedImage();

	width = lEyePanel.getWidth();
	height = lEyePanel.getHeight();
	// The last two arguments are twice the panel size. For a 60 x 40 eye panel this passes 60, 40,
	// 120 and 80. The same pattern is used for the nose (30 x 40 gives 60 x 80) and the mouth (70
	// x 30 gives 140 x 60).
	lEyeImage = new ImPanel(width, height, width*2, height*2);
	lEyePanel.add(lEyeImage);
	// Each feature view starts out holding the image that procImage returns.
	lEyeImage.setBufferedImage(procImage.getBufferedImage());
	lEyeImage.setVisible(false);

	width = rEyePanel.getWidth();
	height = rEyePanel.getHeight();
	rEyeImage = new ImPanel(width, height, width*2, height*2);
	rEyePanel.add(rEyeImage);
	rEyeImage.setBufferedImage(procImage.getBufferedImage());
	rEyeImage.setVisible(false);

	width = nosePanel.getWidth();
	height = nosePanel.getHeight();
	noseImage = new ImPanel(width, height, width*2, height*2);
	nosePanel.add(noseImage);
	noseImage.setBufferedImage(procImage.getBufferedImage());
	noseImage.setVisible(false);

	width = mouthPanel.getWidth();
	height = mouthPanel.getHeight();
	mouthImage = new ImPanel(width, height, width*2, height*2);
	mouthPanel.add(mouthImage);
	mouthImage.setBufferedImage(procImage.getBufferedImage());
	mouthImage.setVisible(false);

	width = facePanel1.getWidth();
	height = facePanel1.getHeight();
	width = facePanel.getWidth();
	height = facePanel.getHeight();

	// The face display is sized from facePanel, about 110 x 110.
	faceDisplay = new FaceVis(width,height);
	facePanel.add(faceDisplay);

	// Built before the processor, which takes it as an argument.
	featureUpdate = new ImUpdate(procImage,lEyeImage,rEyeImage,noseImage,mouthImage);
	manProc = new ManProcessor();
	// frameGrab may be null here if the camera failed to start.
	cameraPlayer = new ImPlayer(frameGrab, camImage);
	// The last field set. From here on Start, Stop and the sliders have everything they use.
	faceDetectProc = new ImProcessor(camImage, procImage, featureUpdate, manProc);
    }

    private void TimeGrabberOnTime(ActionEvent evt)//GEN-FIRST:event_TimeGrabberOnTime
    {//GEN-HEADEREND:event_TimeGrabberOnTime
    }//GEN-LAST:event_TimeGrabberOnTime

    private void ExitActionPerformed(ActionEvent evt)//GEN-FIRST:event_ExitActionPerformed
    {//GEN-HEADEREND:event_ExitActionPerformed
	// Ends the process directly, as closing the window does.
	System.exit(0);
    }//GEN-LAST:event_ExitActionPerformed

    private void MSourceFileActionPerformed(ActionEvent evt)//GEN-FIRST:event_MSourceFileActionPerformed
    {//GEN-HEADEREND:event_MSourceFileActionPerformed
	// Cancelling the dialog keeps the previously chosen image.
	if (SelectSourceFile.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
	    try {
		// Start uses this image, while Still Image is ticked, in place of a camera frame.
		fileImage = javax.imageio.ImageIO.read(SelectSourceFile.getSelectedFile());
	    } catch (java.io.IOException e) {
		// On a read error, fileImage keeps its previous value.
		System.err.println("Image file failed to load.\n" + e);
	    }
	}
    }//GEN-LAST:event_MSourceFileActionPerformed

    /** Exit the Application */
    final void exitForm(WindowEvent evt) {//GEN-FIRST:event_exitForm
        System.exit(0);
    }//GEN-LAST:event_exitForm

    /**
    * @param args the command line arguments
    */
    public static void main(String args[]) {
        // The constructor completes initPanel, or exits, before setVisible, so no handler can run
        // while its fields are unset.
        new Cyvobex_mod().setVisible(true);
    }



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JMenuItem Exit;
    private javax.swing.JMenu MSource;
    private javax.swing.JMenuItem MSourceCamera;
    private javax.swing.JMenuItem MSourceFile;
    /**
     * Drives the gaze direction and ManX.
     */
    private javax.swing.JSlider PositionX;
    /**
     * Drives the eyebrow and ManY.
     */
    private javax.swing.JSlider PositionY;
    /**
     * One chooser instance is reused, so each "from File" opens in the directory last used.
     */
    private javax.swing.JFileChooser SelectSourceFile;
    private javax.swing.JButton Start;
    private javax.swing.JButton Stop;
    private javax.swing.JLabel Titel;
    private javax.swing.JButton buttoenFaceDetect;
    private javax.swing.JPanel cameraPanel;
    private javax.swing.JCheckBox checkBoxShowFeatureDetect;
    private javax.swing.JCheckBox checkBoxStillImage;
    private javax.swing.JPanel facePanel;
    private javax.swing.JPanel facePanel1;
    private javax.swing.JPanel facePanel2;
    private javax.swing.JPanel facePanel3;
    private javax.swing.JPanel facePanel4;
    /**
     * Drives the smile (value minus 50) and ManSize (raw value).
     */
    private javax.swing.JSlider faceSize;
    /**
     * Shows faceSize minus 50.
     */
    private javax.swing.JLabel faceSizeDisplay;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JSlider jSlider1;
    private javax.swing.JPanel lEyePanel;
    private javax.swing.JPanel mouthPanel;
    private javax.swing.JPanel nosePanel;
    private javax.swing.JPanel rEyePanel;
    // End of variables declaration//GEN-END:variables

}
