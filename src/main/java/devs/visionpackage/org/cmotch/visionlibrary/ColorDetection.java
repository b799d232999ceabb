package devs.visionpackage.org.cmotch.visionlibrary;

import devs.visionpackage.org.cmotch.robovision.VisionImage;
import devs.visionpackage.org.cmotch.robovision.VisionObject;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Marks the red, green and blue blobs seen in an image with bounding boxes.
 */
public class ColorDetection {

	private static final int X_OFFSET = 0;
	private static final int X_ADD = 10;
	private static final int Y_OFFSET = 0;
	private static final int Y_ADD = 20;
	
	/**
	 * Draws a bounding box onto the image for each colour seen and returns the same image.
	 */
	public static BufferedImage colorProcessImage(BufferedImage img) throws Exception {
		// Draws onto the passed image itself, and that same object is returned.
		VisionImage vision = new VisionImage(img);
		Graphics g = img.getGraphics();
		boolean rgbColours[] = vision.getColoursSeen();
		// Boxes are drawn in the order RED, BLUE, GREEN, so later colours overdraw earlier ones
		// where they overlap.
		if (rgbColours[VisionImage.RED]) {
			g.setColor(Color.RED);
			drawBoundingBox(vision, g, VisionImage.RED, 1);		
		}
		if (rgbColours[VisionImage.BLUE]) {
			g.setColor(Color.BLUE);
			drawBoundingBox(vision, g, VisionImage.BLUE, 1);
		}
		if (rgbColours[VisionImage.GREEN]) {
			g.setColor(Color.GREEN);
			drawBoundingBox(vision, g, VisionImage.GREEN, 1);
		}
		
		return img;
	}

	/**
	 * Draws a double rectangle with both diagonals around the blob of the given colour.
	 */
	private static void drawBoundingBox(VisionImage vision, Graphics g, byte colour, int fact) {
		VisionObject ball = new VisionObject(vision, colour);
		int xadd = X_OFFSET;
		int yadd = Y_OFFSET;
		// fact scales the box coordinates; 1 keeps image pixels. Only seen colours reach here, so
		// these getters never return NO_DATA.
		int left = ball.getLeft() * fact;
		int right = ball.getRight() * fact;
		int top = ball.getTop() * fact ;
		int bottom = ball.getBottom() * fact;
		int width = right - left;
		int height = bottom - top;
		g.drawRect(left + xadd, top + yadd, width, height);
		// A second rectangle one pixel outside the first gives a two-pixel border.
		g.drawRect(left + xadd - 1, top + yadd - 1, width +2, height + 2);
		g.drawLine(left + xadd, top + yadd, right + xadd, bottom + yadd);
		g.drawLine(right + xadd, top + yadd, left + xadd, bottom + yadd);
	}
	
}
