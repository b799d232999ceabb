package monitors;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.border.Border;

/**
 * This class implements the frame content of the bio energy monitor - used for DynamicMood zero.
 */
public class BioDataFrame extends DoubleBufferPanel 
{

// Display surface
    Image tempscreen;
    Image offscreen;
    Graphics og = null;
  
  
// Borders stored for easy access
    Border bevel;
    Border mainBorder;
    Insets mainInsets;

// Size of Bio data display chart ...
    int r_Width;
    int r_Height;

// Block size of the oneSegment
    int block_size = 1;
// Current drawing column
    int Counter = 0;

    Vector colors;
    Vector names;

 /**
  * Bio data monitor class constructor.
  */
  public BioDataFrame()
  {
    super();
    // Set pane visible
    setVisible(true);

    // Set border
    bevel = BorderFactory.createLoweredBevelBorder();

    mainBorder = BorderFactory.createTitledBorder(bevel, "CA display");
    this.setBorder(mainBorder);

    // Get inset values
    mainInsets = mainBorder.getBorderInsets(this);

    // size of the drawing area inside the border
    this.r_Width = 600 - (mainInsets.left + mainInsets.right);
    this.r_Height = 250 - (mainInsets.top + mainInsets.bottom);
    super.setSize(r_Height, r_Width);

    colors = new Vector();
    names = new Vector();
    // 128 passes fill 256 colours, alternating red and green. Add() takes two colours per point
    // row, so it handles at most 128 rows.
    for (int i=0; i < 256; i+=2) 
    {
      int b = (int) (255.0 * Math.random());
      colors.add(new Color(b, 0, 0));
      int c = (int) (255.0 * Math.random());
      colors.add(new Color(0, c, 0));
    }
	
  }

 /** 
  * Create Double buffer.
  */
  public void db()
  {
    offscreen = createImage(r_Width, r_Height);
    og = offscreen.getGraphics();
   
   	System.out.println(" screen size is :" + r_Width + " " + r_Height);
   
  }


 /**
  * Paint method for this component
  */
  public void paint(Graphics g)
  {
    super.paint(g);
  }

 /**
  * Update method for this panel
  */
  public void update(Graphics g)
  {
	  // paint() is called directly, with no background clear.
	  paint(g);
  }

 /**
  * Add the data points to the display
  */
  public void Add(double[][] points)
  {
    // createImage gives no image until the panel is displayable. Because of that, the buffer is
    // built on the first Add() rather than in the constructor.
    if (offscreen == null) this.db();
    int y = 0;
    int color = 0;
 
    for (int q=0; q < points.length; q++) 
    {
      og.setColor((Color) colors.elementAt(color++));
      // Each row gets its own 30-pixel band, and a value v is drawn at v*2*block_size within it.
      // With block_size 1, a value of 10 in row 2 lands at y = 20 + 60 = 80.
      og.drawRect(Counter * block_size, ((int) points[q][0]) * block_size*2 + y, block_size, block_size);
      og.setColor((Color) colors.elementAt(color++));
      og.drawRect(Counter * block_size, ((int) points[q][1]) * block_size*2 + y, block_size, block_size);
      y += 30;
    }

   Counter++;
   // Near the right edge, the picture shifts one block left. Counter steps back so that every
   // later column is drawn at the same x.
   if (Counter * block_size > r_Width-5*block_size) 
   {
//Move the image one block to the left ...
      og.copyArea(block_size,0,r_Width-block_size,r_Height,-block_size,0);
      og.fillRect(r_Width-block_size,0,r_Width-block_size,r_Height);
      Counter--;
   }

// Draw in display space and Swap to visible screen
    Graphics g = super.getGraphics();
    // The image is offset by the border insets so it sits inside the titled border.
    g.drawImage(offscreen, mainInsets.left, mainInsets.top, null);
    g.dispose();
  }
}
