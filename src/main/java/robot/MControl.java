package robot;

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

import monitors.MNSPartPanel;

// Motor control panel listing the robot parts beside the robot tree

public class MControl extends MIFrame implements ActionListener{

    // declare different elements to be added to the frame

    private JMenuBar menuBar;
    
    RobotTree robotTree;
    
    JPanel jpane;

    
    // main constructor, builds the panel layout
    public MControl(Robot robot){

    	// Sized so the part list and the robot tree sit side by side under the title label.
    	super(0,0,"Motor Control Panel", true,false);

        super.setSize(new Dimension(800,350));        

	    GridBagLayout mainGrid = new GridBagLayout();
        this.getContentPane().setLayout(mainGrid);
        GridBagConstraints mainC = new GridBagConstraints();

        mainC.fill = GridBagConstraints.BOTH;
        
        JLabel label=new JLabel("Servo Motor Controller and Calibrator",javax.swing.plaf.metal.MetalIconFactory.getTreeComputerIcon(),JLabel.CENTER);
        
        mainC.fill = GridBagConstraints.BOTH;
        
        mainC.anchor=GridBagConstraints.NORTH;
        
        // The title takes row 0 across columns 0 to 9.
        this.add(label, mainC, 0, 0,10,1);
        
        label.setBorder(BorderFactory.createTitledBorder("Motor Control Panel"));
        
        // Create a panel
        
        
        JPanel devPanel=new JPanel();
        //add panel properties

	    GridBagConstraints devC = new GridBagConstraints();
	    
        GridBagLayout devG = new GridBagLayout();
        devPanel.setLayout(devG);
        devPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        
        mainC.weightx = 100;
        mainC.weighty = 100;
        mainC.fill = GridBagConstraints.BOTH;

      
        //add devices with its own label to the panel
        
       Vector devices=robot.getController().getCnsRobotParts();
        
        int deviceNumber=devices.size();

        for(int x=0;x<deviceNumber;x++){
        	
        	devC.fill = GridBagConstraints.BOTH;
       
        	// Each part panel is two rows high, at rows 0, 2, 4 and so on. Reusing devC is fine
        	// because add() overwrites all four grid fields every time.
        	this.add(devPanel, new MNSPartPanel((MNSRobotPart)devices.get(x)), devC, 0,x*2,10,2);
   
        }
        
        //add the panel to the main panel
        
      
       
        JScrollPane devPanelScroll = new JScrollPane(devPanel);
        
        // The part list takes columns 0 to 9 from row 1; the tree scroll pane below takes columns
        // 10 to 19 on the same rows.
        this.add(devPanelScroll,mainC, 0, 1, 10, 10);
        
        JPanel treePanel= new JPanel();
        
        JScrollPane treePanelScroll = new JScrollPane(); 
        
        devC = new GridBagConstraints();
        
        devG = new GridBagLayout();
        
        treePanel.setLayout(devG);
        
        treePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
        
        mainC.fill = GridBagConstraints.BOTH;
        
        // The tree is built once from the parts and commands present now; later changes to the
        // controller are not shown.
        this.add(treePanel,new RobotTree(Constructor.constructModel(robot)), devC, 0,0,10,10);
        
        JScrollPane treePaneScroll = new JScrollPane(treePanel);
        
        this.add(treePaneScroll,mainC, 10, 1, 10, 10);   
       
        //Make sure changes are included
        repaint();
    }
    
    //adds c to the internal JPane in the x,y,w,h location specified
    public void add(Component c, GridBagConstraints gbc, int x, int y, int w, int h){

        // Changes the caller's constraints object but keeps fill, weight and anchor, so one object
        // can be reused across calls.
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        getContentPane().add(c, gbc);
    }

    //adds to a diferent container 
    public void add(Container cont, Component c, GridBagConstraints gbc, int x, int y, int w, int h){

        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        cont.add(c, gbc);
    }
    
    // creates a named slider with ticks and labels
    	
  
    protected JSlider createJSlider(int min, int max, String name) {
        JSlider slider = new JSlider(min,max);
        slider.setName(name);
        slider.getPaintTicks();
        slider.setPaintTicks(true);
        // Labels every 25 and ticks every 5; for example, a 0 to 100 slider is labelled 0, 25, 50,
        // 75, 100.
        slider.setMajorTickSpacing(25);
        slider.setMinorTickSpacing(5);
        slider.setPaintLabels(true);
        return slider;    
	}
    
    // builds the Robot menu bar
	private JMenuBar createMenuBar(){
		menuBar = new JMenuBar();
		
		// add menu
		JMenu menu = new JMenu("Robot");
		menuBar.add(menu);
		
		// add menu items
		addJMitem("New", "new", menu);
		addJMitem("Load", "load", menu);
		addJMitem("Save", "save", menu);
		addJMitem("Exit", "exit", menu);
		
		return menuBar;
	}
    
    // adds an specific menu entry to the list of menu entries
	private void addJMitem(String name, String command, JMenu menu){
		JMenuItem menuItem = new JMenuItem(name);
		menuItem.setName(name);
		menuItem.setActionCommand(command);
		menuItem.addActionListener(this);
		menu.add(menuItem);
	}
	    
    // Action Listener of the events this class will get notified, in this case only action        
	public void actionPerformed(ActionEvent e){
		 String name = e.getActionCommand();
		if(name.equalsIgnoreCase("exit")){
			try{
				// If closing fails, the exception is only printed and the frame stays open.
				this.setClosed(true);
			}catch(Exception ex){
				System.out.println(" this is not yet implemented");
			}
		}else if(name.equalsIgnoreCase("new")){
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("robot");
			root.add(new DefaultMutableTreeNode("Node Label"));
			getContentPane().add(robotTree);
			getContentPane().validate();
		}else if(name.equalsIgnoreCase("load")){
			System.out.println(" this is not yet implemented");
		}else if(name.equalsIgnoreCase("save")){
			System.out.println(" this is not yet implemented");
		}
	}	
}
