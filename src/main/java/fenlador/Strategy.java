/*
 * Adapts a scalar Strategy and a list of candidate action vectors for a DynamicMood. The
 * constructor seeds 500 action vectors from the mood's predictors 0 and 1 and fills the strategy
 * and radius histories. Each step(X) nudges one entry of the newest action vector, pushes a copy
 * to the mood as predictor 2 and as parameter "strategy", and recomputes Strategy and Radius from
 * lambda-weighted history differences. stFunction reads the current Radius, and Window shrinks
 * lambda on every call, so the order of the updates changes the results.
 */
package fenlador;

import java.util.Vector;

import monitors.CommCenter;

public class Strategy  {

    private double SCenter=1.0;
    private double lambda=0.3;

    private double Radius=100.0;
    private double lastAct=100.0;

    private double Strategy=100.0;
    private double lastStra=5.0;

    private double stepstrategy=0.001;

    private Vector actions=new Vector();
    /**
     * Must stay declared above radius and strategy: field initializers run top to bottom, so if it
     * moved below them the arrays would get length 0.
     */
    private int memSize=10000;
    private int actionMemSize=500;

    private DynamicMood moodParameters;


    private double[] lastAction;
    private double[] radius=new double[memSize];
    private double[] strategy=new double[memSize];

    /**
     * getv returns the stored array itself, so updateAction's edits change the vector held in the
     * actions list.
     */
    class StrategyParam  {

        private String name;
        private double[] value;
        private double strategy;

        public StrategyParam(double[] value)  {

            this.value=value;
        }


        public double getStrategy() {
            return strategy;
        }

        public void setStrategy(double strategy) {
            this.strategy = strategy;
        }


        public double[] getv()  {

            return value;
        }

        public synchronized String getName()  {

            return name;
        }
        public synchronized void setName(String name)  {

            this.name=name;
        }

    }


    Strategy(DynamicMood moodParameters)  {

        this.moodParameters=moodParameters;
        // raw must be no longer than energy, because each perturbation has energy.length slots
        // while the loop runs over raw.length.
        double[] raw=moodParameters.getArrayPredictor(0);
        double[] energy=moodParameters.getArrayPredictor(1);

        actions=new Vector();


        for (int i=0; i<actionMemSize; i++){

                double perturbation[] = new double [energy.length];

                for (int j=0; j<raw.length; j++) {

                    perturbation[j]=stFunction( raw[j]*energy[j]*Math.random() );
                }

                actions.add( new StrategyParam(perturbation) );

        }

        lastAction=new double[moodParameters.getArrayPredictor(3).length];

        // Order matters. strategy is seeded while Radius is still 100; Radius then becomes a mean
        // of values in [1, 101); lastAct is seeded with that new Radius. An empty predictor 3
        // makes lastAct 0/0, which is NaN.
        Strategy=InitAc(strategy, Strategy);
        Radius = InitAcSimple(radius, Radius);
        lastAct = InitAc(lastAction, lastAct);

        CommCenter.showBioData("Strategy initiated: "+Strategy+" "+Radius+" "+lastAct);
    }



    /**
     * Window runs twice per step, once in updateAction and once in updateStrategy, and divides
     * lambda by Strategy each time.
     */
    public void step(double X)  {

        CommCenter.showBioData("Strategy step");


        double inStrgy = stFunction(X);


        makeActions(Strategy+inStrgy);

        updateStrategy (  stFunction(stFunction(inStrgy*Strategy*X))  );



        CommCenter.showBioData("Strategy done and updated by "+inStrgy+"  "+Strategy+" "+lastAct);
    }




    /**
     * Scores each entry of the second-newest action vector as |order[f]*ext - Strategy|. It picks
     * the last index whose stFunction falls below Strategy, or 0 if none does.
     */
    private void makeActions(double ext)  {

        double[] order = ((StrategyParam) actions.get(1)).getv();
        double[] inter=new double[order.length];
        int counter=0;

        for (int f=0; f<order.length; f++)  {

            inter[f] = Math.sqrt ( Math.pow(order[f]*ext-Strategy,2));

            if (stFunction(inter[f])<Strategy)  counter=f;

        }

        updateAction (inter[counter], inter);

    }










