package devs.visionpackage.cyvobex;

import com.cloudgarden.layout.AnchorConstraint;
import com.cloudgarden.layout.AnchorLayout;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

/**
 * This is the main class of the program. It provides the graphical userinterface in which the
 * application runs and controls the other objects in the program.
 * The interface offers the webcam or a single still image as image source.
 */

public class Cyvobex extends javax.swing.JFrame {
    
    /**
     * This variable contains an instance to the series of images from the webcam
     */
    
    private FrameGrabber frameGrab = null;
    
    /**
     * This is a reference to the current webcam image
     */
    
    private ImPanel camImage;
    
    /**
     * This panel displays the current segment of the face image from the webcam.
     */
    
    private ImPanel lEyeImage;
    private ImPanel rEyeImage;
    private ImPanel noseImage;
    private ImPanel mouthImage;
    
    private ImPanel faceImage1;
    private ImPanel faceImage2;
    private ImPanel faceImage3;
    private ImPanel faceImage4;
    
    /**
     * This panel displays the current scaled down version of the webcam image used for detection.
     */
    
    private ImPanel procImage; 
    
    private FaceVis faceDisplay;
    
    /**
     * Reference to the BufferedImage of the camera panel
     */
    
    private BufferedImage processedIm;
    
    /**
     * This object controls the webcam
     */
    
    private ImPlayer cameraPlayer; 
    private ImUpdate featureUpdate;
    private ImProcessor faceDetectProc;
    
    private ManProcessor manProc;
    
    /**
     * This variable saves the information weather the user wants to run the program with the
     * continuous webcam stream or with a single still image.
     * when 'true' - still image; when 'false' - image stream from webcam
     */
    
    private boolean stillImage = false;
    
    /**
     * The still image picked with File > Choose Source > from File, or null.
     */
    
    private BufferedImage fileImage;
    
    private int IMAGE_WITH = 640 ;
    private int IMAGE_HEIGHT = 480;
    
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
    private boolean initBitmap;
    
    private int NoOfObects;
    private boolean cameraRunning;
    
    private javax.swing.JMenuItem Exit;
    private javax.swing.JMenu MSource;
    private javax.swing.JMenuItem MSourceCamera;
    private javax.swing.JMenuItem MSourceFile;
    private javax.swing.JSlider PositionX;
    private javax.swing.JSlider PositionY;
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
    private javax.swing.JSlider faceSize;
    private javax.swing.JLabel faceSizeDisplay;
    private javax.swing.JMenu jMenu1;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JSlider jSlider1;
    private javax.swing.JPanel lEyePanel;
    private javax.swing.JPanel mouthPanel;
    private javax.swing.JPanel nosePanel;
    private javax.swing.JPanel rEyePanel;
    
    /**
     * initComponents must run first, because initPanel sizes its image panels from the panels
     * built and packed there. If initPanel throws (a missing native library included), the stack
     * trace is printed and the program ends: the handlers need every field initPanel assigns.
     */
    public Cyvobex() {
        initComponents();
        try {
            initPanel();
        } catch(Exception | UnsatisfiedLinkError e){
            e.printStackTrace();
            System.exit(1);
        }
    }
    
    /** 
     * creates all necessary components
     */
    
