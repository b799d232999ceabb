/*
 * Takes the input panel's current image, turns a ManProcessor's face box and feature offsets,
 * given in percent, into pixel positions, shows the image on the output panel and hands scale and
 * positions to the ImUpdate. This happens in a background loop, which runs while the thread in
 * process is the current one and sleeps sleep milliseconds between passes, or once through
 * singleProcessing. Both share the result fields.
 */
package Cyvobex;

import devs.visionpackage.cyvobex.facedetect.CFacedetectApp;

import java.awt.image.BufferedImage;

public class ImProcessor implements Runnable{
    
    private Thread process;
    private int sleep;
    private ImPanel in;
    private ImPanel out;
    private ImUpdate iu;
    private BufferedImage temp;
    private CFacedetectApp faceDetectOp;
    private int NoOfObjects;
    private ManProcessor manProc;
    
    private int faceWidth;
    private int faceHeigth;
    private int lefteye_width;
    private int lefteye_heigth;
    private int lefteye_posx;
    private int lefteye_posy;
    private int righteye_width;
    private int righteye_heigth;
    private int righteye_posx;
    private int righteye_posy;
    private int nose_width;
    private int nose_heigth;
    private int nose_posx;
    private int nose_posy;
    private int scale;
    private int mouth_width;
    private int mouth_heigth;
    private int mouth_posx;
    private int mouth_posy;
    private int tWidth,tHeight;
    
   /*
    *Image processor.
    *
    */
    public ImProcessor(ImPanel inputImage, ImPanel outputImage, ImUpdate imageUpdate) {

        in = inputImage;
        out = outputImage;
        iu = imageUpdate;
        
        sleep = 100;
        
        faceDetectOp = new CFacedetectApp();
        // Set up once, with the input panel's size at construction time.
        faceDetectOp.RCobj_InitFaceDetect(in.getWidth(), in.getHeight());
        
        // processing() and the setMan methods read manProc: this one has the default face box.
        manProc = new ManProcessor();
    }
    
    /**
     * Processes with the face box and features of the given manual processor.
     */
    public ImProcessor(ImPanel inputImage, ImPanel outputImage, ImUpdate imageUpdate, ManProcessor manualprocessor) {

        in = inputImage;
        out = outputImage;
        iu = imageUpdate;
        
        sleep = 100;
        
        faceDetectOp = new CFacedetectApp();
        faceDetectOp.RCobj_InitFaceDetect(in.getWidth(), in.getHeight());
        
        // Kept by reference, so the setMan methods change the caller's processor too.
        manProc = manualprocessor;
    }
    
    public void startProcessing(){
        if (process == null) {};
        // Each call starts a new thread; an older one leaves its loop because it is no longer
        // process.
        process = new Thread(this);
        process.start();
    }

    public void stopProcessing(){
        if (process != null) {};
        // The loop ends after its current pass and sleep; the thread is not interrupted.
        process = null;
    }
    public void singleProcessing(){
        	// Runs one pass on the calling thread.
        	processing();
    }

    public void setSleep(int tSleep){
        sleep=tSleep;
    }
    public void setManX(int Value){
        manProc.setX(Value);
    }
    public void setManY(int Value){
        manProc.setY(Value);
    }
    public void setManSize(int Value){
        manProc.setSize(Value);
    }
    
    public void run() {
        try{
            while(process==Thread.currentThread()){
                processing();
                try {
                    Thread.sleep(sleep);
                } catch (InterruptedException e) {};
            }
        }catch (Exception e){
            // Any exception from a pass ends the loop after being printed; an interrupted sleep
            // does not.
            e.printStackTrace();
        }

    }
    // Converts the manual face region (in percent of the image) to pixel positions of the features
    private void processing(){
        	temp = in.getBufferedImage();
            // Face box width as a share of the image width; with TX 25, BX 75 and a 320-pixel
            // image, 100*50/320 gives 15.
            scale=100*(manProc.getBX()-manProc.getTX())/temp.getWidth();

            tWidth=temp.getWidth();
            tHeight=temp.getHeight();
            
            // Box size in pixels: 50 percent of 320 gives 160.
            faceWidth=(manProc.getBX()-manProc.getTX())*tWidth/100;
            faceHeigth=(manProc.getBY()-manProc.getTY())*tHeight/100;

            // Box left edge plus the eye offset in percent of the box: 25*320/100 + 30*160/100 =
            // 80 + 48 = 128.
            lefteye_posx=manProc.getTX()*tWidth/100+manProc.getLeftEyeX()*faceWidth/100;
            lefteye_posy=manProc.getTY()*tHeight/100+manProc.getLeftEyeY()*faceHeigth/100;
            
            righteye_posx=manProc.getTX()*tWidth/100+manProc.getRightEyeX()*faceWidth/100;
            righteye_posy=manProc.getTY()*tHeight/100+manProc.getRightEyeY()*faceHeigth/100;
            
            // Nose and mouth are centred horizontally in the box; the nose also vertically.
            nose_posx=manProc.getTX()*tWidth/100+faceWidth/2;
            nose_posy=manProc.getTY()*tHeight/100+faceHeigth/2;
            
            mouth_posx=manProc.getTX()*tWidth/100+faceWidth/2;
            mouth_posy=manProc.getTY()*tHeight/100+manProc.getMouthY()*faceHeigth/100;

            out.setBufferedImage(temp);
            // The image is passed on unchanged before the positions are reported.
            iu.update(scale,lefteye_posx,lefteye_posy,righteye_posx,righteye_posy,nose_posx,nose_posy,mouth_posx,mouth_posy);
    }
}
