package qcnn;

/**
 * Discrete Fourier transform over complex arrays: radix-2 halving while the length is even,
 * a direct sum for odd lengths. The transform is not scaled; ifft scales by 1/n.
 */
public class FastFT {

	public static complex[] fft(complex[] x){
		int n=x.length;
		complex[] y=new complex[n];
		if(n%2==1||n==0){
			for(int k=0;k<n;k++){
				y[k]=new complex(0,0);
				for(int j=0;j<n;j++){
					double a=-2*Math.PI*k*j/n;
					y[k]=y[k].plus(x[j].times(new complex(Math.cos(a),Math.sin(a))));
				}
			}
			return y;
		}
		complex[] even=new complex[n/2];
		complex[] odd=new complex[n/2];
		for(int j=0;j<n/2;j++){
			even[j]=x[2*j];
			odd[j]=x[2*j+1];
		}
		even=fft(even);
		odd=fft(odd);
		for(int k=0;k<n/2;k++){
			double a=-2*Math.PI*k/n;
			complex t=odd[k].times(new complex(Math.cos(a),Math.sin(a)));
			y[k]=even[k].plus(t);
			y[k+n/2]=even[k].minus(t);
		}
		return y;
	}

	public static complex[] ifft(complex[] x){
		complex[] y=new complex[x.length];
		for(int i=0;i<x.length;i++) y[i]=x[i].conjugate();
		y=fft(y);
		for(int i=0;i<y.length;i++) y[i]=y[i].conjugate().times(1.0/y.length);
		return y;
	}

	/**
	 * Simulated measurement: returns index i with probability |x_i|^2/total, or x.length when
	 * the draw falls beyond the summed squares (total larger than their sum).
	 */
	public static int getMeasured(double total, complex[] x){
		double r=Math.random()*total;
		double sum=0;
		for(int i=0;i<x.length;i++){
			sum+=x[i].modulusSquared();
			if(r<sum) return i;
		}
		return x.length;
	}
}
