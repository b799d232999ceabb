// Stand-in for the commercial IMSL/JMSL class com.imsl.math.Complex (not served): the constructor
// that nordedex.qBrain calls, keeping the value.
package com.imsl.math;

public class Complex {

    private final double re, im;

    public Complex(double re, double im) {
        this.re = re;
        this.im = im;
    }
}
