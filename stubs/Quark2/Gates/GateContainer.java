// Stand-in for the Quark2 quantum-circuit simulator (not served): a named container of gates.
// Plain stand-in, it keeps nothing.
package Quark2.Gates;

public class GateContainer extends GateComponent {

    public GateContainer(String name, int level) {
    }

    public void addGateComponent(GateComponent gate) {
    }
}
