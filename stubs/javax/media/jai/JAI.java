// Stand-in for JAI of Java Advanced Imaging (javax.media.jai; its jar is not served): only the
// "subtract" operation, per colour band of the first source less the second, clamped to 0..255.
package javax.media.jai;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.renderable.ParameterBlock;

public class JAI {

    public static PlanarImage create(String opName, ParameterBlock args, RenderingHints hints) {
        if (!"subtract".equalsIgnoreCase(opName))
            throw new IllegalArgumentException("Operation not supported: " + opName);
        BufferedImage a = ((PlanarImage) args.getSource(0)).getAsBufferedImage();
        BufferedImage b = ((PlanarImage) args.getSource(1)).getAsBufferedImage();
        int w = Math.min(a.getWidth(), b.getWidth()), h = Math.min(a.getHeight(), b.getHeight());
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int p = a.getRGB(x, y), q = b.getRGB(x, y), rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8)
                    rgb |= Math.max(0, ((p >> shift) & 255) - ((q >> shift) & 255)) << shift;
                out.setRGB(x, y, rgb);
            }
        return new PlanarImage(out);
    }
}
