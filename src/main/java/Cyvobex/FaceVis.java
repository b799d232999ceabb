package Cyvobex;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;

/**
This class visualizes the face position and facial features detected by the
robots vison system in real time.
**/

public class FaceVis extends JComponent{
    
    // This are some private parameters, that configure
    // the look of the face to be drawn
    private int face_w;
    private int face_h;
    private int eye_w;
    private int eye_h;
    private int eyeBrow_h;
    private int mouthUp, mouthPosCorr_y;
    private int mouthUp_h, mouthDown_h;
    private int pupile_d;
    private int iris_d;
    private int gazeDirection;
    
    private int lEyePos_x, lEyePos_y;
    private int lEyePupile_x, lEyePupile_y, lEyeBrow_y;
    private int rEyePos_x, rEyePos_y;
    private int rEyePupile_x, rEyePupile_y, rEyeBrow_y;
    private int nose_x, nose_y ,nose_w , nose_h , nose_sa , nose_a;
    private int mouth_x, mouth_y ,mouth_w , mouth_h , mouth_smile;
    
    // Strokes for drawing the different features
    private BasicStroke fine = new BasicStroke( 1.0f );
    private BasicStroke mid = new BasicStroke( 2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND );
    private BasicStroke wide = new BasicStroke( 4.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND );
    
    /**
     * Until setSmile is called, both mouth arc heights are 0 and the mouth is drawn flat.
     */
    public FaceVis(int width, int height){
        
        // Set the dimensions of the face
        face_w=width;
        face_h=height;
        // Set eye parameters
        eye_w=35;
        eye_h=15;
        pupile_d=8;
        iris_d=15;
        gazeDirection=0;
        // Set position of the facial features
        lEyePos_x=28*face_w/100; // TODO: Face chape changes with orientation
        lEyePos_y=40;
        lEyeBrow_y=20;  // This defines the y-position of the eyebrow
        rEyePos_x=face_w-lEyePos_x;
        rEyePos_y=lEyePos_y;
        rEyeBrow_y=lEyeBrow_y;
        // Set nose parameters
        nose_w=20;
        nose_h=20;
        nose_a=180;     // Opening angle of nose arc
        // Java arcs start at 3 o'clock and run counterclockwise. Starting at 180 and sweeping 180
        // draws the lower half, a U-shaped nose.
        nose_sa=270-(nose_a/2); // Start point of nose arc
        // Set mouth parameters
        mouth_w=50;
        mouth_h=30;
        mouth_y=85;
        mouth_smile=0;
        
    }
    
