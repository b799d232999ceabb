package devs.visionpackage.org.cmotch.visionlibrary;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.WritableRaster;

/**
 * Greyscale conversion, binarization and binary noise removal.
 */
public class ColorManipulation {

	private static final int WHITE = 0xffffff;
	private static final int BLACK = 0x000000;

	private static final int BWHITE = 255;
	private static final int BBLACK = 0;

	/**
	 * Converts the image to TYPE_BYTE_GRAY, returning it unchanged if it already is.
	 */
	public static BufferedImage grayscale(BufferedImage image) {
		// Returns the same instance, not a copy, for images that are already grey.
		if(image.getType() == BufferedImage.TYPE_BYTE_GRAY)
			return image;
		
		int imageType = BufferedImage.TYPE_BYTE_GRAY;
		int w = image.getWidth();
		int h = image.getHeight();
		
		BufferedImage newImg = new BufferedImage(w, h, imageType);
		
		ColorSpace srcSpace = image.getColorModel().getColorSpace();
		ColorSpace newSpace = newImg.getColorModel().getColorSpace();
		ColorConvertOp convert = new ColorConvertOp(srcSpace, newSpace, null);
		
		convert.filter(image, newImg);
		
		return newImg;
	}

	/**
	 * Greyscale conversion through the CS_GRAY colour space.
	 */
	public static BufferedImage grayscaleSimple(BufferedImage image) {
		ColorSpace cs = ColorSpace.getInstance(ColorSpace.CS_GRAY);
		ColorConvertOp op = new ColorConvertOp(cs, null);
		// With a null destination the filter creates a new image, and the input is left unchanged.
		image = op.filter(image, null);
		return image;
	}

	// Histogram based threshold (between-class variance); 160 if none is found
	private static int threshold(int[] px) {
		int N = px.length;


		// One bin per grey level, so every value in px must be 0..255.
		int[] p = new int[256];

		int k;
		for (k = 0; k < 256; k++) {
			p[k] = 0;
		}

		for (k = 0; k < N; k++) {
			p[px[k]]++;
		}

		// The sums are long: 256 times the pixel count passes int's range from about 8 megapixels.
		long muet = 0;
		// Levels are weighted by k, one more than the level, and max = k - 1 converts back.
		for (k = 1; k <= 256; k++) {
			muet += (long) k * p[k - 1];
		}

		int omega = 0;
		long mue = 0;

		double sigma = 0;

		int max = 0;
		double smax = 0;

		for (k = 1; k <= 256; k++) {
			omega += p[k - 1];
			mue += (long) k * p[k - 1];

			// Between-class variance: (muet * omega / N - mue)^2 / (omega * (1 - omega / N)).
			// The difference is taken in long before dividing, so it is exactly 0 when omega is N.
			sigma = (double) (muet * omega - mue * N) / N;
			sigma *= sigma;
			// When omega is 0 or N this is 0 / 0 = NaN, and the comparison below skips it.
			sigma /= (omega * (1 - (double) omega / N));

			if (smax < sigma) {
				smax = sigma;
				max = k - 1;
			}
		}

		// No level gave a positive variance, for example a single-level image, so 160 is used.
		if (smax == 0) {
			return 160;
		} else {
			return max;
		}
	}

	public static BufferedImage Binarization(BufferedImage image) {
		int w = image.getWidth();
		int h = image.getHeight();
		int size = w * h;
		BufferedImage src = ColorManipulation.grayscale(image);
		WritableRaster swr = src.getRaster();
		BufferedImage dest = new BufferedImage(w, h,
				BufferedImage.TYPE_BYTE_BINARY);
		WritableRaster dwr = dest.getRaster();
		int[] px = null;
		// The grey raster has one band, so this gives one 0..255 sample per pixel.
		px = swr.getPixels(0, 0, w, h, px);
		int th = ColorManipulation.threshold(px);
		int x, y;
		for (y = 0; y < h; y++) {
			for (x = 0; x < w; x++) {
				int pixel = swr.getSample(x, y, 0);
				// The threshold is the last level of the dark class, so up to it is black.
				pixel = (pixel <= th) ? BBLACK : BWHITE;
				dwr.setSample(x, y, 0, pixel);
			}
		}
		return dest;
	}

	
	/**
	 * removes dots and small lines which is 1px high and wide Threshold =
	 * Neighbors (x +-1 and y +-1) Std = 0
	 * 
	 * @return
	 */
	public static BufferedImage removeBinaryNoise(BufferedImage inputImage) {
		// Erosion on the blue channel: a pixel keeps a bit only if all nine pixels of its 3x3
		// neighbourhood have it.
		ImageManipulation image = new ImageManipulation(inputImage);
		ImageManipulation outputImg = new ImageManipulation(new BufferedImage(
				inputImage.getWidth(), inputImage.getHeight(),
				BufferedImage.TYPE_INT_RGB));

		// The one-pixel border is never written and stays black.
		for (int y = 1; y < inputImage.getHeight() - 1; y++) {
			for (int x = 1; x < inputImage.getWidth() - 1; x++) {
				//Pixel Neighbours
				int centre = image.getbluePixel(x, y);
				int topLeft = image.getbluePixel(x - 1, y - 1);
				int left = image.getbluePixel(x - 1, y);
				int bottomLeft = image.getbluePixel(x - 1, y + 1);
				int bottom = image.getbluePixel(x, y + 1);
				int bottomRight = image.getbluePixel(x + 1, y + 1);
				int right = image.getbluePixel(x + 1, y);
				int topRight = image.getbluePixel(x + 1, y - 1);
				int top = image.getbluePixel(x, y - 1);

				int p = centre & topLeft & left & bottomLeft & bottom & bottomRight & right & topRight & top;
				outputImg.setRGBPixels(x, y, p, p, p);
			}
		}

		return outputImg.getImage();
	}
}
