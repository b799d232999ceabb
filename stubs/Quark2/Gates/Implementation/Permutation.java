// Stand-in for the Quark2 quantum-circuit simulator (not served): a gate reordering the qubits
// (1-based permutation). Plain stand-in, it simulates nothing.
package Quark2.Gates.Implementation;

import Quark2.Gates.GateComponent;

public class Permutation extends GateComponent {

    public Permutation(int numberOfQubits, int[] permutation) {
    }
}
