package monitors;

import javax.swing.JPanel;

/**
 * A panel that paints through an off-screen buffer.
 */
public class DoubleBufferPanel extends JPanel {

    public DoubleBufferPanel() {
	setDoubleBuffered(true);
    }
}