    private void updateStrategy(double value)  {


        int range=Window();
        lastStra=Strategy;

        CommCenter.showBioData("Strategy: updating1X: " + value+"  "+Strategy+"  "+Radius+" " + range+" "+lambda);


        Strategy=stFunction ( updatePrimitives(value, strategy, range) );
        CommCenter.showBioData("Strategy: updating1X: " + value+"  "+Strategy+"  "+Radius+" "+lambda);

        // Uses the Strategy just computed, and is then replaced by the weighted average of the
        // radius history.
        Radius =   Math.sqrt ( Math.pow(value-Strategy,2));

        CommCenter.showBioData("Strategy: updating1X: " + value+"  "+Strategy+"  "+Radius);

        Radius = updatePrimitives(Radius, radius, range);
        CommCenter.showBioData("Strategy: updating1X: " + value+"  "+Strategy+"  "+Radius);

    }



    /**
     * Shifts Act right, dropping the oldest entry, and stores action at index 0. It returns the
     * sum of |Act[i]-Act[i-1]|*lambda^i for i from 1 to depth-2, divided by depth. For
     * Act=[5,3,4,...], depth 4 and lambda 0.3: (0.6+0.09)/4 = 0.1725. A depth of 2 or less returns
     * 0.
     */
    private double updatePrimitives (double action, double[] Act, int depth) {

        double result=0.0;
        for (int i=Act.length-1; i>0; i--)   Act[i]=Act[i-1];
        Act[0]=action;

        for (int i=1; i<depth-1; i++) {

            result = result + Math.sqrt ( Math.pow (Act[i]-Act[i-1], 2) ) *Math.pow(lambda,i);
        }
        result=result/depth;
        return result;

    }



    /**
     * Never below 1 for a nonzero Radius. With Radius 100, val 1 gives 1 and val 101 gives
     * sqrt(20000)/100 ≈ 1.414.
     */
    private double stFunction(double val)  {


        return  Math.sqrt ( Radius*Radius + Math.pow(val-SCenter,2) )   /  Radius;

    }



    private double ZeroToInf(double al, double fixe)  {


        return  Math.sqrt ( Math.pow(al-fixe, 2) );

    }





    /**
     * Strategy 1 gives 10000-5000 = 5000 and Strategy 3 gives 7500. Below 1, the whole history is
     * used.
     */
    private int Window()  {

        lambda=1/Strategy*lambda;
        int range=0;
        if (Strategy<1) range=strategy.length;
        else range=(int)( strategy.length-strategy.length/(Strategy+1) );  // inv transform

        if (range<=1)  range=1;

        return range;
    }








    /**
     * Edits the newest vector in place at index n, the last index whose stFunction drops below its
     * predecessor's. It then pushes a copy to the front and trims the list to 500.
     */
    private double[] updateAction(double best, double[] action)  {

        double[] temp=((StrategyParam)actions.get(0)).getv();
        int depth=Window()*actionMemSize/strategy.length;
        if (depth<=1) depth=1;

        int n=0;

        for (int f=1; f<action.length; f++)   if (stFunction(action[f])<stFunction(action[f-1]))  n=f;

        if (best<Strategy)  temp[n]=temp[n]+stepstrategy;
        else    temp[n]=temp[n]-stepstrategy;



        double[] resulta=new double[temp.length];

        for (int m=0; m<action.length; m++)  {

            resulta[m] = temp[m];

        }


        actions.add(0, new StrategyParam(resulta) );
        while (actions.size()>actionMemSize) actions.remove(actions.size()-1);

        double result=0.0;
        int a=0;

        CommCenter.showBioData("Strategy: Action updating1X: "+actions.size()+"  "+depth);

        moodParameters.setArrayPredictor(2, resulta);
        moodParameters.setParameter("strategy", Strategy);

        return resulta;

    }








    /**
     * With base 100 the values lie in [1, 101), so the mean is about 51 on average.
     */
    private double InitAcSimple(double[] Act, double base)  {


        double result=0;
        for (int i=0; i<Act.length; i++)  {

            Act[i]=base*Math.random()+1;
            result=result+Act[i];
        }
        result=result/Act.length;
        return result;

    }






    private double InitAc(double[] Act, double base) {

        double result=0;
        for (int i=0; i<Act.length; i++)  {
            Act[i] =  stFunction( base*Math.random() );
            result=result+Act[i];
        }
        result=result/Act.length;
        return result;
    }


}
