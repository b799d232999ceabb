/*
 * Runs a background loop that tracks an energy level nrg for one owner, either a BioThread or a
 * FenlaDor, and writes it back to the owner's mood. Each cycle waits timeStep, reads "energy" and
 * "waittime" from the mood and applies random consumption. It then scores the mood parameters
 * through nrgfunct, stores the results in predictor register 1, and creates or steps a Strategy.
 * For a BioThread owner, the Java thread state also scales the predictions through the factor a.
 * energyModified lets owners change nrg from outside the loop.
 */
package fenlador;

import monitors.CommCenter;

public class Energy extends Thread implements EnergyPrimitivesListener{
	private Strategy strategy=null;
	public double nrg;
	/**
	 * Target level; nrgfunct gives its highest score when its argument equals this value.
	 */
	public double optnrg=1;
	/**
	 * Consumption coefficient used by econs and by both update methods.
	 */
	private double nrgConsCoeff=0.0001;
	private double stepenergy=0.0001;
	/**
	 * Length of the radius and nrgs arrays, and the number of values averaged in unitEval.
	 */
	private int rlength=1000;
	private double[] radius;
	private double[] nrgs;
	private long timeStep=10000;
	private Object BioCog=null;

	
	public Energy(BioThread thread){
		BioCog=thread;
		radius=new double[rlength];
		nrgs=new double[rlength];
		for(int a=0;a<rlength;a++){
			radius[a]=Math.random()*2;
			nrgs[a]=Math.random()*2;
		}
		// The loop starts inside the constructor but waits timeStep before its first read of the
		// owner's mood.
		this.start();
	}
	
	public Energy(FenlaDor fenlador1) {
		BioCog=fenlador1;
		radius=new double[rlength];
		nrgs=new double[rlength];
		for(int a=0;a<rlength;a++){
			radius[a]=Math.random()*2;
			nrgs[a]=Math.random()*2;
		}
		this.start();
	}


	public void run() {
		while(true){
			synchronized (this) {
				try {
					// The wait times out after timeStep; any exception, including an interrupt, is
					// swallowed and the cycle goes on.
					wait(timeStep);
				} catch (Exception e) {
				}
				// a stays 1 unless the state branches below change it. Each numerator is cast to
				// int before it is divided by the state name's hashCode, so the division is
				// integer division and any fraction is dropped.
				double a=1;
				if(BioCog instanceof BioThread){
					BioThread thread=(BioThread)BioCog;
					DynamicMood dm=thread.getCurrentmood();
					nrg=dm.getParameter("energy");
					if(thread.getState()==Thread.State.NEW){
						a=(int)(nrg*3)/(Thread.State.NEW.name().hashCode());
					}
					else
						if(thread.getState()==Thread.State.RUNNABLE){
							a=(int)(nrg*4)/(Thread.State.RUNNABLE.name()).hashCode();
						}
						else
							if(thread.getState()==Thread.State.TIMED_WAITING){
								a=(int)(nrg*2)/(Thread.State.TIMED_WAITING.name()).hashCode();
							}
							else
								if(thread.getState()==Thread.State.WAITING){
									a=(int)(nrg*1)/(Thread.State.WAITING.name()).hashCode();
								}
								else
									if(thread.getState()==Thread.State.BLOCKED){
										a=(int)(nrg*5)/(Thread.State.BLOCKED.name()).hashCode();
									}
									else
										if(thread.getState()==Thread.State.TERMINATED){
										}
					
					// waittime scales the next wait; for example, 0.5 gives a wait of 5000 ms.
					timeStep=(long)(10000*dm.getParameter("waittime"));
					econs();
					double[] data=dm.getArrayPredictor(0);
					if(data.length!=0){
						double[] predict=Eval(data);
						for(int b=0;b<predict.length;b++)
							predict[b]=a*predict[b];
						// Adds a to nrg and takes away a random share of the consumption before
						// the array update.
						update(a);
						// update(predict) changes nrg as well as producing the values stored in
						// register 1, the energy predictor.
						dm.setArrayPredictor(1,update(predict));
						CommCenter.showBioData("Energy: '"+dm.getName()+" dependency: "+dm.dependency+"',  real evaluated: "+nrgfunct(nrg)+", real: "+nrg);
						// The first cycle that has data only creates the Strategy; later cycles
						// step it with the combined evaluation.
						if(strategy==null){
							strategy=new Strategy(dm);
						}
						else
							strategy.step(singleReturnEval(data));
					}
					// setParameter only changes names that already exist, so if the mood has no
					// "energy" entry, nothing is stored.
					dm.setParameter("energy", nrg);
				}
				else
					if(BioCog instanceof FenlaDor){
						FenlaDor noThread=(FenlaDor)BioCog;
						DynamicMood dm=noThread.getCurrentmood();
						nrg=dm.getParameter("energy");
						timeStep=(long)(10000*dm.getParameter("waittime"));
						double[] data=dm.getArrayPredictor(0);
						econs();
						if(data.length!=0){
							double[] predict=Eval(data);
							dm.setArrayPredictor(1,update(predict));
							CommCenter.showBioData("Energy:"+dm.getName()+" dependency: "+dm.dependency+" evaluated: "+nrgfunct(nrg)+" amount: "+nrg);
							if(strategy==null){
								strategy=new Strategy(dm);
							}
							else
								strategy.step(singleReturnEval(data));
							
						}
						dm.setParameter("energy", nrg);
					}
			}
		}
	}
	
