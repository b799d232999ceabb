/*
 * A two-layer perceptron. In copies an input vector and computes hidden and output activations
 * into column 0 of hiddenLayer and outputLayer, with dsigmoid of each in column 1, then returns
 * the outputs. learn backpropagates an error vector through those stored activations, updates
 * inconex and outconex, and clears the layers with Clean. learn must therefore follow In for the
 * same sample. In also passes both activation sets through FastFT and tallies getMeasured indices
 * over wavePeriod rounds.
 */
package qcnn;

public class QPecep {

	public double[] In(double[] entry){
		for(int i=0;i<this.inputLayer.length;i++){ 
			this.inputLayer[i] = entry[i];
			this.lastInput[i] = entry[i];
		}
	
		for (int i=0;i<this.hiddenLayer.length;i++){
			this.hiddenLayer[i][0]=0.0;
			
			for(int j=0;j<this.inputLayer.length;j++){
				this.hiddenLayer[i][0]=this.hiddenLayer[i][0]+this.inputLayer[j]*this.inconex[i][j]; 
			}
			
			this.hiddenLayer[i][0]=eval(this.hiddenLayer[i][0]);
			
			this.hiddenLayer[i][1]=dsigmoid(this.hiddenLayer[i][0]);
		}

		
complex[] normpercept = new complex[this.hiddenLayer.length];
		for(int i=0;i<this.hiddenLayer.length;i++){
			normpercept[i]=new complex(this.hiddenLayer[i][0],0);
		}
		complex[] fft = FastFT.fft(normpercept);
	
		double max =0;
		for(int i=0; i<fft.length;i++){
			max+=fft[i].modulusSquared();
		}
	
		int[] rankh = new int[fft.length]; 
		
		// Each round records the index returned for the total squared modulus; indices at or
		// beyond the array length are not counted.
		for(int i =0; i<this.wavePeriod;i++){
			int m = FastFT.getMeasured(max, fft);
			if(m<rankh.length) rankh[m]++;
		}	

	
		for(int j=0;j<this.outputLayer.length;j++){ 
			outputLayer[j][0]=0.0; 
			for(int k=0;k<this.hiddenLayer.length;k++){ 
				outputLayer[j][0]+=this.outconex[j][k]*this.hiddenLayer[k][0]; 
			}
			outputLayer[j][0]=eval(outputLayer[j][0]); 
			
			outputLayer[j][1]=dsigmoid(outputLayer[j][0]);
			
			this.percept[j]=outputLayer[j][0]; 
		}
	
		normpercept = new complex[this.percept.length];
			for(int i=0;i<this.percept.length;i++){
				normpercept[i]=new complex(this.outputLayer[i][0],0);
			}
		complex[] ffto = FastFT.fft(normpercept);
	
		double maxo =0;
		for(int i=0; i<ffto.length;i++){
			maxo+=ffto[i].modulusSquared();
		}
	
		int[] rankho = new int[ffto.length]; 
		
		for(int i =0; i<this.wavePeriod;i++){
			int m = FastFT.getMeasured(maxo, ffto);
			if(m<rankho.length) rankho[m]++;
		}	
		
double result=0;
		double out[]=new double[rankho.length];
		for(int i=0;i<rankho.length;i++) result+=Math.pow(rankho[i],2);
			for(int i=0;i<ffto.length;i++){
				ffto[i].times(1-out[i]);
}
		FastFT.ifft(ffto);

return this.percept;
	}
		
	private void Clean(){
		for(int i=0;i<this.inputLayer.length;i++){
			this.inputLayer[i]=0.0;
		}
		for(int i=0;i<this.hiddenLayer.length;i++){
			this.hiddenLayer[i][0]=0.0;
			this.hiddenLayer[i][1]=0.0;
		}
		for(int i=0;i<this.outputLayer.length;i++){
			this.outputLayer[i][0]=0.0;
			this.outputLayer[i][1]=0.0;
		}
	}
	
	private double eval(double entry){
		if(this.function=="sig")
			return sigmoid(entry);
		else return gauss(entry);
	}
	
	/**
	 * sigmoid(0) is 0.5, and the factor 2 makes the slope at 0 equal 0.5.
	 */
	public double sigmoid(double entry){
		return 1/(1+Math.exp(-2*entry));
	}
	
