package devs.visionpackage.org.cmotch.visionlibrary;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Blurs an image with a 5x5 Gaussian (binomial) kernel.
 */
public class GaussianBlurFilter {

	private static final int[] WEIGHTS = {1, 4, 6, 4, 1};

	/**
	 * Returns a new blurred image of the same size; the input is left unchanged. Border pixels are
	 * copied as they are.
	 */
	public BufferedImage gaussianBlur(BufferedImage img) {
		float[] kernel = new float[25];
		for (int i = 0; i < 25; i++)
			kernel[i] = WEIGHTS[i / 5] * WEIGHTS[i % 5] / 256f;
		return new ConvolveOp(new Kernel(5, 5, kernel), ConvolveOp.EDGE_NO_OP, null).filter(img, null);
	}
}
