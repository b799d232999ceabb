package devs.visionpackage.org.cmotch.robovision;

import java.awt.Point;
import java.awt.image.ColorModel;

/**
 * <p>Description: Bounding box and position of one colour in a vision image </p>
 * 
 * <p>Notes: </p>
 * <UL>
 *  Left    -> centre x < leftMargin
 *  Right   -> centre x > rightMargin
 *  Centre  -> otherwise
 * </UL>
 */

public class VisionObject    {

    /*
     * Position values
     */
    public static final int      NO_DATA           = -1; 
    public static final int      CENTRE            = 0; 
    public static final int      LEFT              = 1; 
    public static final int      RIGHT             = 2; 

    // For colour values
    private byte                colour;
    // Control variables
    private int                 whiteThreshold = 280;
    private int                 upperThreshold;
    private int                 lowerThreshold;
    // Bounding box for detected colours
    private Point               centre;
    private int                 left;
    private int                 right;
    private int                 top;
    private int                 bottom;
    private int                 imageWidth;

    // Margins for location calculation
    private int                 leftMargin;
    private int                 rightMargin;
    // Default margins (percent of image width)
    private static final int    LEFT_MARGIN_DEFAULT = 33;
    private static final int    RIGHT_MARGIN_DEFAULT = 66;

    private static final int[][] nonColour =  { {1, 2}, {0, 2}, {1, 3} };

    // Referenced Objects
    private VisionImage         visionImage;      
 
    // Flags
    private boolean             noData;                  // Is there any data available?


    // Debugging
    private int                 debugLevel;
   
    
    /**
     * Constructor
     * In practice, it's better to get one of these from the vision image
     * @param visionImage
     * @param colour
     */
    public VisionObject(VisionImage visionImage, byte colour) {
        // The box covers every matching pixel in the image, not one connected blob.
        int imageHeight;
        this.visionImage = visionImage;
        this.colour = colour;
        centre = new Point();
        // Can you see the colour in the image?
        boolean[] rgbColours = visionImage.getColoursSeen();
        // With no data, the box and margins stay 0 and every getter returns NO_DATA or null.
        if (!rgbColours[colour]) {
            noData = true;
            return;
        }
        imageWidth = visionImage.getWidth();
        imageHeight = visionImage.getHeight();

        // Get the pixelMap and the bounding box of the colour blob
        int[] pixels = visionImage.getPixelMap();
        // Multiply before dividing to keep precision. Width 320 gives margins 105 and 211.
        leftMargin = LEFT_MARGIN_DEFAULT * imageWidth / 100;
        rightMargin = RIGHT_MARGIN_DEFAULT * imageWidth / 100;
        // Set boundaries at extremes
        left = imageWidth;
        right = 0;
        top = imageHeight;
        bottom = 0;

        ColorModel colorModel = ColorModel.getRGBdefault();
        // Rows, top to bottom
        for  (int y = 0 ; y < imageHeight; y++)   {
            // Columns, left to right
            for  (int x = 0 ; x < imageWidth; x++)   {
                int index = y * imageWidth + x;
                // Test the pixel to see colour matches
                if (visionImage.testPixelColour(pixels[index], colour)) {
                    if (x < left)   
                        left = x;
                    if (y < top)   
                        top = y;
                    if (x > right)   
                        right = x;
                    if (y > bottom)   
                        bottom = y;
                }
            }
        }

        // Centre of the bounding box
        centre.x = left + (right - left) / 2;
        centre.y = top + (bottom - top) / 2;
    }

    /**
     * Get the colour number 
     * @return  the colour of the ball - RED, BLUE or GREEN
     */
    public byte getColour()   {
        return colour;
    }

    /**
     * Get the horizontal position of the blob in the image
     * @return  position - NO_DATA, CENTRE, LEFT or RIGHT
     */
    public int getPosition()   {
        if (noData)
            return NO_DATA;
        // Strict comparisons, so a centre exactly on a margin counts as CENTRE.
        if (centre.x < leftMargin) {
            // On the left Margin
            return LEFT;
        } else if (centre.x > rightMargin) {
            // On the right margin
            return RIGHT;
        } else {
            // In the centre
            return CENTRE;
        }
    }


       
    /**
     * NO_DATA is -1, which is never a valid coordinate, so callers can tell it apart.
     */
    public int getLeft()   {
        if (noData)
            return NO_DATA;
        return left;
    }
    
    public int getRight()   {
        if (noData)
            return NO_DATA;
        return right;
    }
    
    public int getTop()   {
        if (noData)
            return NO_DATA;
        return top;
    }
    
    public int getBottom()   {
        if (noData)
            return NO_DATA;
        return bottom;
    }
    
    /**
     * Get the centre of the blob (NOT centre of ball)
     * @return  the centre of the blob
     */
    public Point getCentre()   {
        // Returns the internal Point, so changes by the caller alter this object.
        if (noData)
            return null;
        return centre;
    }
    

    /**
     * Set the left margin; values outside 0..49 are ignored
     * @param percentage    Left margin as pixel percentage of image width
     */
    public void setLeftMargin(int percentage)   {
        if (percentage < 0 || percentage > 49)
            return;
        // Uses the image width, so it works even when noData is set. The position still stays
        // NO_DATA. 25% of 320 gives 80.
        leftMargin = visionImage.getWidth() * percentage / 100;
    }

    /**
     * Set the right margin; values outside 50..100 are ignored
     * @param percentage   Right margin as pixel percentage of image width
     */
    public void setRightMargin(int percentage)   {
        if (percentage < 50 || percentage > 100)
            return;
        // 100% puts the margin at the image width, so RIGHT can never be returned.
        rightMargin = visionImage.getWidth() * percentage / 100;
    }

    /**
     * Set the debugging level for this object.
     * @param debugLevel  the debugging level
     */
    public void setDebugLevel(int debugLevel)   {
        this.debugLevel = debugLevel;
    }


}