	public void energyModified(EnergyPrimitive Ep) {
		// With x = optnrg/hashCode and a random r in [0,1), the net change is x*(1-r), so it takes
		// the sign of the name's hash.
		nrg+=optnrg/Ep.getName().hashCode();
		nrg-=optnrg/Ep.getName().hashCode()*Math.random();
	    
	}

	public void econs(){
		nrg-=optnrg*nrgConsCoeff*Math.random();
	}
	
	/**
	 * Ratio of the target to ten times the current level; for example, nrg 0.5 gives 1/5 = 0.2.
	 */
	public double state(){
		return optnrg/(10*nrg);
	}

	private void update(double state){
		nrg+=state;
		nrg-=optnrg*nrgConsCoeff*Math.random();
	}

	/**
	 * The first loop grows nrg by each state value times the coefficient and removes a random
	 * share. The second builds values from the updated nrg, the index and random draws. The third
	 * keeps nrgfunct(value) when it beats nrgfunct(nrg), and otherwise uses 1 minus it. Each
	 * nrgfunct call shifts the radius history, so the two calls per element see different radii.
	 */
	private double[] update(double[] state){
		double[] result=new double[state.length];
		for(int a=0;a<state.length;a++){
			nrg+=state[a]*nrg*nrgConsCoeff;
			nrg-=nrg*nrgConsCoeff*Math.random();
		}
		for(int a=0;a<state.length;a++){
			result[a]=nrg*state[a]*nrgConsCoeff*Math.sqrt(Math.pow(a*state[a]*nrg*Math.random()-
					(a+1)*state[a]*nrg*Math.random(),2));
		}
		for(int a=0;a<result.length;a++){//here we predicting states
			if(nrgfunct(nrg)<nrgfunct(result[a]))
				result[a]=nrgfunct(result[a]);
			else
				result[a]=1-nrgfunct(result[a]);
		}
		return result;
	}

	/**
	 * Maps each signal value s to nrgfunct(5*s + nrg - r), with a fresh random r for each element.
	 */
	private double[] Eval (double[] signal){
		double[] res=new double[signal.length];
		double[] predict=new double[signal.length];
		for(int a=0;a<signal.length;a++){
			predict[a]=5*signal[a]+(nrg-Math.random());
		}
		for(int a=0;a<predict.length;a++){
			res[a]=nrgfunct(predict[a]);
		}
		return res;
	}

	/**
	 * Multiplies the nrgfunct scores instead of adding them, then divides the product by the
	 * number of signals.
	 */
	private double singleReturnEval (double[] signal){
		double result=1;
		double[] predict=new double[signal.length];
		for(int a=0;a<signal.length;a++){
			predict[a]=5*signal[a]+(nrg-Math.random());
		}
		for(int a=0;a<predict.length;a++){
			result*=nrgfunct(predict[a]);
		}
		
		return result/predict.length;
	}

	/**
	 * Starts from the distance between nrg and optnrg and builds rlength values, each from the one
	 * before with random factors; returns the mean of their nrgfunct scores.
	 */
	public double unitEval (){
		double result=0;
		double[] predict=new double[rlength];
		predict[0]=Math.sqrt(Math.pow(nrg-optnrg, 2));
		for(int a=1;a<rlength;a++){
			predict[a]=nrg*Math.random()*Math.floor(Math.sqrt(Math.pow(a*predict[a-1]*Math.random()-
					(a+1)*Math.random()*predict[a-1],2))
					+1);
		}
		for(int a=0;a<predict.length;a++){
			predict[a]=nrgfunct(predict[a]);
			result+=predict[a];
		}
		return result/predict.length;
	}
	private long EvalTime(long period){
		long result=0;
		double predict=period;
		predict=5*period+(nrg-Math.random());
		result=(long)(period*nrgfunct(predict));
		return result;
	}

	/**
	 * exp(-(val-optnrg)^2) is divided by 2*radius^2, where radius is the history mean plus 1 from
	 * shiftVal, so every call also moves the history.
	 */
	private double nrgfunct(double val){
		double radius=Math.pow((optnrg-nrg),2);
		radius=shiftVal(radius,this.radius);
		return Math.exp(-Math.pow((val-optnrg),2))/(2*Math.pow(radius, 2));
	}

	/**
	 * Shifts arr one place right, drops its last entry, stores a at index 0 and returns the mean
	 * of the new contents plus 1. For example, [1,2,3] with a=4 becomes [4,1,2] and returns 7/3+1.
	 */
	private double shiftVal(double a, double[] arr){
		double dump=0;
		for(int b=arr.length-1;b>0;b--){
			arr[b]=arr[b-1];
			dump+=arr[b-1];
		}
		arr[0]=a;
		dump+=arr[0];
		dump=dump/arr.length+1;
		return dump;
	}
}
