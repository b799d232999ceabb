/*
 * Tracks a smoothed strategy value driven by an Energy reserve. Each step drains energy and turns
 * Energy.unitEval into an input through stFunction. It then feeds that input to updateStrategy,
 * which shifts the 10000-entry strategy and radius histories and recomputes Strategy and Radius
 * from them. stFunction reads Radius and SCenter, so each update changes how the next input is
 * scaled.
 */
package brain.hedonic;

import java.util.Vector;

public class Strategy extends Thread{

		
		private Energy E;
		private double [] lastAction;
		private double lastAct = 1; //starting with any constant value
		private double SCenter = 1;
		private double lambda = 0.3;
		private double Radius = 1;
		private Vector actions = new Vector();
		private int memSize = 10000;
		private double [] radius = new double[memSize];
		private double [] strategy = new double[memSize];
		private double Strategy = 0.5;
		private double lastStra = 4;
		
		Strategy(){

			E = new Energy();
			
 			InitAc(strategy, this.Strategy);
			InitAc(radius, this.Radius);
	
		}
		
		public void step(){
			
			// Called first, so a step can end the process when energy runs out, before any update.
			E.Act();
			
			double inStrgy = stVal();
			
			makeActions(inStrgy);
			
			updateStrategy(stFunction(inStrgy * lastAct));

					    
	    }

		public void updateStrategy(double value){
			
			lastStra = Strategy;
			int range = Window();
			
			Strategy = updateAction(value, strategy, range);
			
		    // The square root of the square is the absolute distance between the new value and the
		    // smoothed strategy.
		    Radius = Math.sqrt( Math.pow(value - Strategy,2));
		    
		    Radius = updateAction(Radius, radius, range);

			
		}

		public double stVal(){
			
			double stval;
			stval = E.unitEval();
			
			return stFunction(stval);
			
		}
		
		private void updateAction(double[] action){
			
    		double sign;
    		if(this.Strategy> lastStra)
    			sign = Math.random();
    		else
    			sign = 0;

		}

		
		private void makeActions(double ext){

			double[] inter = new double[3];
			double[]  order = new double[3];
			lastAction = new double[2];
			
			// sort by descending stFunction value
			for(int count = 0; count < inter.length; count ++){
    			for(int i = count; i < inter.length; i ++){
    				if (stFunction(inter[count]) < stFunction(inter[i])){
    					double swapInter = inter[i];
    					double swapOrder = order[i];
    					inter[i] = inter[count];
    					order[i] = order[count];
    					inter[count] = swapInter;
    					order[count] = swapOrder;
    				}
    			}
			}
		    
			
		   	if(lastAction[1] != 0){
		   		
		   	 updateAction(lastAction);
		   	}
			
		}
				
		private double stFunction(double val){
			// Never below 1 for a nonzero Radius: with Radius 1 and SCenter 1, a val of 1 gives 1
			// and a val of 2 gives about 1.414.
			double result = Math.sqrt(Radius * Radius + Math.pow(val - SCenter,2))/Radius;	
			
			return result;
		}
		
		
		private double ZeroToInf(double al, double fixe){
			double na = 0;
				
				// Absolute difference between the two arguments.
				na = Math.sqrt(Math.pow(al - fixe,2));
			
			return na;
		}
		
		/**
		 * lambda is multiplied by 1/Strategy on every call with Strategy above 1, so it never grows.
		 * Example with length 10000: Strategy 2 gives range 5000, while Strategy 0.5 gives -10000,
		 * which is clamped to 1.
		 */
		private int Window(){
			
		    if(this.Strategy > 1)
		    	lambda = (1/this.Strategy) *  lambda;
			
		    int range =(int) (strategy.length  -  (strategy.length/this.Strategy));
		    		    
		    if(range <= 0)
		    	range = 1;
		    return range;
		    
		}
		
		/**
		 * Shifts the history left and appends action. It then sums the shifted older entries plus
		 * the entries from depth onward, each weighted by lambda to the power of its distance from
		 * the end. With 10000 entries and depth 1, the sum is divided by 10000.
		 */
		private double updateAction(double action, double[] Act, int depth){
			double result = 0;
			//TODO a strategy which weights enterprising,and the order the actions
			
			for(int i = 1; i < Act.length; i ++){
				Act[i - 1] = Act[i];
				result += Act[i-1];
			}
			
		    Act[Act.length - 1] = action;
		    for (int i = depth; i < Act.length; i ++)
		    	result += Act[i] * Math.pow(this.lambda, (Act.length) -  i);
		    
		    result /= (Act.length - depth + 1);
		    return result;
		    
		}

		private double updateAction(double action, double[] Act){
			double result = 0;
			//TODO a strategy which weights enterprising,and the order the actions
			
			for(int i = 1; i < Act.length; i ++){
				Act[i - 1] = Act[i];
				result += Act[i-1];
			}
			
		    Act[Act.length - 1] = action;
		    for (int i = 0; i < Act.length; i ++)
		    	result += Act[i] * Math.pow(this.lambda, (Act.length) -  i);
		    
		    // The divisor reduces to 1, so this overload returns the undivided sum over all
		    // entries.
		    result /= (Act.length - Act.length + 1);
		    return result;
		    
		}
		
		/**
		 * Fills the history with values in [0, base) and returns their mean.
		 */
		private double InitAc(double[] Act, double base){
					
			double result = 0;
			for (int i = 0; i < Act.length; i++){
				Act[i] = base * Math.random();
				result += Act[i];
			}
			result /=  Act.length;
			return result;
		}
		
}
