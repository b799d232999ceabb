package devs.visionpackage.org.cmotch.robovision;

import java.awt.Image;
import java.awt.image.ColorModel;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;

/**
 * <p>Description: Colour recognition over the pixels of an image </p>
 * 
 * <p>Notes: </p>
 * <UL>
 * The image dimensions are derived from the image itself.
 * </UL>
 */

public class VisionImage    {

    // Colour numbers
    public final static byte RED                = 0;
    public final static byte GREEN              = 1;
    public final static byte BLUE               = 2;
    public final static byte NUMBER_OF_COLOURS  = 3;
    public final static byte NO_COLOUR          = 4;
    
    // Pixel classification
    public final static byte EMPTY = 0;
    public final static byte EDGE = 1;
    public final static byte OCCUPIED = 2;
    
    
    /**
     * A colour counts as seen only when more than this many pixels match, so at least 26.
     */
    private int minimumPixels = 25;   // Minimum 25 pixels [ 5 x 5 ]

    /**
     * Row is the target colour. The diagonal entry is the minimum for that colour itself, and the
     * other two entries limit the other colours as thresholdAbsolute says.
     */
    private int thresholds[][] = {     // RED, GREEN and BLUE thresholds (map to the above)
            {130,   80,  100 },       // RED Excess
            {60,   100,   60 },       // GREEN Excess
            {60,    60,  120 }        // BLUE Excess
                };

    /**
     * true means the other component must be below the threshold. false means the target must
     * exceed it by more than the threshold. The diagonal is never read. Example for BLUE with
     * pixel (40, 50, 200): 200 > 120, red 40 < 60, 200 - 50 > 60, so it matches.
     */
    private boolean thresholdAbsolute[][] = {           // Score is a straight 0..255 cf. diff between a colour and the other 2
            {true,  true,    false },       // RED Excess
            {true,  true,    false },       // GREEN Excess
            {true,  false,   true }         // BLUE Excess
                };

    private Image           image;
    private VisionObject    visionObjects[];
    private int             imageWidth;
    private int             imageHeight;
    private int[]           pixels;
    private boolean[]       rgbSeen;
    private boolean         imageScanned;

    // Debugging
    private int             debugLevel;
   

    /**
     * Constructor
     * @param image
     */
    public VisionImage(Image image) throws VisionException {
        // Both arrays are indexed by RED, GREEN or BLUE, so NO_COLOUR (4) must never index them.
        visionObjects = new VisionObject[NUMBER_OF_COLOURS];
        rgbSeen = new boolean[NUMBER_OF_COLOURS];
        imageScanned = false;
        this.image = image;
        // For an image still loading, these return -1 and the check below rejects it.
        imageWidth = image.getWidth(null);
        imageHeight = image.getHeight(null);
        if (imageWidth <= 0 || imageHeight <= 0) {
            throw new VisionException("One of image dimensions <= 0");
        }
        // One default ARGB int per pixel, row-major, so pixel (x, y) is at y * width + x.
        pixels = new int[imageWidth * imageHeight];
        boolean statusOK = true;
        PixelGrabber pg = null;
        try {
            pg = new PixelGrabber(image, 0, 0, imageWidth, imageHeight, pixels, 0, imageWidth);
             // Blocks until the grab finishes. false means it was aborted or failed.
             statusOK = pg.grabPixels();
             if (!statusOK) {
                  throw new VisionException("PG: 0 grabPixels failed " + pg.getStatus());
             }
        } catch (Exception ex) {
            // This also catches the exception thrown just above, so that message arrives prefixed
            // with "PG: 1 ".
            throw new VisionException("PG: 1 " + ex.getMessage());
        }
        if ((pg.status() & ImageObserver.ABORT) != 0) {
            throw new VisionException("PG: 2 Error grabbing pixels");
        }
    }

    public void setDebugLevel(int level)   {
        this.debugLevel = level;
    }

    /**
     * Get the image width
     * @return
     */
    public int getWidth()   {
        return imageWidth;
    }

    /**
     * Get the image height
     * @return
     */
    public int getHeight()   {
        return imageHeight;
    }

    /**
     * Get the orignal image
     * @return
     */
    public Image getImage()   {
        return image;
    }

    /**
     * Get the pixel map
     * @return
     */
    public int[] getPixelMap()   {
        // Returns the internal array, so changes to it affect every later colour test on this
        // image.
        return pixels;
    }

    /**
     * Get the colour of a pixel
     * @param x
     * @param y
     * @return
     */
    public int getPixel(int x, int y)   {
        return pixels[y * imageWidth + x];
    }
    
