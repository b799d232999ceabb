// Stand-in for the Quark2 quantum-circuit simulator (not served): a register of numberOfQubits
// qubits. Plain stand-in: it keeps no amplitudes, so the state calls only record which state
// was asked for.
package Quark2.Gates;

public class QuantumRegister {

    public int numberOfQubits;
    private String state = "ground";

    public QuantumRegister(int numberOfQubits) {
        this.numberOfQubits = numberOfQubits;
    }

    public void doGroundState() {
        state = "ground";
    }

    public void doPreparedState() {
        state = "prepared";
    }

    public void firstToReal() {
    }
}
