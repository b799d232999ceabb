// Stand-in for the Quark2 quantum-circuit simulator (not served): the view of a gate container.
package Quark2.Views;

public class GateContainerView {
}
