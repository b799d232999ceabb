/*
 * Holds an array of complex values and transforms it in place. set loads the values, giving real
 * inputs an imaginary part of 0, and forwardFFT rewrites them. show and getMeasured then read the
 * running sum of squared moduli.
 */
package qcnn;

public class Fourier {
	
	public void set(Complex[] cx){
		this.cx=cx;
	}
	
	public void set(double[] data){
		cx= new Complex[data.length];
		for (int i=0;i<cx.length;i++){
			cx[i]= new Complex(data[i],0);
		}
	}
	
	public void show(){
		double result=0;
		for(int i=0;i<cx.length;i++){
			result+=cx[i].modulusSquared();
		}
		System.out.println();
		System.out.println("!!!! "+result+" !!!");
		System.out.println();
	}
	
	public int getMeasured(double threshold){
		double result=0;
		for(int i=0;i<cx.length;i++){
			result+=cx[i].modulusSquared();
			// Returns the first index at which the running squared modulus reaches threshold, e.g.
			// moduli {0.2, 0.5, 0.3} with threshold 0.6 give 1. If the threshold is never reached,
			// it returns cx.length.
			if(result>=threshold) return i;
		}	
		return cx.length;
	}

	
	public void forwardFFT(){

		 // number of butterfly stages: log2 of the data length
		 int m   = 31 - Integer.numberOfLeadingZeros(cx.length);
		 long i1,j,i,l,l1,l2;  
		 double c1,c2,z; 
		 double u1,u2,t1,t2;


		 // n is 2^m, so when the length is not a power of two only the first n entries are
		 // transformed.
		 long n = 1L;
		 for (i=0; i<m; i++) 
			 n *= 2L;

		 long n2 = n >> 1;
		 j = 0;
		for (i=0; i<n-1; i++) {
      			// This loop reorders entries by bit reversal: for n=8, index 1 (001) swaps with 4
      			// (100) and index 3 (011) swaps with 6 (110).
      			if (i < j) {
         			Complex t = cx[(int)i];
				cx[(int)i]  = cx[(int)j];
				cx[(int)j]  = t;
			}
			long k = n2;			
    			while (k <= j)               
        			{j -= k; k >>= 1;}
    			j += k;
		}


		// (c1,c2) starts as the rotation by pi and is halved at each stage by half-angle formulas,
		// while (u1,u2) steps through the twiddle factors within a stage.
		c1 = -1;
		c2 = 0;
		l2 = 1;
		for (l=0; l<m; l++) {
			l1 = l2;
			l2 <<= 1;
			u1 = 1;
			u2 = 0;
			for (j=0; j<l1; j++) {
           			for (i=j; i<n; i+=l2) {
               				i1 = i + l1;
					t1 = u1 * cx[(int)i1].re - u2 * cx[(int)i1].im;
               				t2 = u1 * cx[(int)i1].im + u2 * cx[(int)i1].re;
               				cx[(int)i1].re = cx[(int)i].re - t1; 
					cx[(int)i1].im = cx[(int)i].im - t2;
               				cx[(int)i].re += t1;
					cx[(int)i].im += t2;
      				}
       				z =  u1 * c1 - u2 * c2;
       				u2 = u1 * c2 + u2 * c1;
       				u1 = z;
			}
       			c2 = Math.sqrt((1.0 - c1) / 2.0);
       			if (direction == 1) 
           				c2 = -c2;
       			c1 = Math.sqrt((1.0 + c1) / 2.0);
		}

		// Dividing by sqrt(n) keeps unchanged the sum of squared moduli that show prints.
		if (direction == 1) {
			for (i=0; i<n; i++) {
				cx[(int)i].re /= Math.sqrt(n);
				cx[(int)i].im /= Math.sqrt(n);
			} 
		}
		return;
	}
	
	Complex cx[];
	
	int length=0;

	int direction	= 1;			
   }
