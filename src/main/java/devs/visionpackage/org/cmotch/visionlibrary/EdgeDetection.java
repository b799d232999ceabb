package devs.visionpackage.org.cmotch.visionlibrary;

import java.awt.Color;
import java.awt.image.BufferedImage;

/**
 * Edge detection with directional 3x3 kernels, and the drawing of a binary image's edge points.
 */
public class EdgeDetection {

	private static final double R2 = Math.sqrt(2);

	/**
	 * Indexed by the edge type: Sobel, Roberts, Prewitt and Frei-Chen, each horizontal then
	 * vertical, row by row.
	 */
	private static final double[][] KERNELS = {
		{-1, -2, -1, 0, 0, 0, 1, 2, 1}, {-1, 0, 1, -2, 0, 2, -1, 0, 1},
		{0, 0, 0, 0, 1, 0, 0, 0, -1}, {0, 0, 0, 0, 0, 1, 0, -1, 0},
		{-1, -1, -1, 0, 0, 0, 1, 1, 1}, {-1, 0, 1, -1, 0, 1, -1, 0, 1},
		{-1, -R2, -1, 0, 0, 0, 1, R2, 1}, {-1, 0, 1, -R2, 0, R2, -1, 0, 1}};

	/**
	 * Returns a new grey image of the absolute gradient of the image's brightness for one kernel,
	 * clamped to 0..255; the one-pixel border stays black.
	 */
	public static BufferedImage edgeDetection(BufferedImage img, int edgeType) {
		double[] k = KERNELS[edgeType];
		int w = img.getWidth(), h = img.getHeight();
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 1; y < h - 1; y++)
			for (int x = 1; x < w - 1; x++) {
				double sum = 0;
				for (int i = 0; i < 9; i++)
					sum += k[i] * brightness(img.getRGB(x + i % 3 - 1, y + i / 3 - 1));
				out.getRaster().setSample(x, y, 0, Math.min(255, (int) Math.abs(sum)));
			}
		return out;
	}

	/**
	 * Draws in red onto target each point where the binary image changes value to its right or
	 * below, and returns target.
	 */
	public static BufferedImage drawPoints(BufferedImage binaryImage, BufferedImage target) {
		int w = Math.min(binaryImage.getWidth(), target.getWidth());
		int h = Math.min(binaryImage.getHeight(), target.getHeight());
		for (int y = 0; y < h - 1; y++)
			for (int x = 0; x < w - 1; x++) {
				int p = binaryImage.getRGB(x, y);
				if (p != binaryImage.getRGB(x + 1, y) || p != binaryImage.getRGB(x, y + 1))
					target.setRGB(x, y, Color.RED.getRGB());
			}
		return target;
	}

	private static int brightness(int rgb) {
		return (((rgb >> 16) & 255) * 30 + ((rgb >> 8) & 255) * 59 + (rgb & 255) * 11) / 100;
	}
}
