// Stand-in for the Quark2 quantum-circuit simulator (not served): a one-qubit gate given by its
// 2x2 matrix, on target, with control qubits. Plain stand-in, it simulates nothing.
package Quark2.Gates.Implementation;

import Quark2.Gates.GateComponent;
import com.imsl.math.Complex;

public class SpecialGate extends GateComponent {

    public SpecialGate(int numberOfQubits, int target, int[] qubits, int[] controls,
            Complex m00, Complex m01, Complex m10, Complex m11, double factor, GateStyle style) {
    }
}
