// Stand-in for the Quark2 quantum-circuit simulator (not served): the identity gate.
package Quark2.Gates.Implementation;

import Quark2.Gates.GateComponent;

public class Id extends GateComponent {
}