    private void initComponents() {// GEN-BEGIN:initComponents
        SelectSourceFile = new javax.swing.JFileChooser();
        jSlider1 = new javax.swing.JSlider();
        getContentPane().setLayout(new AnchorLayout());
        AnchorLayout thisLayout = new AnchorLayout();
        getContentPane().setLayout(thisLayout);
        Start = new javax.swing.JButton();
        getContentPane().add(Start, new AnchorConstraint(10, 0, 0, 10, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        Start.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        Start.setText("Start");
        Start.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StartActionPerformed(evt);
            }
        });
        Stop = new javax.swing.JButton();
        getContentPane().add(Stop, new AnchorConstraint(10, 0, 0, 90, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        Stop.setFont(new java.awt.Font("MS Sans Serif", 1, 14));
        Stop.setText("Stop");
        Stop.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                StopActionPerformed(evt);
            }
        });
        Titel = new javax.swing.JLabel();
        getContentPane().add(Titel, new AnchorConstraint(10, 0, 0, 380, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        Titel.setFont(new java.awt.Font("MS Sans Serif", 0, 18));
        Titel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Titel.setText("Facial Features");
        cameraPanel = new javax.swing.JPanel();
        getContentPane().add(cameraPanel, new AnchorConstraint(50, 0, 0, 10, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        cameraPanel.setLayout(new javax.swing.BoxLayout(cameraPanel, javax.swing.BoxLayout.X_AXIS));
        cameraPanel.setPreferredSize(new java.awt.Dimension(350, 260));
        cameraPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        cameraPanel.setMinimumSize(new java.awt.Dimension(360, 240));
        cameraPanel.setName("Camera");
        facePanel1 = new javax.swing.JPanel();
        getContentPane().add(facePanel1, new AnchorConstraint(320, 0, 0, 10, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        facePanel1.setLayout(new javax.swing.BoxLayout(facePanel1, javax.swing.BoxLayout.X_AXIS));
        facePanel1.setPreferredSize(new java.awt.Dimension(80, 70));
        facePanel1.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        facePanel1.setForeground(new java.awt.Color(255, 255, 255));
        facePanel2 = new javax.swing.JPanel();
        getContentPane().add(facePanel2, new AnchorConstraint(320, 0, 0, 100, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        facePanel2.setLayout(new javax.swing.BoxLayout(facePanel2, javax.swing.BoxLayout.X_AXIS));
        facePanel2.setPreferredSize(new java.awt.Dimension(80, 70));
        facePanel2.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        facePanel3 = new javax.swing.JPanel();
        getContentPane().add(facePanel3, new AnchorConstraint(320, 0, 0, 190, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        facePanel3.setLayout(new javax.swing.BoxLayout(facePanel3, javax.swing.BoxLayout.X_AXIS));
        facePanel3.setPreferredSize(new java.awt.Dimension(80, 70));
        facePanel3.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        facePanel4 = new javax.swing.JPanel();
        getContentPane().add(facePanel4, new AnchorConstraint(320, 0, 0, 280, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        facePanel4.setLayout(new javax.swing.BoxLayout(facePanel4, javax.swing.BoxLayout.X_AXIS));
        facePanel4.setPreferredSize(new java.awt.Dimension(80, 70));
        facePanel4.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        lEyePanel = new javax.swing.JPanel();
        getContentPane().add(lEyePanel, new AnchorConstraint(50, 0, 0, 380, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        lEyePanel.setLayout(new javax.swing.BoxLayout(lEyePanel, javax.swing.BoxLayout.X_AXIS));
        lEyePanel.setPreferredSize(new java.awt.Dimension(60, 40));
        lEyePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        rEyePanel = new javax.swing.JPanel();
        getContentPane().add(rEyePanel, new AnchorConstraint(50, 0, 0, 450, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        rEyePanel.setLayout(new javax.swing.BoxLayout(rEyePanel, javax.swing.BoxLayout.X_AXIS));
        rEyePanel.setPreferredSize(new java.awt.Dimension(60, 40));
        rEyePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        nosePanel = new javax.swing.JPanel();
        getContentPane().add(nosePanel, new AnchorConstraint(100, 0, 0, 430, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        nosePanel.setLayout(new javax.swing.BoxLayout(nosePanel, javax.swing.BoxLayout.X_AXIS));
        nosePanel.setPreferredSize(new java.awt.Dimension(30, 40));
        nosePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        mouthPanel = new javax.swing.JPanel();
        getContentPane().add(mouthPanel, new AnchorConstraint(150, 0, 0, 410, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        mouthPanel.setLayout(new javax.swing.BoxLayout(mouthPanel, javax.swing.BoxLayout.X_AXIS));
        mouthPanel.setPreferredSize(new java.awt.Dimension(70, 30));
        mouthPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        facePanel = new javax.swing.JPanel();
        getContentPane().add(facePanel, new AnchorConstraint(200, 0, 0, 390, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        facePanel.setLayout(new javax.swing.BoxLayout(facePanel, javax.swing.BoxLayout.X_AXIS));
        facePanel.setPreferredSize(new java.awt.Dimension(110, 110));
        facePanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED, java.awt.Color.white, java.awt.Color.white, java.awt.Color.darkGray, java.awt.Color.darkGray));
        checkBoxShowFeatureDetect = new javax.swing.JCheckBox();
        getContentPane().add(checkBoxShowFeatureDetect, new AnchorConstraint(320, 0, 0, 380, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        checkBoxShowFeatureDetect.setText("show detected features");
        checkBoxShowFeatureDetect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxShowFeatureDetectActionPerformed(evt);
            }
        });
        checkBoxStillImage = new javax.swing.JCheckBox();
        getContentPane().add(checkBoxStillImage, new AnchorConstraint(340, 0, 0, 380, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        checkBoxStillImage.setText("Still Image");
        checkBoxStillImage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                checkBoxStillImageActionPerformed(evt);
            }
        });
        buttoenFaceDetect = new javax.swing.JButton();
        getContentPane().add(buttoenFaceDetect, new AnchorConstraint(10, 0, 0, 170, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        buttoenFaceDetect.setFont(new java.awt.Font("MS Sans Serif", 1, 11));
        buttoenFaceDetect.setText("FaceDetect");
        buttoenFaceDetect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                buttoenFaceDetectActionPerformed(evt);
            }
        });
        PositionX = new javax.swing.JSlider();
        getContentPane().add(PositionX, new AnchorConstraint(370, 0, 0, 380, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        PositionX.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                PositionXStateChanged(evt);
            }
        });
        PositionY = new javax.swing.JSlider();
        getContentPane().add(PositionY, new AnchorConstraint(400, 0, 0, 380, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        PositionY.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                PositionYStateChanged(evt);
            }
        });
        faceSize = new javax.swing.JSlider();
        getContentPane().add(faceSize, new AnchorConstraint(430, 0, 0, 380, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        faceSize.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                faceSizeStateChanged(evt);
            }
        });
        faceSizeDisplay = new javax.swing.JLabel();
        getContentPane().add(faceSizeDisplay, new AnchorConstraint(430, 0, 0, 350, AnchorConstraint.ANCHOR_ABS, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_NONE, AnchorConstraint.ANCHOR_ABS));
        // This placeholder text stays until the first change of faceSize, which replaces it with
        // the slider value minus 50.
        faceSizeDisplay.setText("jLabel1");
        jMenuBar1 = new javax.swing.JMenuBar();
        jMenu1 = new javax.swing.JMenu();
        MSource = new javax.swing.JMenu();
        MSourceFile = new javax.swing.JMenuItem();
        MSourceCamera = new javax.swing.JMenuItem();
        Exit = new javax.swing.JMenuItem();
        setLocationRelativeTo(this);
        setMaximizedBounds(new java.awt.Rectangle(0, 0, 530, 420));
        setName("frameMain");
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                exitForm(evt);
            }
        });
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
        // pack() gives the panels their sizes. initPanel reads them with getWidth and getHeight,
        // and before pack these would be 0.
        pack();
    }
    // GEN-END:initComponents
    
    
    private void faceSizeStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_faceSizeStateChanged
        // Liefert den Wert des Reglers!
        faceDisplay.setSmile(faceSize.getValue()-50);
        faceDisplay.repaint();
        String val="init";
        // The label shows the value shifted by 50, the same shift passed to setSmile. With
        // JSlider's default range of 0 to 100 and start value 50, the label runs from -50 to 50
        // and the centre shows 0.
        faceSizeDisplay.setText((String.valueOf((faceSize.getValue()-50))));
        // The processor gets the raw slider value, not the shifted one, so the display and the
        // processor disagree by exactly 50.
        faceDetectProc.setManSize(faceSize.getValue());
    }//GEN-LAST:event_faceSizeStateChanged
    
    /**
     * The same raw slider value drives both the face drawing and the processor. This needs
     * faceDisplay and faceDetectProc, which exist only after initPanel has run.
     */
    private void PositionYStateChanged(javax.swing.event.ChangeEvent evt) {//GEN-FIRST:event_PositionYStateChanged
        faceDisplay.setEyeBrow(PositionY.getValue());
        faceDisplay.repaint();
        faceDetectProc.setManY(PositionY.getValue());
    }//GEN-LAST:event_PositionYStateChanged
    
    /**
     * The same raw slider value drives both the gaze drawing and the processor. Like the other
     * slider handlers, it depends on initPanel having created faceDisplay and faceDetectProc.
     */
    private void PositionXStateChanged(javax.swing.event.ChangeEvent evt) {
        faceDisplay.setGazeDirection(PositionX.getValue());
        faceDisplay.repaint();
        faceDetectProc.setManX(PositionX.getValue());
    }
    
    /**
     * Action performed when the button "FaceDetect" in the GUI is pressed.
     */
    
    private void buttoenFaceDetectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_buttoenFaceDetectActionPerformed
        
        int success = 0;
        int length = 480;
        
        // Tries to create an array in the format that can be used as input Arguments for
        // OpenCV Applications
        if (!initFaces) {
            try{
                // The array is sized for three values per pixel of the 640x480 image: 640 * 480 *
                // 3 = 921600. If construction throws, the error is printed and the method carries
                // on.
                new OpenCVArray(IMAGE_WITH*IMAGE_HEIGHT*3);
            }
            catch(Exception e){
                System.err.println("OpenCVArray failed!\n"+e);
            }
            
            // Walks over all pixel positions of the image.
            for(int i=0;i<IMAGE_HEIGHT;i++){
                
                for(int n=0;n<IMAGE_WITH;n++){
                }
            }
            
            // The method returns here in every case where initFaces is false. When initFaces is
            // true, the button does nothing.
            return;
        }
    }//GEN-LAST:event_buttoenFaceDetectActionPerformed
    
    /**
     * Listener for the 'Still Image' checkbox, in the GUI.
     * determines the input data source: still image or camera
     */
    
    private void checkBoxStillImageActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkBoxStillImageActionPerformed
        // Only StartActionPerformed reads this flag. Toggling the box does not stop a running
        // stream; it changes what the next Start press does.
        stillImage=checkBoxStillImage.isSelected();
    }//GEN-LAST:event_checkBoxStillImageActionPerformed
    
    /**
     * Listener for 'showDetection' checkbox, in the GUI.
     * shows/ hides the test comparing panels for each of the facial segments.
     */
    
    
    
    private void checkBoxShowFeatureDetectActionPerformed(ActionEvent evt) {//GEN-FIRST:event_checkBoxShowFeatureDetectActionPerformed
        // Only procImage and the four feature panels are toggled. camImage and faceDisplay stay as
        // they are.
        if(checkBoxShowFeatureDetect.isSelected()) {
            procImage.setVisible(true);
            lEyeImage.setVisible(true);
            rEyeImage.setVisible(true);
            noseImage.setVisible(true);
            mouthImage.setVisible(true);
        } else {
            procImage.setVisible(false);
            lEyeImage.setVisible(false);
            rEyeImage.setVisible(false);
            noseImage.setVisible(false);
            mouthImage.setVisible(false);
        }
    }//GEN-LAST:event_checkBoxShowFeatureDetectActionPerformed
    
    /**
     * Action performed when the button "Stop" in the GUI is pressed.
     * Stops video streaming.
     */
    
    private void StopActionPerformed(ActionEvent evt) {//GEN-FIRST:event_StopActionPerformed
        // The player is stopped before the processor, so no new frame is pushed into camImage
        // while processing winds down. Stop makes these calls in still-image mode as well.
        cameraPlayer.stopPlaying();
        faceDetectProc.stopProcessing();
        // Stop updating the panel of camera image with webcam images
        camImage.setVisible(false);
    }//GEN-LAST:event_StopActionPerformed
    
    
    /**
     * Action performed when the button "Start" in the GUI is pressed.
     * Starts video streaming.
     */
    
    private void StartActionPerformed(ActionEvent evt) {//GEN-FIRST:event_StartActionPerformed
       
        // In still-image mode the file image, else a single frame from the grabber, goes into
        // camImage and is processed once. No streaming is started, so Stop is not required afterwards.
        if(stillImage){ 
            camImage.setBufferedImage(fileImage != null ? fileImage : frameGrab.getBufferedImage());
            faceDetectProc.singleProcessing();
        } else {
            // start streaming from the webcam.
            cameraPlayer.startPlaying();
            faceDetectProc.startProcessing();
        }
        // The camera panel is shown in both modes. StopActionPerformed is what hides it again.
        camImage.setVisible(true);
            }//GEN-LAST:event_StartActionPerformed
    
    private void initPanel(){
        // try to get the current webcam picture
        
        BufferedImage   image=new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
        
        // If the FrameGrabber cannot be created or started, the error is printed and frameGrab is
        // null: there is no camera, and only a still image from a file can be shown.
        try{
            frameGrab = new FrameGrabber();
            frameGrab.start();
        }catch(Exception e){
            e.printStackTrace();
            frameGrab = null;
        }
        
        //starts the webcam, grabs the frames to the current image variable and
        // shows them on the respective imagePanel
        int width = cameraPanel.getWidth();
        int height = cameraPanel.getHeight();
        camImage = new ImPanel(width, height);
        cameraPanel.add(camImage);
        // All image panels start hidden. Start shows camImage, and the feature checkbox shows the
        // others.
        camImage.setVisible(false);
        
        // corresponds to the current image of the panel that displays the current Frame of 
        // camera Image
        if (frameGrab != null)
            camImage.setBufferedImage(frameGrab.getBufferedImage());
        
        // initialize the ImPanel which the scaled down image
        width = facePanel1.getWidth();
        height = facePanel1.getHeight();
        procImage = new ImPanel(width, height);
        
        //... adds it to its panel
        facePanel1.add(procImage);
        procImage.setVisible(false);
        
        // Reference to the Bufferdimage of processedimage and camimage
        processedIm=camImage.getBufferedImage();
        
        // initialize and dds the eye elements 
        width = lEyePanel.getWidth();
        height = lEyePanel.getHeight();
        // All four feature panels are built the same way: the panel's own size plus double that
        // size. At start each one is handed procImage's buffer.
        lEyeImage = new ImPanel(width, height,2*width,2*height);
        
        //... adds it to its panel
        lEyePanel.add(lEyeImage);
        // procImage must exist before this point, because its buffer is shared into every feature
        // panel.
        lEyeImage.setBufferedImage(procImage.getBufferedImage());
        lEyeImage.setVisible(false);
        
        width = rEyePanel.getWidth();
        height = rEyePanel.getHeight();
        rEyeImage = new ImPanel(width, height,2*width,2*height);
        
        //... adds it to its panel
        rEyePanel.add(rEyeImage);
        rEyeImage.setBufferedImage(procImage.getBufferedImage());
        rEyeImage.setVisible(false);
        
        // initialize the nose
        width = nosePanel.getWidth();
        height = nosePanel.getHeight();
        noseImage = new ImPanel(width, height,2*width,2*height);
        
        //... adds it to its panel
        nosePanel.add(noseImage);
        noseImage.setBufferedImage(procImage.getBufferedImage());
        noseImage.setVisible(false);
        
        // initialize the mouth
        width = mouthPanel.getWidth();
        height = mouthPanel.getHeight();
        mouthImage = new ImPanel(width, height,2*width,2*height);
        
        //... adds it to its panel
        mouthPanel.add(mouthImage);
        mouthImage.setBufferedImage(procImage.getBufferedImage());
        mouthImage.setVisible(false);
        
        width = facePanel1.getWidth();
        height = facePanel1.getHeight();
        
        width = facePanel.getWidth();
        height = facePanel.getHeight();
        // faceDisplay is sized from facePanel. The three slider handlers repaint it, so it must
        // exist before any slider is moved.
        faceDisplay = new FaceVis(width, height);
        facePanel.add(faceDisplay);
        
        // Calls the ImUpdate() constructor 
        featureUpdate = new ImUpdate(procImage, lEyeImage, rEyeImage, noseImage, mouthImage);
        
        try {
            // The native library is loaded before ManProcessor and ImProcessor are constructed. A
            // failure is reported on stderr.
            System.loadLibrary("facedetect");
            System.out.print("facedetect library loaded.\n");
        } catch(Exception | UnsatisfiedLinkError e) {
            System.err.println("Native code library 'facedetect' failed to load.\n"+e);
        }
        
        manProc = new ManProcessor();
        
        //initialize the cameraPlayer which updates the camera image with webcam frames
        // initialises an instance of cameraPlayer with current frame from webcam.
        cameraPlayer = new ImPlayer(frameGrab, camImage);
        
        //initialise the faceDetectionProcessor
        faceDetectProc=new ImProcessor(camImage, procImage, featureUpdate, manProc);
        
    }
    
    private void TimeGrabberOnTime(ActionEvent evt) {
    }
    
    /**
     * Exits Java virtual machine and closes all running threads.
     */
    
    private void ExitActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ExitActionPerformed
        // System.exit ends the JVM, so the grabber, player and processor threads all stop without
        // being asked to shut down first.
        System.exit(0);
    }//GEN-LAST:event_ExitActionPerformed
    
    private void MSourceFileActionPerformed(ActionEvent evt) {//GEN-FIRST:event_MSourceFileActionPerformed
        if (SelectSourceFile.showOpenDialog(this) == javax.swing.JFileChooser.APPROVE_OPTION) {
            try {
                // Start uses this image, while Still Image is ticked, in place of a camera frame.
                fileImage = javax.imageio.ImageIO.read(SelectSourceFile.getSelectedFile());
            } catch (java.io.IOException e) {
                System.err.println("Image file failed to load.\n" + e);
            }
        }
    }//GEN-LAST:event_MSourceFileActionPerformed
    
    
    /**
     * Closing the window ends the JVM, just like the Exit menu item, so nothing is cleaned up
     * separately.
     */
    final void exitForm(java.awt.event.WindowEvent evt) {
        System.exit(0);
    }
    
    public static void main(String args[]) {
        // The frame is built in full, including starting the grabber and loading the library,
        // before it is shown.
        new Cyvobex().show();
    }
}
