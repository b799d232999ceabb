package mainframe;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.JPanel;

public class MIFrame extends JInternalFrame {
    
    /**
     * Shared by all frames. Constructors increment it to number titles and to step each new frame
     * 30 pixels right and down.
     */
    static int openFrameCount = 0;
    static final int xOffset = 30;
    static final int yOffset = 30;
    
  //Create a new internal frame.
    public MIFrame() {
    	// Pre-increment: from 0, the first frame is titled Empty1 and placed at (30,30).
    	super("Empty" + (++openFrameCount),
    		true, //resizable
    		true, //closeable
    		true, //maximizable
    		true);//iconifiable

    	setFont(MainFrame.CrideBFont);
    	setSize(250,130);
    	setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
    	BorderLayout layOut = new BorderLayout();
    	
    	setBorder(BorderFactory.createEtchedBorder());
    }
    
    //Create a new menu internal frame of the given size.
    public MIFrame(boolean bogusArg, Dimension bounds) {
    	super("Menu" + (++openFrameCount),
    		true, //resizable
    		true, //closeable
    		true, //maximizable
    		true);//iconifiable

    	setFont(MainFrame.CrideBFont);
    	setSize((int)bounds.getWidth(),(int)bounds.getHeight());
    	setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
    	BorderLayout layOut = new BorderLayout();
    	// A second increment. From 0, this frame is Menu1 at (30,30), and the next frame sees 2.
    	openFrameCount++;
    	setBorder(BorderFactory.createEtchedBorder());
    }
    
    //Create a new internal frame from width, height, title
    public MIFrame(int w, int h, String title, boolean resize, boolean maxim) {
    	super(title,
    		resize, //resizable
    		true, //closeable
    		maxim, //maximizable
    		true);//iconifiable

    	setFont(MainFrame.CrideBFont);
    	super.setTitle(title);
    	setSize(w, h);
    	// Placed before the increment, so with a count of 0 this frame sits at (0,0).
    	setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
    	openFrameCount++;
    	
   	    BorderLayout layOut = new BorderLayout();
    	setBorder(BorderFactory.createEtchedBorder());
    }
    
  //Create a new internal frame.
    public MIFrame(String title) {
    	super(title,
    		false, //resizable
    		true, //closeable
    		false, //maximizable
    		false);//iconifiable

    	setFont(MainFrame.CrideBFont);
    	setSize(500,200);
    	setLocation(xOffset*openFrameCount, yOffset*openFrameCount);
    	openFrameCount++;
    	
    	BorderLayout layOut = new BorderLayout();
    	setBorder(BorderFactory.createEtchedBorder());
    }
    
    //Create a new internal frame.
    public MIFrame(JPanel panel) {
        // The title comes from panel.getName() and may be null. The size is the panel's preferred
        // size, since its current size is 0x0 before layout. No location is set, though the
        // counter still advances.
        super(panel.getName(),
                true, //resizable
                true, //closeable
                false, //maximizable
                true);//iconifiable

        setFont(MainFrame.CrideBFont);
        openFrameCount++;
        
        //Size the window to the panel.
        setSize(panel.getPreferredSize());
        
        add(panel);
    }
}
