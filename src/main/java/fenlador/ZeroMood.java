/*
 * Runs a loop that every 500 ms averages the energy and strategy parameters of the moods in
 * GlobalState. It reshapes those averages by the mood count and writes them back to every mood.
 * The per-mood values and the averages go, one row each, to an optional BioDataFrame. The display
 * accessors lock the monitor the loop holds, so they run during its wait.
 */
package fenlador;

import java.util.Vector;

import monitors.BioDataFrame;

public class ZeroMood extends DynamicMood {


    private BioDataFrame display;

    private Vector parameters;
    private Vector energies;
    private Vector strategies;
    private double energy;
    private double strategy;


    /**
     * start() is called here, so the loop may be running before setDisplay; a null display is
     * skipped.
     */
    public ZeroMood(String name) {

        super(name);
        start();
    }


    public void run() {

        parameters=new Vector();
        energies=new Vector();
        strategies=new Vector();
        double[] params = new double[ getArrayPredictor(0).length ];
        double[] energs = new double[ getArrayPredictor(0).length ];
        double[] strats = new double[ getArrayPredictor(0).length ];
        energy=1.0;
        strategy=1.0;


        while (true) {

            synchronized(this) {

                try {
                    wait(500);
                } catch (Exception e)  {e.printStackTrace();}

                 Vector moods=GlobalState.getCurrentMoods();
                 double[][] disp = new double[ moods.size() ] [ 2 ];
                 energs = new double[ moods.size() ];
                 strats = new double[ moods.size() ];


                 // Index 0 is left out of the sums, yet the divisor is the full mood count. The
                 // sums also start from last cycle's values rather than zero. With 3 moods,
                 // previous energy 1.0, and moods 1 and 2 at 2 and 3, the result is (1+2+3)/3 = 2.
                 for (int a=1; a<moods.size(); a++)   {

                     energs[a]=((DynamicMood) moods.get(a)).getParameter("energy");
                     disp[a][0]=energs[a];
                     energy=energy+energs[a];

                     strats[a]=((DynamicMood) moods.get(a)).getParameter("strategy");
                     disp[a][1]=strats[a];
                     strategy=strategy+strats[a];
                 }

                 energy=energy/energs.length;
                 strategy=strategy/strats.length;

                 double radius = moods.size();

                 // Double.MIN_VALUE is the smallest positive double, so zero, negative or infinite
                 // energy resets both values to the mood count.
                 if ( energy>= Double.MAX_VALUE || energy<= Double.MIN_VALUE  )  { energy=moods.size(); strategy=moods.size(); }

                 if (radius>1)  {

                     // The division applies to the exponential: 2 moods and energy 1 give
                     // exp(0)/(2*10^2) = 0.005. Strategy with s=1 and 2 moods becomes sqrt(1+1) ≈
                     // 1.414.
                     energy=Math.exp(  -Math.pow(energy-radius/2, 2) ) / (2* Math.pow( radius*5, 2 ));
                     strategy=Math.sqrt( strategy*strategy + Math.pow(radius - strategy, 2) );
                 }


                 disp[0][0]=energy;
                 disp[0][1]=strategy;

                 if (display != null)   display.Add( disp );


                 // Energy is added to each mood's own value, while strategy overwrites it.
                 for (int a=0; a<moods.size(); a++)   {


                     ((DynamicMood) moods.get(a)).setParameter("energy", energy+((DynamicMood) moods.get(a)).getParameter("energy"));
                     ((DynamicMood) moods.get(a)).setParameter("strategy", strategy);
                 }

           }

        }


    }

    public synchronized BioDataFrame getDisplay()  {

        return display;
    }
    public synchronized void setDisplay(BioDataFrame display)  {

        if (this.display!=null) this.display=null;
        this.display=display;
    }

}
