/*
 * Builds the motor control window: a titled label across the top, a left panel with one
 * MNSPartPanel for each part in the controller's CNS part list, and a right panel holding a
 * RobotTree built from the given robot's model. Both add helpers write grid position and span into
 * the constraints they receive before adding, so callers reuse one constraints object across
 * several adds. Menu items send their action command to actionPerformed, which matches them
 * ignoring case.
 */
package monitors;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.metal.MetalIconFactory;
import javax.swing.tree.DefaultMutableTreeNode;

import mainframe.MIFrame;
import mainframe.RobotTree;

import mns.MNSRobotPart;

import robot.Constructor;
import robot.Robot;

/**
 * The class is the motor control application for the systemsimulator
 * Creates the informtion panels for each of the components and creates
 * a graphic network (tree) to build/inspect the robot paramerers
 */

public class MControl extends MIFrame implements ActionListener {


	private JMenuBar menuBar;
	RobotTree robotTree;
	JPanel jpane;

	
public MControl(Robot robot) {
	super(0,0,"Motor Control Panel", true,false);
	super.setSize(new Dimension(600,730));
	GridBagLayout mainGrid=new GridBagLayout();
	
	getContentPane().setLayout(mainGrid);
		
	GridBagConstraints mainC=new GridBagConstraints();
	mainC.fill=GridBagConstraints.BOTH;
	
	// add panel for motion
	JLabel label=new JLabel("Servo Motor Controller and Calibrator",MetalIconFactory.getTreeComputerIcon(),JLabel.CENTER);
	// Weighty 0 keeps the label row at its own height, so extra vertical space goes to the rows
	// below; the label spans 20 columns, over both panels.
	mainC.weightx=100;mainC.weighty=0.0;mainC.fill=GridBagConstraints.BOTH;mainC.anchor=GridBagConstraints.NORTH;

		add(label,mainC,0,0,20,1);  
		label.setBorder(BorderFactory.createTitledBorder("Motor Control Panel"));
		
	JPanel devPanel=new JPanel();
	JScrollPane scroller=new JScrollPane();
	devPanel.add("Center",scroller);
	GridBagConstraints devC=new GridBagConstraints();
	GridBagLayout devG=new GridBagLayout();

	devPanel.setLayout(devG);
	devPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	mainC.weightx=100;mainC.weighty=100;mainC.fill=GridBagConstraints.BOTH;
	// The device panel covers columns 0 to 9 and rows 1 to 10; the tree panel is placed at column
	// 10 with the same span, to its right.
	add(devPanel,mainC,0,1,10,10);
	
	//add control panels for sensors and servos
	Vector devices=Robot.getController().getCnsRobotParts();
	int sections=devices.size();
	for(int i=0;i<sections;i++){
		// Each part takes two rows: part 2 sits at row 4 and spans rows 4 and 5. The helper below
		// sets these same position values again.
		devC.gridx=0;devC.gridy=i*2;
		devC.weightx=100;devC.weighty=100;devC.fill=GridBagConstraints.BOTH;
		// The cast throws ClassCastException if the list holds anything but MNSRobotPart objects;
		// an empty list adds no rows.
		add(devPanel,new MNSPartPanel((MNSRobotPart)devices.get(i)),devC,0,i*2,10,2);
		}
	
	// add robot tree
	JPanel treePanel=new JPanel();
	JScrollPane scroller1=new JScrollPane();
	treePanel.add("NORTH",scroller);
	devC=new GridBagConstraints();
	devG=new GridBagLayout();

	treePanel.setLayout(devG);
	treePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
	mainC.weightx=100;mainC.weighty=100;mainC.fill=GridBagConstraints.BOTH;
	add(treePanel,mainC,10,1,10,10);
	
	// create robot tree
	devC.weightx=100;devC.weighty=50;devC.fill=GridBagConstraints.HORIZONTAL;
	// Horizontal fill stretches the tree to the panel's width while its height stays at its
	// preferred size, over 10 columns and 9 rows.
	add(treePanel,new RobotTree(Constructor.constructModel(robot)),devC,0,0,10,9);
	
	devC.fill=GridBagConstraints.BOTH;
	devC.weightx=100;devC.weighty=100;
	repaint();
	}


	/**
	 * GridBagLayout keeps a copy of the constraints when a component is added, so changing gbc
	 * afterwards does not move components already placed.
	 */
	public void add(Component c,GridBagConstraints gbc,int x,int y,int w,int h){
		gbc.gridx=x;gbc.gridy=y;gbc.gridwidth=w;gbc.gridheight=h;
		getContentPane().add(c,gbc);
		}

	public void add(Container cont,Component c,GridBagConstraints gbc,int x,int y,int w,int h){

		gbc.gridx=x;gbc.gridy=y;gbc.gridwidth=w;gbc.gridheight=h;
		cont.add(c,gbc);
		}
/**
 * Method for creating a general purpose slider in the Motor Control Panel
 * Also specifying paintTicks, and setting Labels for showing values for 
 * max, min and current setpoint
 *
 */

	protected JSlider createJSlider(int minV, int maxV,String name) {
		// A JSlider starts at the midpoint of its range. With major ticks every 25 and minor every
		// 5, a 0 to 100 slider shows labels at 0, 25, 50, 75 and 100.
		JSlider slider=new JSlider(minV,maxV);
		slider.setName(name);
		boolean paintTicks=slider.getPaintTicks();
		slider.setPaintTicks(true);
		int tickSpacing=25;
		slider.setMajorTickSpacing(tickSpacing);
		tickSpacing=5;
		slider.setMinorTickSpacing(tickSpacing);
		slider.setPaintLabels(true);
		return slider;
		}
/**
 * DIfferent methods for managing the menubar of the micontrol panel
 *
 */
	private JMenuBar createMenuBar(){
		
		menuBar = new JMenuBar();
		JMenu menu = new JMenu("Robot");
		menuBar.add(menu);
		addJMitem("New","new",menu);
		addJMitem("Load","load",menu);
		addJMitem("Save","save",menu);
		addJMitem("Exit","exit",menu);
		return menuBar;
		}
	private void addJMitem(String text, String command, JMenu menu){

		JMenuItem menuItem=new JMenuItem(text);
		menuItem.setName(text);
		menuItem.setActionCommand(command);
		menuItem.addActionListener(this);
		menu.add(menuItem);

		}
       public void actionPerformed(ActionEvent e)  {
				String name=e.getActionCommand();
				if(name.equalsIgnoreCase("exit")){
					try{
					setClosed(true);
					}
					catch(Exception ev){
					System.out.println(" this is not yet implemented");
					}
				}
					else if(name.equalsIgnoreCase("new")){
					//create a new Robot model tree
					DefaultMutableTreeNode root=new DefaultMutableTreeNode("robot"); 
					root.add(new DefaultMutableTreeNode("Node Label"));
					this.getContentPane().add(robotTree);
					this.getContentPane().validate();

				}
					else if(name.equalsIgnoreCase("load")){
					System.out.println(" this is not yet implemented");
				}
					else if(name.equalsIgnoreCase("save")){
					System.out.println(" this is not yet implemented");
				}
				}


}
