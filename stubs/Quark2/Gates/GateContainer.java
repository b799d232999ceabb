// Stand-in for the Quark2 quantum-circuit simulator (not served): a named container that keeps
// the gates added to it, in order.
package Quark2.Gates;

import java.util.ArrayList;
import java.util.List;

public class GateContainer extends GateComponent {

    private final String name;
    private final List<GateComponent> components = new ArrayList<GateComponent>();

    public GateContainer(String name, int level) {
        this.name = name;
    }

    public void addGateComponent(GateComponent gate) {
        components.add(gate);
    }
}
