package Cyvobex;

/**
Example code to show the use of the FaceVis class
**/

public class FaceUpdate{
    
    private FaceVis face;
    private int gazeDirection;
    
    /**
    Constructor takes a pointer to the FaceVis object
    to display identified features
    **/
    public FaceUpdate (FaceVis FaceDisplay){
        
        face=FaceDisplay;
        
    }
    
    /**
    This update method shows just an example to demonstrate how to
    manipulate the values sent to the FaceVis object.
    **/
    public void update(int leftEyeOuter, int leftEyeInner, int leftEyePupil_x, int leftEyePupil_y, int leftEyebrow_y, int rightEyeOuter, int rightEyeInner, int rightEyePupil_x, int rightEyePupil_y, int rightEyebrow_y, int smile, int mouthOpen, int mouthOpenWidth){
        
        // Gaze is updated only when the left pupil lies strictly between the left eye corners
        // and the right eye has two corners; otherwise the previous value stays.
        if((leftEyeOuter<leftEyePupil_x)&&(leftEyePupil_x<leftEyeInner)&&(rightEyeOuter!=rightEyeInner)){
            // This averages the relative pupil position of the two eyes, each mapped to 0..100
            // between its corners (truncated before the average is taken).
            gazeDirection=((leftEyePupil_x-leftEyeOuter)*100/(leftEyeInner-leftEyeOuter)+(rightEyePupil_x-rightEyeOuter)*100/(rightEyeInner-rightEyeOuter))/2;
            face.setGazeDirection(gazeDirection);
        }
        
    }
    
}
