// Stand-in for the Quark2 quantum-circuit simulator (not served): the simulation that
// nordedex.SimulationCare steps through. Plain stand-in: it holds no circuit, so stepping ends
// at once.
package Quark2;

import Quark2.Gates.GateComponent;
import Quark2.Gates.QuantumRegister;
import java.util.Observable;

public class Simulation extends Observable {

    public GateComponent next;
    public QuantumRegister QZ;

    public void initnext() {
        next = null;
    }

    public void next() {
        next = null;
    }
}
