// Stand-in for PlanarImage of Java Advanced Imaging (javax.media.jai; its jar is not served):
// holds an image as a BufferedImage, for JAI.create.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.RenderedImage;

public class PlanarImage {

    private final BufferedImage image;

    PlanarImage(BufferedImage image) {
        this.image = image;
    }

    public static PlanarImage wrapRenderedImage(RenderedImage im) {
        if (im instanceof BufferedImage)
            return new PlanarImage((BufferedImage) im);
        ColorModel cm = im.getColorModel();
        return new PlanarImage(new BufferedImage(cm, im.copyData(null), cm.isAlphaPremultiplied(), null));
    }

    public BufferedImage getAsBufferedImage() {
        return image;
    }
}
