// Stand-in for the Quark2 quantum-circuit simulator (not served): a register of numberOfQubits
// qubits. Plain stand-in: it keeps no amplitudes, so the state calls change nothing.
package Quark2.Gates;

public class QuantumRegister {

    public int numberOfQubits;

    public QuantumRegister(int numberOfQubits) {
        this.numberOfQubits = numberOfQubits;
    }

    public void doGroundState() {
    }

    public void doPreparedState() {
    }

    public void firstToReal() {
    }
}
