// Stand-in for the commercial IMSL/JMSL class com.imsl.math.Complex (not served): the constructor
// that nordedex.qBrain calls. Plain stand-in, nothing reads the value.
package com.imsl.math;

public class Complex {

    public Complex(double re, double im) {
    }
}
