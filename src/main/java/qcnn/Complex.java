package qcnn;

/**
 * Mutable complex number: Fourier.forwardFFT rewrites re and im in place.
 */
public class Complex {

	public double re;

	public double im;

	public Complex(double re, double im){
		this.re=re;
		this.im=im;
	}

	public double modulusSquared(){
		return re*re+im*im;
	}
}
