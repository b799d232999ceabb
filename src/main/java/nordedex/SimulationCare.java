/*
 * Puts six buttons on the panel, each handled by actionPerformed. Each handler runs one step on
 * the shared Simulation and then calls notifyObservers so the views redraw. An AWT Button's action
 * command defaults to its label, so the labels given here are the strings that actionPerformed
 * tests.
 */
package nordedex;

import Quark2.Simulation;

import java.awt.Button;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SimulationCare implements ActionListener{
    Simulation simulation;
    public SimulationCare(Simulation simulation,Panel panel) {
        this.simulation=simulation;
        Button forwardButton = new Button("Forward");
        forwardButton.addActionListener(this);
        Button toEndButton = new Button("To the End");
        toEndButton.addActionListener(this);
        Button toStartButton = new Button("To the Start");
        toStartButton.addActionListener(this);
        Button firstToRealButton = new Button("First to real");
        firstToRealButton.addActionListener(this);
        Button groundStateButton = new Button("Ground State");
        groundStateButton.addActionListener(this);
        Button preparedStateButton = new Button("Prepared State");
        preparedStateButton.addActionListener(this);
        // The panel shows the buttons in the order they are added, not the order they were
        // created.
        panel.add(preparedStateButton);
        panel.add(groundStateButton);
        panel.add(toStartButton);
        panel.add(forwardButton);
        panel.add(toEndButton);
        panel.add(firstToRealButton);
    }

    public void actionPerformed(ActionEvent e) {
        try{
            // The tests are separate ifs rather than else-ifs, but a command matches only one
            // label. Any exception from a step is caught and dropped, and the notify call in that
            // branch is then skipped.
            if (e.getActionCommand() == "Forward") {
                simulation.next();
                simulation.notifyObservers();
            }
            if (e.getActionCommand() == "Ground State") {
                simulation.QZ.doGroundState();
                simulation.notifyObservers();
            }
            if (e.getActionCommand() == "Prepared State") {
                simulation.QZ.doPreparedState();
                simulation.notifyObservers();
            }
            if (e.getActionCommand() == "To the Start") {
                simulation.initnext();
                simulation.notifyObservers();
            }
            if (e.getActionCommand() == "To the End") {
                // Calls next until the simulation's next field is null, which runs every remaining
                // step before a single notify.
                while(simulation.next!=null){
                    simulation.next();
                }
                simulation.notifyObservers();
            }
            if (e.getActionCommand() == "First to real") {
                simulation.QZ.firstToReal();
                simulation.notifyObservers();
            }
        }catch(Exception exp){}
    }    
}
