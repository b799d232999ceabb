/*
 * Turns 160x120 frames into a coarse motion direction. setData thresholds each frame into a binary
 * mask, flags it fresh and wakes the run thread, which works only on fresh frames while holding
 * the object's lock. The first processed frame and every tenth one after it rebuild a baseline
 * centroid. The other frames compare the centroid of their moving pixels against that baseline and
 * pick a horizontal and a vertical step code. The summed code is drawn, logged and sent to the
 * listener, while process switches state on start, dance and stop commands.
 */
package brain.reflexgenerator;

import devs.visionpackage.org.cmotch.imageviewer.ImagePanel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import mns.BioDeviceListener;
import mns.MNSEvent;

import monitors.CommCenter;

import nns.BioSensor;
import nns.BioSensorEvent;
import nns.BioSensorListener;

public class PMotionCalculator extends BioSensor {

	public void addListener(BioDeviceListener listener) {
		this.listener = listener;
	}
	public String getControls(){
		return null;
	}
	BioDeviceListener listener = null;
	
	private DataBuffer buffer = null;
	private boolean fresh = false;
	/**
	 * Per pixel: layer 0 collects motion marks since the last baseline, and layer 1 holds the
	 * shift used when drawing.
	 */
	private int detector[][][] = new int[160][120][3];
	/**
	 * 1 where the latest frame passed the threshold, else 0; replaced on each setData.
	 */
	private int motion[][] = new int[160][120];

	/**
	 * Centroid of the baseline marks; it stays (0,0) when the baseline frame had none.
	 */
	private int coordinatesBase[] = new int[2];
	int baseCounter = 0;
	int motionCounter = 0;
	private int coordinatesMotion[] = new int[2];

	public static int MEM_STEP = 10;
	public static int DETECT_LIMIT = 1024*1024;
	public static int RGB_DETECT_LIMIT = 250;
	private ImagePanel ip = null;
	private JPanel id = null;
	/**
	 * Horizontal codes 0, 3 and 6 and vertical codes 0, 5 and 7 give distinct sums, so one sum
	 * names both directions.
	 */
	public static int NO_STEP = 0, N_STEP = 7,
		E_STEP = 3, W_STEP = 6, S_STEP = 5,
		NE_STEP = 10, NW_STEP = 13, SE_STEP = 8, SW_STEP = 11;
	/**
	 * Indexed by that sum: E_STEP 3 plus N_STEP 7 is 10, which reads "NE_STEP".
	 */
	public static String[] nGenSteps = {"NO_STEP", "", "", "E_STEP", "", "S_STEP", "W_STEP", "N_STEP", 
									"SE_STEP", "", "NE_STEP", "SW_STEP", "", "NW_STEP"};
	/**
	 * Static, so shared by every instance.
	 */
	public static int genSteps[] = new int[2];

	/**
	 * Does not start the thread, so no frame is processed until start is called.
	 */
	public PMotionCalculator(BioSensorListener listener) {
		super(0, "motionsensor");
		addListener(listener);

	}

	public PMotionCalculator(ImagePanel ip, BioSensorListener listener) {
		super(0, "motionsensor");
		this.ip = ip;
		addListener(listener);
		start();
	}

