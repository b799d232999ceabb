// Stand-in for the Quark2 quantum-circuit simulator (not served): the Hadamard gate on one qubit of a
// register of numberOfQubits qubits. Plain stand-in, it simulates nothing.
package Quark2.Gates.Implementation;

import Quark2.Gates.GateComponent;

public class Hadamard extends GateComponent {

    public Hadamard(int numberOfQubits, int qubit) {
    }
}