    /**
    This method performs the actual drawing 
    **/
    public void paintComponent (Graphics comp){
        
        Graphics2D comp2D = (Graphics2D) comp;
        
        /////////////////////////////**Start drawing**/////////////////////////////////////////////
        
        // The following draws the nose
        comp2D.setStroke( fine );
        // The nose is centred in the face both horizontally and vertically.
        comp2D.drawArc( (face_w-nose_w)/2, (face_h-nose_h)/2, nose_w, nose_h, nose_sa, nose_a );
        
        // The following draws the eyes
        comp2D.setColor(Color.WHITE);
        // The eye whites are drawn first so that the iris, pupil and outline drawn later sit on
        // top.
        comp2D.setStroke( mid );
        comp2D.fillOval(lEyePos_x-eye_w/2, lEyePos_y-eye_h/2, eye_w, eye_h);
        comp2D.fillOval(rEyePos_x-eye_w/2, rEyePos_y-eye_h/2, eye_w, eye_h);
        
        // The following draws the mouth
        comp2D.setColor(Color.RED);
        comp2D.setStroke( wide );
        // The upper arc flips with mouthUp: 0 draws the top half and 180 draws the bottom half.
        // The lower arc is always the bottom half.
        comp2D.drawArc( (face_w-mouth_w)/2, (mouth_y-mouthPosCorr_y)-mouthUp_h/2, mouth_w, mouthUp_h, mouthUp, 180);
        comp2D.drawArc( (face_w-mouth_w)/2, (mouth_y-mouthPosCorr_y)-mouthDown_h/2, mouth_w, mouthDown_h, 180, 180);
        
        // The following draws the eyebrows
        comp2D.setColor(Color.DARK_GRAY);
        // Sweeping from 35 to 145 degrees draws only the top of a 20-high ellipse as the brow.
        comp2D.drawArc(lEyePos_x-eye_w/2, lEyeBrow_y, eye_w, 20, 35, 110);
        comp2D.drawArc(rEyePos_x-eye_w/2, rEyeBrow_y, eye_w, 20, 35, 110);
        
        // The following draws the iris
        comp2D.setColor(Color.blue);
        comp2D.setStroke( fine );
        // The same offset is added to both eyes, so they always look in the same direction.
        comp2D.fillOval(lEyePos_x-iris_d/2+gazeDirection, lEyePos_y-iris_d/2, iris_d, iris_d);
        comp2D.fillOval(rEyePos_x-iris_d/2+gazeDirection, rEyePos_y-iris_d/2, iris_d, iris_d);
        
        // The following draws the pupils
        comp2D.setColor(Color.BLACK);
        comp2D.fillOval(lEyePos_x-pupile_d/2+gazeDirection, lEyePos_y-pupile_d/2, pupile_d, pupile_d);
        comp2D.fillOval(rEyePos_x-pupile_d/2+gazeDirection, rEyePos_y-pupile_d/2, pupile_d, pupile_d);
        
        // The following draw ellipses around the eyes
        comp2D.setColor(Color.DARK_GRAY);
        // The outlines are drawn last so that they frame the iris and pupil.
        comp2D.setStroke( mid );
        comp2D.drawOval(lEyePos_x-eye_w/2, lEyePos_y-eye_h/2, eye_w, eye_h);
        comp2D.drawOval(rEyePos_x-eye_w/2, rEyePos_y-eye_h/2, eye_w, eye_h);
    }
    
    /**
     * Sets the gaze direction, 50 looks straight ahead.
     * It is transformed to an offset of (eye_w - iris_d) * (gazedirection - 50) / 110
     * which is used for both eyes.
     * Values below 50 look to the left,
     * values above 50 look to the right.
    **/
    
    public void setGazeDirection(int gazedirection){
        // Here eye_w - iris_d = 20, so 50 gives 0, 105 gives +10 px and -5 gives -10 px. Integer
        // division truncates toward zero.
        gazeDirection=(eye_w-iris_d)*(gazedirection-50)/110;
    }
    
    /**
     * Sets the height of both eyebrows.
     * It is transformed to (20 + eyebrow_y) * (top of the eye) / 140.
    **/
    
    public void setEyeBrow(int eyebrow_y){
        // The eye top is 40 - 15/2 = 33. An input of 0 gives 20*33/140 = 4, and 120 gives 33,
        // level with the eye top.
        lEyeBrow_y=(20+eyebrow_y)*(lEyePos_y-eye_h/2)/140;
        rEyeBrow_y=lEyeBrow_y;
    }
  
    /**
     * Sets the shape of the mouth from the smile value.
     * Positive and negative values choose the orientation of the upper arc,
     * arc heights are scaled by smile/50 and the mouth is shifted vertically to stay centred.
    **/
    
    public void setSmile(int smile){
        if(smile>0){
            mouthUp=0;
            // Here mouth_h/2 = 15. A smile of 50 gives both heights 15 and no shift; a smile of 25
            // gives both heights 7.
            mouthUp_h=mouth_h/2*smile/50;
            mouthDown_h=mouth_h/2*smile/50;
            mouthPosCorr_y=-(mouthUp_h-mouthDown_h)/2;
        }else{
            mouthUp=180;
            // A smile of 0 also lands here and flattens the mouth. A smile of -50 gives heights 15
            // and 30 and a shift of 45/4 = 11.
            mouthUp_h=mouth_h/2*-smile/50;
            mouthDown_h=mouth_h*-smile/50;
            mouthPosCorr_y=(mouthUp_h+mouthDown_h)/4;
        }
    }
    
    public void setExpression(int eyebrow_y, int gazedirection, int smile,int mouthwidth,int mouthheight){
        setEyeBrow(eyebrow_y);
        setGazeDirection(gazedirection);
        setSmile(smile);        
        // The width is a percentage of 50 px: 100 gives 50 and 60 gives 30.
        mouth_w=50*mouthwidth/100;
    }
    
}
