package Cyvobex;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;

/**
This class constantly takes the latest received image and offers it to anything it is connected to
**/

public class ImPlayer implements Runnable{
    
    // Thread stuff
    private Thread process;
    private int sleep;
    
    // Receives the image data from the FrameGrabber
    private FrameGrabber SourceImage;
    // This is the object that actually displays the image frame
    private ImPanel ModifiedImage;
    
    // Region of the output panel
    int x,y,w,h;
    
     /*
        *Camerapreview constructor.
        *
        *@ Source         FrameGrabber device that catches the webcam image
        *@ ImageOut       Imagepanel showing the (subsampled) image
        */
        public ImPlayer(FrameGrabber Source, ImPanel ImageOut){
            SourceImage = Source;
            ModifiedImage = ImageOut;
            
            sleep=100;
            x=0;
            y=0;
            // These are read once from the panel's current size, which is 0 if the panel has not
            // been laid out yet.
            w=ModifiedImage.getWidth();
            h=ModifiedImage.getHeight();
        }
        
        public void startPlaying(){
            if (process == null) {};
            // Each call starts a new thread. A thread started earlier ends after its current
            // sleep, because process no longer refers to it.
            process = new Thread(this);
            process.start();
        }
        
        public void stopPlaying(){
            if (process != null) {};
            // Stopping only clears the reference, so the thread can still push one frame and sleep
            // up to sleep ms before it exits.
            process = null;
        }
        
        public void setSleep(int tSleep){
            sleep=tSleep;
        }
        
        public void run() {
            try{
                // This check is the only stop signal. The default 100 ms sleep gives at most about
                // 10 frames per second.
                while(process==Thread.currentThread()){
                    ModifiedImage.setBufferedImage(SourceImage.getBufferedImage());
                    try {
                        Thread.sleep(sleep);
                    } catch (InterruptedException e) {};
                }
            }catch (Exception e){
                // Any exception ends the loop for good; the thread is not restarted.
                e.printStackTrace();
            }
            
        }
    
}
