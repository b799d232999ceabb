package devs.visionpackage.org.cmotch.visionlibrary;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;

import javax.media.jai.JAI;
import javax.media.jai.PlanarImage;

/**
 * Image subtraction and addition.
 */
public class Manipulations {

	/**
	 * 
	 * @param image0
	 *            is input image 1.
	 * @param image1
	 *            is input image 2.
	 * @return the resulting image.
	 * 
	 *         <br/>
	 *         Subtracts image1 from image0 with the JAI "subtract" operation.
	 */

	public static BufferedImage subtractImageJAI(BufferedImage image0,
			BufferedImage image1) {

		RenderingHints renderHints = new RenderingHints(
				RenderingHints.KEY_ANTIALIASING,
				RenderingHints.VALUE_ANTIALIAS_ON);

		ParameterBlock pb = new ParameterBlock();
		pb.addSource(PlanarImage.wrapRenderedImage(image0));
		pb.addSource(PlanarImage.wrapRenderedImage(image1));

		// getAsBufferedImage forces the JAI chain to render now.
		return JAI.create("subtract", pb, renderHints).getAsBufferedImage();
	}

	/**
	 * 
	 * @param inputImage1
	 *            is input image 1.
	 * @param inputImage2
	 *            is input image 2.
	 * @return the resulting image.
	 * 
	 *         <br/>
	 *         Subtracts the blue channel of image 2 from image 1:
	 *         <p>
	 *         <b>(image1 - image2) / 2 + 128</b>
	 *         <p>
	 *         Pixels with no difference get a zero red component.
	 */
	public static BufferedImage subtractImageFast(BufferedImage inputImage1,
			BufferedImage inputImage2) {

		// Midpoint, so a zero difference maps to mid-grey.
		int threshold = (256 / 2);

		ImageManipulation image1 = new ImageManipulation(inputImage1);
		ImageManipulation image2 = new ImageManipulation(inputImage2);
		ImageManipulation outputImg = new ImageManipulation(new BufferedImage(
				inputImage1.getWidth(), inputImage1.getHeight(),
				BufferedImage.TYPE_INT_RGB));

		// The second image must be at least as large as the first, or getRGB fails.
		for (int i = 0; i < inputImage1.getHeight(); i++) {
			for (int j = 0; j < inputImage1.getWidth(); j++) {
				//Image 01
				final int x = image1.getbluePixel(j, i);
				//Image 02
				final int y = image2.getbluePixel(j, i);
				//Pixel Subtraction
				final int diff = x - y;

				/**
				 * Function for producing the new pixel
				 */
				if (diff == 0) {
					// Unchanged pixels get red 0 and green and blue 128, so they stand out from a
					// true mid-grey.
					int p = (diff / 2) + threshold;
					outputImg.setRGBPixels(j, i, 0, p, p);
				}

				else {
					// Division truncates toward zero. 200 - 100 gives 178, and 0 - 255 gives -127
					// + 128 = 1, so results stay 1..255.
					int p = (diff / 2) + threshold;
					outputImg.setRGBPixels(j, i, p, p, p);
				}

			}
		}

		return outputImg.getImage();
	}

	/**
	 * ORs the blue channels of both images into a grey image.
	 * @param inputImage1
	 * @param inputImage2
	 * @return the resulting image.
	 */
	public static BufferedImage addImageFast(BufferedImage inputImage1,
			BufferedImage inputImage2) {

		ImageManipulation image1 = new ImageManipulation(inputImage1);
		ImageManipulation image2 = new ImageManipulation(inputImage2);
		ImageManipulation outputImg = new ImageManipulation(new BufferedImage(
				inputImage1.getWidth(), inputImage1.getHeight(),
				BufferedImage.TYPE_INT_RGB));

		for (int i = 0; i < inputImage1.getHeight(); i++) {
			for (int j = 0; j < inputImage1.getWidth(); j++) {
				final int x = image1.getbluePixel(j, i);
				final int y = image2.getbluePixel(j, i);
				// Bitwise OR, not a sum, so 200 | 100 = 236 and values stay 0..255. For 0/255
				// images this is the union.
				final int diff = x | y;
				outputImg.setRGBPixels(j, i, diff, diff, diff);
			}
		}

		return outputImg.getImage();
	}
}
