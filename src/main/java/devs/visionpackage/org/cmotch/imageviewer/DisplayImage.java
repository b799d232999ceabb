/*
 * Runs a capture loop in run() that pulls a frame from the grabber, passes it through whichever
 * image filters are switched on, and hands the result to the panel for display. The toggle methods
 * flip boolean flags that the loop reads on each pass, so filters can be switched while capture
 * runs. Filters apply in a fixed order (blur, color detection, grayscale, edge detection,
 * binarization, full-edge overlay, then motion differencing), so each stage works on the output of
 * the ones before it. Motion mode also feeds difference frames to the motion calculator.
 */
package devs.visionpackage.org.cmotch.imageviewer;

import fenlador.BioThread;

import brain.reflexgenerator.PMotionCalculator;

import devs.visionpackage.org.cmotch.framegrabber.FrameGrabber;
import devs.visionpackage.org.cmotch.visionlibrary.ColorDetection;
import devs.visionpackage.org.cmotch.visionlibrary.ColorManipulation;
import devs.visionpackage.org.cmotch.visionlibrary.EdgeDetection;
import devs.visionpackage.org.cmotch.visionlibrary.GaussianBlurFilter;
import devs.visionpackage.org.cmotch.visionlibrary.Manipulations;

import java.awt.image.BufferedImage;

public class DisplayImage extends BioThread
{
   private ImagePanel     mainIP;
   private FrameGrabber  mainFG;
   private PMotionCalculator pmc;
   /**
    * Checked only at the loop condition, so setting it lets the current frame finish and be shown
    * before the loop exits.
    */
   private boolean stopThread=false;
   private boolean processFindFullEdges = false;
   private boolean processFindEdges = false;
   private boolean processFindMotion = false;
   private boolean processGreyScale = false;
   private boolean processBlackWhite = false;
   private boolean processColorDetection = false;
   private boolean processGaussianBlur = false;
   /**
    * Passed unchanged to EdgeDetection.edgeDetection, which gives the value its meaning.
    */
   private int edgeDetectionType = 0;
   /**
    * Rises by one at the start of each pass, so a pass that later throws is still counted.
    */
   private int frameCount=0;
   /**
    * Persists across passes and is not cleared by resetFrameCount or by a new call to run.
    */
   private int detectcount=0;
   
   public DisplayImage(ImagePanel ip, FrameGrabber frameGrab, PMotionCalculator pmc)
   {
      mainIP = ip;
   	mainFG = frameGrab;
   	this.pmc = pmc;
   }
 
   public void stopCapture()
   {
   	stopThread = true;
   }
     
   public void setEdgeType(int edgeType)
   {
   	edgeDetectionType = edgeType;
   }

   public void toggleFindEdges()
   {
   	if(processFindEdges) processFindEdges = false;
   	else processFindEdges = true;
   }

   public void toggleFindFullEdges()
   {
     if(processFindFullEdges) processFindFullEdges = false;
     else processFindFullEdges = true;
   }

   public void toggleGrayScale()
   {
   	if(processGreyScale) processGreyScale = false;
    	else processGreyScale = true;
   }

   public void toggleColorDetection()
   {
   	if(processColorDetection) processColorDetection = false;
   	else processColorDetection = true;
   }

   public void toggleBlackWhite()
   {
     if(processBlackWhite) processBlackWhite = false;
     else processBlackWhite = true;
   }
 
   public void toggleFindMotion()
   {
   	if(processFindMotion) processFindMotion = false;
    	else processFindMotion = true;
   }

   public void toggleGaussianBlur()
   {
     if(processGaussianBlur) processGaussianBlur = false;
     else processGaussianBlur = true;
   }

   public int getFrameCount()
   {
     return frameCount;
   }
 
   public void resetFrameCount()
   {
     frameCount = 0;
   }
     
   public void run()
   {
   	try
   	{ 
   		// Cleared on entry, so each run counts from zero whatever resetFrameCount did earlier.
   		frameCount=0;
      	while(!stopThread)
      	{
      	  frameCount++;
                
                  // The 25 ms pause limits the loop to at most 40 passes per second, and fewer
                  // once filter time is added.
                  this.sleep(25);  
           
	          BufferedImage tempImage = mainFG.getBufferedImage(); 
                  if(processGaussianBlur)
	          {
                    GaussianBlurFilter gb = new GaussianBlurFilter();
                    tempImage = gb.gaussianBlur(tempImage); 
	          }
                   
   		if(processColorDetection)	
   			tempImage=ColorDetection.colorProcessImage(tempImage);
   			
         	if(processGreyScale)
         		tempImage = ColorManipulation.grayscaleSimple(tempImage);
         		
            if(processFindEdges)
            {        			
           		tempImage = EdgeDetection.edgeDetection(tempImage,edgeDetectionType);
            }

            if(processBlackWhite)
            {
              tempImage = ColorManipulation.Binarization(tempImage);
              tempImage = ColorManipulation.removeBinaryNoise(tempImage);
            }
           	
            // Blurs and binarizes a separate copy, then combines that copy with the current image
            // through drawPoints, so the displayed picture keeps its earlier processing.
            if(processFindFullEdges)
            {
              GaussianBlurFilter gb = new GaussianBlurFilter();
              BufferedImage processImage = gb.gaussianBlur(tempImage);

              processImage = ColorManipulation.Binarization(processImage); 
              tempImage = EdgeDetection.drawPoints(processImage,tempImage);
            }
           	
            // A second frame is grabbed about 99 ms later and subtracted from the already-filtered
            // first one; the second frame goes in raw, without the filters applied to the first.
            if(processFindMotion)
           	{
                
              this.sleep(99);  
                
              BufferedImage tempImage1 = mainFG.getBufferedImage();
           		
              tempImage = Manipulations.subtractImageJAI(tempImage, tempImage1);
              // hand two out of every three difference frames to the motion calculator
              if(detectcount < 2)
              {
                pmc.setData(tempImage);
                detectcount++;
              } else
              {
                detectcount = 0;
              }
           	}

        
                
         	// With no flags set, this is the raw frame from the grabber.
         	mainIP.setImage(tempImage);	
         	
         	
        }
   	} catch (Exception e)
   	{
   		e.printStackTrace();
   	}
   }
}
