package Cyvobex;

import java.awt.image.BufferedImage;

public class ImWindow implements Runnable
{
  private Thread process;
  private int sleep;
  private ImPanel in;
  private ImPanel out;
  private BufferedImage temp;

  private int x;
  private int y;
  private int w;
  private int h;

  public ImWindow(ImPanel inputImage, ImPanel outputImage)
  {
    in = inputImage;
    out = outputImage;

    sleep = 100;

    x = 0;
    y = 0;

    w = out.getWidth();
    h = out.getHeight();
  }

  public void startProcessing()
  {
    if(process == null){}

    // Each call starts a new thread. Any earlier thread exits its loop because the field no longer
    // refers to it.
    process = new Thread(this);
    process.start();
  }

  public void stopProcessing()
  {
    if(process != null){}

    process = null;
  }

  public void setSleep(int tSleep)
  {
    sleep = tSleep;
  }

  public void setPosition(int x_pos, int y_pos)
  {
    x = x_pos;
    y = y_pos;
  }

  public void run()
  {
    try
    {
      // The loop runs only while this thread is the current one, so stopProcessing() ends it after
      // the current sleep.
      while(process == Thread.currentThread())
      {
        // This crops a w by h region at (x, y); w and h are the output's current size. A region
        // outside the input throws and ends the thread through the outer catch.
        w = out.getWidth();
        h = out.getHeight();
        temp = in.getBufferedImage().getSubimage(x,y,w,h);
        out.setBufferedImage(temp);
        try{Thread.sleep(sleep);}
        catch(InterruptedException e){}
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
