/*
 * Tracks training error. setError turns each error vector into a mean squared error, stores it in
 * a 500-entry history and averages that history into statError, which done compares against 1e-4.
 * init resets the counters and must run before setError; the constructor calls it.
 */
package qcnn;

class ErrorHandler {

	public ErrorHandler(int size){
		errorInput=new double[size];
		this.init();
	}
	
	public void init(){
		this.localError=0.0; 

		this.statError=1.0; 

		this.totalSteps=0;
		
		this.historyPointer=0; 
		
		this.history=new double[this.historyLength];
	}

	public void setError(double errorInput[]){
		
		this.localError=0; 
		
		for(int i=0;i<errorInput.length;i++){
			
			// Each entry is squared before averaging: {0.1, -0.3} gives 0.01 and 0.09, so
			// localError is 0.05.
			this.errorInput[i]=Math.pow(errorInput[i],2); 
			
			this.localError+=this.errorInput[i];
		}
		
		this.localError/=errorInput.length; 
		
		if( this.historyPointer < this.historyLength){ 
			
			this.history[this.historyPointer]=this.localError; 
		} else {
			
			this.shiftHistory();
			
			this.history[this.historyPointer]=this.localError;
		}
		
		
		this.statError=0; 

		for(int i=0;i<this.historyPointer;i++) 
			this.statError+=this.history[i];
		
		this.statError/=this.historyPointer; 
	
		this.totalSteps++; 

		this.historyPointer++; 
		
		System.out.println("Steps: "+ 
				this.totalSteps+
				" Current error: "+
				this.localError+ 
				" Overall Error "+ 
				this.statError 
				);
	}
	
	private void shiftHistory(){
		// When the history is full, the newer half moves to the front, the upper half is zeroed
		// and writing resumes at index 251.
		for(int i=historyLength/2;i<historyLength;i++){
			this.history[i-historyLength/2]=this.history[i];
			this.history[i]=0;
		}
		this.historyPointer=historyLength/2+1;
	}

	/**
	 * Stores only into slot 0 and leaves history, statError and the step count unchanged.
	 */
	public void setError(double errorInput){
		this.errorInput[0]=errorInput;
	}
	
	
	public boolean done(){
		if(Math.abs(this.statError)<sigma) 
			return true;
		return false;
	}
	
	
	private double errorInput[]=null; 
	
	private double localError; 
	
	private double statError; 
	
	private double history[]=null; 
	
	private int historyPointer=0;
	
	private int historyLength=500; 
	
 
	private int totalSteps=0; 
	
	private double sigma=1E-4; 
}
