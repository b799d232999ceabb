/*
 * Wraps one BufferedImage by reference and reads or writes single 8-bit channels of its packed RGB
 * pixels, so every setter changes the caller's image in place.
 */
package devs.visionpackage.org.cmotch.visionlibrary;

import java.awt.image.BufferedImage;

/**
 * Per-channel pixel access on a BufferedImage.
 */
public class ImageManipulation {

	private BufferedImage img;

	public ImageManipulation(BufferedImage inputImg) {
		img = inputImg;
	}

	public BufferedImage getImage() {
		return img;
	}

	public int imgHeight() {
		return img.getHeight();
	}

	public int imgWidth() {
		return img.getWidth();
	}

	public int getredPixel(int x, int y) {
		return (img.getRGB(x, y) & 0xff0000) >> 16;
	}

	public int getgreenPixel(int x, int y) {
		return (img.getRGB(x, y) & 0xff00) >> 8;
	}

	public int getbluePixel(int x, int y) {
		return img.getRGB(x, y) & 0xff;
	}

	public void setRedPixel(int x, int y, int value) {
		// Clears the red byte, then ORs in the value; the value must stay within 0..255 or it
		// spills into the alpha byte.
		img.setRGB(x, y, img.getRGB(x, y) & ~0xff0000 | value << 16);
	}

	public void setGreenPixel(int x, int y, int value) {
		img.setRGB(x, y, img.getRGB(x, y) & ~0xff00 | value << 8);
	}

	public void setBluePixel(int x, int y, int value) {
		img.setRGB(x, y, img.getRGB(x, y) & ~0xff | value);
	}

	public void setRGBPixels(int x, int y, int r, int g, int b) {
		// Sets alpha to 255 and packs the three channels; for example r=g=b=128 gives 0xFF808080.
		img.setRGB(x, y, 0xFF << 24 | r << 16 | g << 8 | b);
	}
}
