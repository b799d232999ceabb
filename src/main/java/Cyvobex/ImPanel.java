package Cyvobex;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

/**
This Panel can be used to display an image provided from the camera.
The image could be set as a whole or just as a subimage.
**/
public class ImPanel extends JComponent{
    
    /**
    The Buffered image that will be displayed
    **/
    protected BufferedImage image;
    
    // The dimensiones of the Panel
    private int width;
    private int height;
    
    // Size and position of the subimage if used
    private int sX;
    private int sY;
    private int sWidth;
    private int sHeight;
    
    // If set to TRUE a subimage will be used
    private boolean subimage;
    
    /**
    Constructor to define the dimensions of the whole image
    **/
    public ImPanel (int displayWidth, int displayHeight){
        width=displayWidth;
        height=displayHeight;
        sX=0;
        sY=0;
        subimage=false;
        // A 1x1 placeholder image lets paint and getPreferredSize work before the first frame
        // arrives.
        image=new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
    }
    
    /**
    Constructor to define the dimensions of the output image plus the
    dimensions of any subimage that might be used.
    **/
    public ImPanel (int displayWidth, int displayHeight, int subImageWidth, int subImageHeight){
        width=displayWidth;
        height=displayHeight;
        sX=0;
        sY=0;
        sWidth=subImageWidth;
        sHeight=subImageHeight;
        // The subimage mode is fixed by the constructor; setPosition changes only the region.
        subimage=true;
        image=new BufferedImage(1,1,BufferedImage.TYPE_INT_RGB);
    }
    
    public BufferedImage getBufferedImage(){
        return image;
    }
    
    public void setBufferedImage(BufferedImage image){
        this.image=image;
        repaint();
    }
    
    /**
     * No repaint is requested here; the new region appears on the next paint.
     */
    public void setPosition (int x_pos, int y_pos){
        sX=x_pos;
        sY=y_pos;
    }
    
    public void setPosition (int x_pos, int y_pos, int subImageWidth, int subImageHeight){
        sX=x_pos;
        sY=y_pos;
        sWidth=subImageWidth;
        sHeight=subImageHeight;
    }
    
    public void paint (Graphics g){
        if(subimage==false){
            g.drawImage(image,0,0,width,height,this);
        }else{
            // The source rectangle is scaled to fill the whole panel. A region 80x60 at (10, 20)
            // shown in a 320x240 panel is drawn at 4x.
            g.drawImage(image,0,0,width,height,sX,sY,sX+sWidth,sY+sHeight,this);
        }
    }
    
    /**
    The preferred size is the size of the current image.
    **/
    public Dimension getPreferredSize() {
        // This follows the current image, not the display size given to the constructor, so it is
        // 1x1 until a frame is set.
        return new Dimension(image.getWidth(),image.getHeight());
    }
    
    public BufferedImage getSubimage(int x, int y, int width, int hight){
        // BufferedImage.getSubimage shares pixel data with the image and throws if the region
        // falls outside it.
        return image.getSubimage(x, y, width, hight);
    }
    
}
