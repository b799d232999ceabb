package brain.hedonic;

import java.util.Vector;

/*
* SLFStrategy: the representation of action strategy as felt by the entity
*/

class SLFStrategy extends MModule {
	
	private double [] radius;
	private double [] strategy;
	private Vector Actions;
	
	/**
	 * memSize sets the length of both the radius and strategy histories.
	 */
	SLFStrategy(int mmsec, int memSize){
		super(mmsec);
		radius = new double[memSize];
		strategy = new double[memSize];
		Actions = new Vector(); 
	}
	
	void process(){
		
	}
	
}
