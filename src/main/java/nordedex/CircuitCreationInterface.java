/*
 * Adds a Gates menu with five items to the given menu bar and registers this object as the action
 * listener of each item.
 */
package nordedex;

import Quark2.Simulation;
import Quark2.Views.GateContainerView;

import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CircuitCreationInterface implements ActionListener
{
    GateContainerView view;
    Simulation simulation;
    
    public CircuitCreationInterface(Simulation simulation, MenuBar mb, GateContainerView view){
        this.view=view;
        this.simulation=simulation;
        Menu gatesMenu = new Menu("Gates");
        MenuItem item = new MenuItem("Add Standard Gates");
        gatesMenu.add(item);
        // The one item variable is reused, so each item must get its listener and be added to the
        // menu before the variable is reassigned.
        item.addActionListener(this);
        item = new MenuItem("Add Function Gates");
        gatesMenu.add(item);
        item.addActionListener(this);
        item = new MenuItem("Add Permutation Gates");
        gatesMenu.add(item);
        item.addActionListener(this);
        item = new MenuItem("Add Matrix Gates");
        gatesMenu.add(item);
        item.addActionListener(this);
        item = new MenuItem("View Information about selected Gate");
        gatesMenu.add(item);
        item.addActionListener(this);
        // The menu is attached only after all its items are added, so it shows up complete.
        mb.add(gatesMenu);
    }
    
    public void actionPerformed(ActionEvent e) {
    }
}