    /**
     * Get an array containing the colours seen in the image 
     * @return      Array of boolean values [0] .. [RED] - see instrinsic constants
     */
    public boolean[] getColoursSeen() {
        // The scan runs once and the same array is returned afterwards. Flags are only ever set,
        // never cleared.
        if (imageScanned) 
            return rgbSeen;
        
        // Count the matching pixels for each colour
        int n = pixels.length;
        int red = 0, blue = 0, green = 0;
        for (int i = 0; i < n; i++) {
            if (testPixelColour(pixels[i], VisionImage.RED)) {
                red++;
            }
            if (testPixelColour(pixels[i], VisionImage.GREEN)) {
                green++;
            }
            if (testPixelColour(pixels[i], VisionImage.BLUE)) {
                blue++;
            }
        }
        // Work out which colours we can see
        if (red > minimumPixels) {
            rgbSeen[RED] = true;
        }
        if (blue > minimumPixels) {
            rgbSeen[BLUE] = true;
        }
        if (green > minimumPixels) {
            rgbSeen[GREEN] = true;
        }
        if (debugLevel > 1)
            System.out.println("RED [" + red + "], BLUE [" + blue + "], GREEN [" + green + "]");
        
        imageScanned = true;
        return rgbSeen;
    }

    /**
     * Test a pixel to see if its colour matches one
     * @param rgb
     * @param colour
     * @return
     */
    public boolean testPixelColour(int rgb, byte colour)   {
        // Components are 8-bit values 0..255 from the default RGB colour model.
        int col[] = { 0, 0, 0 };
        // Separate the red, blue and green components 
        ColorModel cm = ColorModel.getRGBdefault();
        col[RED] = cm.getRed(rgb);
        col[GREEN] = cm.getGreen(rgb);
        col[BLUE] = cm.getBlue(rgb);
        /*
         * Need the colour to be above the RGB threshold
         */
        if (col[colour] > thresholds[colour][colour]) {
            /*
             * Work out the other colours
             */
            byte c1 = (colour == GREEN ? BLUE : GREEN);
            // Picks the two other colours: RED gives GREEN, BLUE; GREEN gives BLUE, RED; BLUE
            // gives GREEN, RED. The colour must be RED, GREEN or BLUE.
            byte c2 = (colour + c1 == 3 ? RED : BLUE);
            if (testOtherColour(col, colour, c1) && testOtherColour(col, colour, c2))
               return true;
        }
        return false;
    }

    /**
     * Test the other colour
     * @param pixelColour
     * @param c1
     * @param c2
     * @return
     */
    private boolean testOtherColour(int pixelColour[], byte c1, byte c2) {
        // c1 is the target colour and c2 the other one. Both tests are strict, so equal values
        // fail.
        if (thresholdAbsolute[c1][c2])   {
            // Just test the absolute colour itself
            if (pixelColour[c2] < thresholds[c1][c2]) 
                return true;
        }
        else   {
            // Test the relative colour
            if (pixelColour[c1] - pixelColour[c2] > thresholds[c1][c2]) 
                return true;
        }
        return false;
    }


    /**
     * Can you see a colour?
     * @return  true if the colour is seen, false if not seen
     */
    public boolean canYouSee(byte colour)   {
        // Forces the full scan if it has not run yet.
        if (!imageScanned)
            getColoursSeen();
        return rgbSeen[colour];
    }


    /**
     * Get the vision object for a particular colour. An existing vision object may be returned
     * if one exists
     * @param   - RED, GREEN, BLUE or NO_COLOUR
     * @return  The Vision Object or null if the colour isn't seen
     */
    public VisionObject getVisionObject(byte colour)
    {
        /*
         * Scan the entire image for the colours if need be
         */
        if (!imageScanned)
        	getColoursSeen();
        /*
         * If colour == 4 then take the first seen colour in the order RED, BLUE, GREEN
         */
        if (colour == NO_COLOUR) {
            // NO_COLOUR resolves in the order RED, BLUE, GREEN, not the numeric order.
            if (rgbSeen[RED])   
                colour = RED;
            else if (rgbSeen[BLUE])   
                colour = BLUE;
            else if (rgbSeen[GREEN])   
                colour = GREEN;
            else
                return null;
        }
        else if (!rgbSeen[colour])
            return null;
        
        // Cached per colour, so repeated calls share one object, including any margins set on it.
        if (visionObjects[colour] == null)
            visionObjects[colour] = new VisionObject(this, colour);
        return visionObjects[colour];
    }
    
}
