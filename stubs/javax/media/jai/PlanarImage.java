// Stand-in for PlanarImage of Java Advanced Imaging (javax.media.jai; its jar is not served):
// holds an image as a BufferedImage, for JAI.create.
package javax.media.jai;

import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;

public class PlanarImage {

    private final BufferedImage image;

    PlanarImage(BufferedImage image) {
        this.image = image;
    }

    public static PlanarImage wrapRenderedImage(RenderedImage im) {
        return new PlanarImage((BufferedImage) im);
    }

    public BufferedImage getAsBufferedImage() {
        return image;
    }
}
