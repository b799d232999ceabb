package devs.visionpackage.org.cmotch.imageviewer;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Shows one image; setImage may be called from any thread. Its preferred and minimum size are the
 * image's size, 160x120 while it is empty.
 */
public class ImagePanel extends JPanel {

    private volatile BufferedImage image;

    public BufferedImage getImage() {
        return image;
    }

    public void setImage(BufferedImage image) {
        this.image = image;
        repaint();
    }

    @Override
    public Dimension getPreferredSize() {
        BufferedImage img = image;
        return img == null ? new Dimension(160, 120) : new Dimension(img.getWidth(), img.getHeight());
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        BufferedImage img = image;
        if (img != null)
            g.drawImage(img, 0, 0, null);
    }
}
