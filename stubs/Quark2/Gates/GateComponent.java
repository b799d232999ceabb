// Stand-in for the Quark2 quantum-circuit simulator (not served): common type of gates and
// gate containers. Plain stand-in, it simulates nothing.
package Quark2.Gates;

public class GateComponent {
}