	/**
	 * Takes an activation rather than a raw sum: 0.5 gives 0.25.
	 */
	public double dsigmoid(double entry){
		return (1-entry)*entry;
	}
	
	/**
	 * gauss(0) is 1 and gauss(1) is about 0.607.
	 */
	public double gauss(double entry){
		return Math.exp(-Math.pow(entry,2)/2);
	}
	
	/**
	 * Rescales each value to |x| divided by the vector's norm: {3, 4} gives squares 9 and 16 with
	 * sum 25, then 0.6 and 0.8. If the squares already sum to 1, they are returned unrooted.
	 */
	private double[] normalize(double data[]){
		double dummy=0;
		double[] result=new double[data.length];
		for(int i=0;i<data.length;i++){
			result[i]=Math.pow(data[i],2);
			dummy+=result[i];
		}
		if(dummy==1) return result;
		else {
			dummy=result.length/dummy;
			for(int i=0;i<result.length;i++){
				result[i]=Math.sqrt(result[i]*dummy/result.length);
			}
			return result;
		}
	}
	
	public void learn(double[] error){
		double[] outerr=new double[error.length];
		double[] hiderr=new double[hiddenLayer.length];
		for(int i=0;i<error.length;i++){
			// The output delta uses 0.5*(1-o^2) as its slope factor: error 0.2 with o=0.5 gives
			// 0.075.
			outerr[i]=0.5*error[i]*(1-Math.pow(outputLayer[i][0],2));
		}
		for(int i=0;i<hiddenLayer.length;i++){
			hiderr[i]=0.0;
			for(int j=0;j<outputLayer.length;j++){
				hiderr[i]+=this.outconex[j][i]*outerr[j];
			}
			// Each hidden delta is the output deltas weighted back through outconex, then scaled
			// the same way.
			hiderr[i]*=(1-Math.pow(hiddenLayer[i][0],2))*0.5;
		}
		for (int i=0;i<hiddenLayer.length;i++){
			for(int j=0;j<outputLayer.length;j++){
				// Each weight moves by learn (0.1) times the receiving delta times the activation
				// feeding it.
				outconex[j][i]=outconex[j][i]+this.learn*outerr[j]*hiddenLayer[i][0];
			}
		}
		for(int j=0;j<inputLayer.length;j++){
			for(int i=0;i<hiddenLayer.length;i++){

				inconex[i][j]+=this.learn*hiderr[i]*inputLayer[j];
			}
		}
		
// After clearing, a second learn without an In in between sees zero activations and inputs, so it
// leaves every weight unchanged.
this.Clean();
	}

	public QPecep(int x, int y, int z){
			
		this.inputLayer=new double[x];
		
		this.lastInput=new double[x];
		
this.hiddenLayer= new double[z][3];
		
		this.outputLayer= new double[y][3];
		
		this.percept = new double[y];
		
		this.inconex=new double[z][x];
		
		this.outconex=new double[y][z];
		
this.qmem1=new Complex[2^z];
		
		this.qmem2=new Complex[2^y];
		Random R=new Random();
		for(int i=0;i<z;i++){
			for(int j=0;j<x;j++)
				this.inconex[i][j]=2*R.nextDouble()-1;
			for(int k=0;k<y;k++){
				this.outconex[k][i]=2*R.nextDouble()-1;
			}
		}
		

		this.midNRG = Emid(x,y);

f = new Fourier();
}

	public double Emid(int x, int y){

		// The result is 3x + y + 2x^2 + 2xy*rand; for x=10 and y=16 that is 246 plus up to 320
		// times a random fraction.
		double result = x+x*2 +y;
		
		result+=x*x*2 +x*y*2*Math.random();
	
		return result;
	}
		
	public double getNRG(){
		return this.midNRG;
	}
	
	private void setEnergy(){
		
	}
	
	private FFT fft;
	
	private Fourier f;
	
	private int wavePeriod=50;
	
	private double[] inputLayer;
	
	private double[][] hiddenLayer;
	
	private double[][] outputLayer;
	
	private double[][] inconex;

	private double[][] outconex;
	
	private double learn=0.1;

private double percept[];
	
	private double[] lastInput;
	
	private double midNRG;
	
	private String function="sig";
	
	private Complex[] qmem0;
	
	private Complex[] qmem1;
	
	private Complex[] qmem2;


}
