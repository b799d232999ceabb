// Stand-in for the Quark2 quantum-circuit simulator (not served): the Measure gate on one qubit of a
// register of numberOfQubits qubits. Plain stand-in, it simulates nothing.
package Quark2.Gates.Implementation;

import Quark2.Gates.GateComponent;

public class Measure extends GateComponent {

    public Measure(int numberOfQubits, int qubit) {
    }
}
