// Stand-in for the Quark2 quantum-circuit simulator (not served): how a gate is drawn.
package Quark2.Gates.Implementation;

public class GateStyle {

    public GateStyle(int style, String label) {
    }
}