	public PMotionCalculator(ImagePanel ip, JPanel id, BioSensorListener listener) {
		super(0, "motionsensor");
		this.ip = ip;
		this.id = id;
		this.id.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLoweredBevelBorder(), "Motion Detector"));
		addListener(listener);
		// A panel not yet on screen has no graphics, so it is not greeted.
		Graphics g = this.id.getGraphics();
		if (g != null) {
			g.drawString("hello", id.getWidth()/2, id.getHeight()/2);
			g.dispose();
		}
		start();
	}

	public synchronized ImagePanel getIp() {
		return ip;
	}
	
	public synchronized void setData( BufferedImage bi){

	    motion = new int[160][120];
        buffer = bi.getData().getDataBuffer();

        // The image must be at least 160x120, or getRGB throws.
        for(int x =0; x<detector.length;x++)
		    for(int y = 0; y < detector[0].length;y++){
		        // The mask keeps bits 0xa0 of each channel and drops alpha; any kept red or green
		        // bit exceeds 250 and a blue one alone never does: 0x002000 counts, while 0x0000a0
		        // (160) does not.
		        int value = (bi.getRGB(x,y))&0xa0a0a0;
		        if((value) > RGB_DETECT_LIMIT){
		            motion[x][y] = 1;
		        }else motion[x][y] = 0;
		    }
		fresh = true;
		// Wakes run from its wait.
		notify();
	}

	public void run(){
		int steps = 0;
		long messtime = System.currentTimeMillis();
		while(true){
		    synchronized(this){
			    try{
		            // Releases the lock so setData can deliver a frame; returns on notify or after
		            // 50 ms.
		            wait(50);
		        }catch(InterruptedException e){
		            e.printStackTrace();
		        }
		        // Only a frame that setData brought since the last pass is worked on and reported.
		        if (!fresh)
		            continue;
		        fresh = false;

		        // Every MEM_STEP-th frame, starting with the first, rebuilds the baseline; the nine
		        // frames between compare against it.
		        if(!((steps%MEM_STEP)==0)){
	                coordinatesMotion = new int[2];
		            motionCounter = 0;
		            
		            // Border pixels are skipped here, though setInit counts them.
		            for(int x =1;x<detector.length-1;x++)
				        for(int y = 1; y < detector[0].length-1;y++){
				            if(motion[x][y]!=0){
				                coordinatesMotion[0]+=x;
				                coordinatesMotion[1]+=y;
				                motionCounter++;

                                // The OR accumulates marks, so the drawn picture grows until the
                                // next baseline clears it.
                                detector[x][y][0] |= motion[x][y];
                                
				            }
				        }
		            if(motionCounter!=0){
		            // Integer means. Example: base (80,60) and motion centre (90,58) give coordx
		            // 10 > 5, so E_STEP, and coordy -2, so NO_STEP, for a sum of 3.
		            coordinatesMotion[0]/=motionCounter;
		            coordinatesMotion[1]/=motionCounter;
		            int coordx = coordinatesMotion[0] - coordinatesBase[0];
		            int coordy = (coordinatesMotion[1] - coordinatesBase[1]);
		            
		            int errTolerance = 5;
		            
		            if(coordx>errTolerance) genSteps[0] = E_STEP;
		            else if(coordx < -errTolerance) genSteps[0] = W_STEP;
		            else genSteps[0] = NO_STEP;
		            
		            if(coordy>errTolerance) genSteps[1] = N_STEP;
		            else if(coordy < -errTolerance) genSteps[1] = S_STEP;
		            else genSteps[1] = NO_STEP;
					
		            }else{ genSteps[0] = NO_STEP;genSteps[1] = NO_STEP;}

		            setVisual(detector);
					// Whole seconds, so the panel message appears at most about every two seconds:
					// 1999 ms gives 1 and 2000 ms gives 2.
					if((System.currentTimeMillis()-messtime)/1000>1){
				        setVisual(new StringBuffer("By majority the motion is: ").append(
				                nGenSteps[(genSteps[0]+genSteps[1])]).append(" :: ").append(genSteps[0]).append(genSteps[1]).toString());
				        messtime = System.currentTimeMillis();
					}

					CommCenter.showDebug(new StringBuffer("By majority the motion is: ").append(
		                nGenSteps[(genSteps[0]+genSteps[1])]).append(" :: ").append(genSteps[0]).append(genSteps[1]).toString());
						        
					// The event text is the sum, for example "10" for north-east.
					if (getListener() != null)
						getListener().sensorPercieved(new BioSensorEvent("motion sensor", Integer.toString(genSteps[0]+genSteps[1])));
		        }else setInit();
		        // Counts only processed frames, since passes without a fresh frame continue above.
		        steps++;
		    }
		}
	}

	/**
	 * Runs with the lock already held by run. Clears the accumulated marks, seeds them from the
	 * current mask and averages over the whole frame; with no marks the base stays (0,0).
	 */
	private synchronized void setInit(){
	    coordinatesBase = new int[2];
	    genSteps = new int[2];
	    detector = new int[160][120][3];
	    baseCounter = 0;
	    
        for(int x =0;x<detector.length;x++)
	        for(int y = 0; y < detector[0].length;y++){
	            detector[x][y][0] |= motion[x][y];
                
                if(detector[x][y][0]!=0){
		            coordinatesBase[0]+=x;
		            coordinatesBase[1]+=y;
		            baseCounter++;
		        }

	            // Shift 0 makes setVisual draw marks white.
	            detector[x][y][1] = NO_STEP;
	        }

        if(baseCounter!=0){
		        coordinatesBase[0]/=baseCounter;
		        coordinatesBase[1]/=baseCounter;
        }
	}
	private synchronized void setVisual(int[][][] detector){
		int color = 0, counter = 0;
		BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);

		for(int x =0;x<detector.length;x++)
	        for(int y = 0; y < detector[0].length;y++){
	                // With layer 1 at 0, 2<<0 is 2, which lies inside 0xffffff, so marked pixels
	                // are white and the others black.
	                color  =(detector[x][y][0]!=0)?(2 << detector[x][y][1])|0xffffff:0;
				image.setRGB(x, y, color);
	            counter++;
	        }
		// Without an image panel the picture is built and dropped.
		if(ip!=null)
			ip.setImage(image);
	}

	private synchronized void setVisual(String mess){
	    if(id!=null){
	        Graphics g = id.getGraphics();
	        int x = id.getWidth(),
	            y = id.getHeight(),
	            writable = (x-x/3)/8;
	        int lines = (mess.length()/writable);
	        if(lines>0){
		        for(int line = 0; line<=lines;line++ ){
		            if((line+1)*writable>mess.length()){
		                g.setColor(Color.GRAY);
		                g.fillRect(x/3, 60+(line-1)*20, x/3, 20);
		                g.setColor(Color.BLACK);
		                g.drawString(mess.substring(line*writable, mess.length()), x/3, 55+line*20);
		            }
		            else g.drawString(mess.substring(line*writable,(line+1)*writable), x/3, 55+line*20);
		        }
	        }else
	           g.drawString(mess, this.id.getWidth()/3, this.id.getHeight()/2);
          g.dispose();

	    }
	}

	
	public synchronized void setIp(ImagePanel ip) {
		this.ip = ip;
		// Wakes run early; it still skips the pass unless a frame is fresh.
		notify();
	}
	/**
	 * Text after the first '*' is the command; other commands leave the state alone.
	 */
	public void process(MNSEvent event){
		String data = (String)event.getData();
		if(data.indexOf('*') >= 0) data = data.substring(data.indexOf('*')+1);
		if(data.startsWith("start") || data.startsWith("dance"))
			seState(5);
		else if(data.startsWith("stop")) seState(0);
	}
}
