/*
 * Models an energy reserve that drains and scores predicted energy levels with a Gaussian centered
 * on the optimal level. Act removes a small random amount and ends the process once the reserve
 * reaches zero. unitEval, Eval and EvalTime map their predictions through nrgfunct or NRGfunct.
 * Both functions take their width from the mean of a shared 13-entry history, and each call pushes
 * a new width into it, so the scores depend on call order.
 */
package brain.hedonic;

public class Energy extends Thread{


	public double nrg;
	public double optnrg = 1;
	/**
	 * Each Econs call removes between 0 and optnrg times this coefficient, so a reserve of 1 takes
	 * at least 10000 Act calls to reach zero.
	 */
	private double nrgConsCoeff = 0.0001;
	private int rlength = 13;
	private double [] radius;
	
	public Energy(){
		
		nrg = optnrg;
		
		radius = new double [rlength];
		for (int i = 0; i < rlength; i ++)
			radius[i] =  Math.random() * 2 - 1;
		
	}
	
	public Energy(double energy){
		optnrg = energy;
		nrg = optnrg;

		radius = new double [rlength];
		for (int i = 0; i < rlength; i ++)
			radius[i] =  Math.random() * 2 - 1;

	}
	
	public void Act(){
		
		Econs();
		if(nrg <= 0){
			System.exit(1);
		}
	}
	
	private void Econs(){
		
		nrg -= optnrg * nrgConsCoeff * Math.random();
		
	}
	
	public double food(double nrg){
		// Returns the ratio of optimal to current energy over ten: optnrg 1 and nrg 0.5 give 0.2,
		// and an argument of zero gives infinity.
		double result = optnrg / (10 *nrg);
		return result;
	}
	
	public double unitEval(){
		
		double result = 1;
		double [] predict = new double [rlength];
		predict[0] =   nrg - Math.random();
		for (int i= 1; i < rlength; i ++)
			predict[i] = optnrg * Math.random() + (predict[i-1] - (i+1) * Math.random());
    		
		for(int i = 0; i < predict.length; i ++){
			predict[i] = NRGfunct(predict[i]);
   			result *= predict[i];
		}
		return result;
	}
	
	public double Eval(double [] signal){
		
		double result = 1;
		double [] predict = new double [signal.length];
		
		// signal must hold at least one element; each signal value is weighted by 5 and added to a
		// random walk that starts near nrg.
		predict[0] =  5 * signal[0] + ( nrg - Math.random());
        if(signal.length > 1)
            for (int i= 1; i < signal.length; i ++)
            	predict[i] = 5 * signal[i] + (predict[i-1] - (i+1) * Math.random());
    		
		for(int i = 0; i < predict.length; i ++){
			predict[i] = nrgfunct(predict[i]);
   			result *= predict[i];
		}
		return result;
	}
	
	public long EvalTime(long period){
		
		long result = 0;
		double predict = period;
		
		predict = 5 * period + (nrg - Math.random());		

		// nrgfunct returns at most 1, so the result is at most the period.
		result = (long) (period * nrgfunct(predict));


				return result;
	}
	
	public double nrgfunct(double val){
		
        double inter;

        double radius = Math.pow(optnrg - nrg,2);
        
        radius = shiftVal(radius, this.radius);

        inter = Math.exp(-(Math.pow(val - optnrg,2))/(2 * Math.pow(radius, 2)));

        return inter;
		
	}

    // shifts a into the end of arr and returns the mean of the shifted array
    private double shiftVal(double a, double[] arr) {
        double dump = 0;

        for(int i=1; i < arr.length; i++){
            arr[i-1] = arr[i];
            dump += arr[i-1];
        }
        arr[arr.length-1] = a;
        dump += arr[arr.length-1];
        dump /= arr.length;
        return dump;
    }
	
	public double NRGfunct(double val){
		
        double inter;

        double radius = Math.pow(optnrg - nrg,2);

        radius = shiftVal(radius,this.radius);

        inter = Math.exp(-(Math.pow(val - optnrg,2))/(2 * Math.pow(radius, 2)));

        return inter;
		
	}	
}
