/*
 * Builds a gate tree named "Brain" over a 10-qubit register, and both constructors build it the
 * same way through init. init adds an identity gate and an H container with a Hadamard on each
 * qubit, numbered from 1. It then adds an M container with a Measure on each qubit, and a DFT
 * container. The DFT container reverses the qubit order with a permutation. Then, for each qubit i
 * from the highest down to 2, it applies a Hadamard on i and controlled phase gates on qubits j
 * from the highest down to i, each controlled by qubit i-1. A last Hadamard on qubit 1 follows,
 * and the register is reset to its ground state.
 */
package nordedex;

import Quark2.Gates.GateComponent;
import Quark2.Gates.GateContainer;
import Quark2.Gates.Implementation.GateStyle;
import Quark2.Gates.Implementation.Hadamard;
import Quark2.Gates.Implementation.Id;
import Quark2.Gates.Implementation.Measure;
import Quark2.Gates.Implementation.Permutation;
import Quark2.Gates.Implementation.SpecialGate;
import Quark2.Gates.QuantumRegister;
import Quark2.ParseXML.ParseXML;

import fenlador.BioThread;

import com.imsl.math.Complex;

import java.util.Vector;

public final class qBrain extends BioThread{
    
    public static GateComponent next;
    Vector Observers;
    
    public qBrain(String name) {
        super(name);
        gates = new GateContainer("Brain", 0);
        register = new QuantumRegister(10);
        init();
    }

    public qBrain(){
        gates = new GateContainer("Brain", 0);
        register = new QuantumRegister(10);
        init();
    }
    
    public void updateRegister(int[] values){
    }

    private void init() {
        int number=register.numberOfQubits;

        // theta[k] is pi/2^k for k from 1 to 14. The largest index used below is j-i+1 = n-1,
        // which is 9 for ten qubits.
        double[] theta=new double[15];
        for(int i=1;i<15;i++)
            theta[i]=Math.PI/Math.pow(2,i);


        int ybits=1;
        while(Math.pow(2,ybits)<number){
            ybits++;
        }
       
        int numberOfQubits= register.numberOfQubits;
        //ID
        gates.addGateComponent(new Id());
         // H
        GateContainer H=new GateContainer("H",1);
        gates.addGateComponent(H);
        for(int i=1; i<=numberOfQubits; i++){
            System.out.println(i);
            H.addGateComponent(new Hadamard(numberOfQubits, i));
        }
        //M
        GateContainer M=new GateContainer("M",1);
        gates.addGateComponent(M);
        // Qubits are numbered from 1, as for the Hadamards: one Measure gate each.
        for(int i=1;i<=numberOfQubits;i++)
            M.addGateComponent(new Measure(numberOfQubits, i));
        
        
        GateContainer DFT=new GateContainer("DFT",1);
        gates.addGateComponent(DFT);
        // Permutation
        int permu[]=new int[numberOfQubits];
        // permu maps position i to n-i. For ten qubits it is 10, 9, ..., 1, a full reversal.
        for(int i=0; i<numberOfQubits; i++) permu[i]=numberOfQubits-i;
        for(int i=numberOfQubits; i<numberOfQubits; i++) permu[i]=i+1;
        DFT.addGateComponent(new Permutation(numberOfQubits, permu));
        
        for(int i=numberOfQubits; i>1; i--){
            DFT.addGateComponent(new Hadamard(numberOfQubits, i));
            for(int j=numberOfQubits; j>=i; j--){
                int[] controls=new int[1];
                // When j equals i, the last Complex argument is i itself, which equals cos+i·sin
                // of theta[1] = pi/2. Otherwise the phase uses theta[j-i+1], cast to float, so it
                // halves as j moves away from i.
                if(j-i+1==1){
                    controls[0]=i-1;
                    DFT.addGateComponent(new SpecialGate(numberOfQubits,
                            j, ParseXML.parseQubitString(""), controls, new Complex(1.0,0), new Complex(0.0,0), new Complex(0.0,0), new Complex(0.0, 1.0), 1.0, new GateStyle(1, "T")));
                }
                else{
                    controls[0]=i-1;
                    DFT.addGateComponent(new SpecialGate(numberOfQubits,
                            j, ParseXML.parseQubitString(""), controls, new Complex(1.0,0), new Complex(0.0,0), new Complex(0.0,0), new Complex((float)Math.cos(theta[j-i+1]),(float)Math.sin(theta[j-i+1])), 1.0, new GateStyle(1, "T")));
                }
            }
        }
        DFT.addGateComponent(new Hadamard(numberOfQubits, 1));
        register.doGroundState();
    }

    @Override
    public void run() {
        
    }
    /**
     * Field initializers run before the constructor body, so these objects are replaced when a
     * constructor assigns gates and register again.
     */
    GateContainer gates=new GateContainer("Brain",0);
    QuantumRegister register=new QuantumRegister(10);
    
}
