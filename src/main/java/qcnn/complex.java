/*
 * An immutable complex number. Every arithmetic method returns a new instance and leaves both
 * operands unchanged, so a result must be assigned to be kept. main exercises the operations.
 */
package qcnn;

public class complex {
    private final double re;   
    private final double im;   

    
    public complex(double real, double imag) {
        re = real;
        im = imag;
    }

  
    public String toString() { return re + " + " + im + "i"; }

  
    public double abs() { return Math.sqrt(re*re + im*im); }   

    
    public complex plus(complex b) {
        complex a = this;             
        double real = a.re + b.re;
        double imag = a.im + b.im;
        complex sum = new complex(real, imag);
        return sum;
    }

    
public complex minus(complex b) {
        complex a = this;
        double real =a.re -b.re;
        double imag =a.im -b.im;
        complex diff =new complex(real, imag);
     return diff;
    }



public complex times(complex b) {
        complex a =this;
        // Uses (a+bi)(c+di) = (ac-bd) + (ad+bc)i.
        double real =a.re *b.re -a.im *b.im;
        double imag =a.re *b.im +a.im *b.re;
        complex prod =new complex(real, imag);
        return prod;
    }

  

public complex times(double alpha) {
        return new complex(alpha*re , alpha*im);
    }

    
public complex conjugate() { return new complex(re, -im); }



    
public static complex plus(complex a, complex b) {
        double real = a.re +b.re;
        double imag = a.im +b.im;
complex sum =new complex(real, imag);
return sum;
    }

public double modulus(){
// Gives the same value as abs.
return Math.sqrt(re*re +im*im);
}

public double modulusSquared(){
return re*re +im*im;
}

    public static void main(String[] args) {
        complex a = new complex(5.0, 6.0);
        System.out.println("a = " + a);
        complex b = new complex(-3.0, 4.0);
        System.out.println("b = " + b);
        // Here (-3+4i)(5+6i) gives -39 + 2i. Its conjugate is -39 - 2i, |b| is 5, and a+b is 2 +
        // 10i.
        complex c = b.times(a);
System.out.println("c = " + c);
complex d = c.conjugate();
System.out.println("d = " + d);
double e = b.abs();
System.out.println("e = " + e);
complex f = a.plus(b);
System.out.println("f = " + f);
complex g = plus(a, b);
System.out.println("g = " + g);
    }

}
