/*
 * Builds the calibrator window as stacked panels: a label, an output area, an input field and a
 * row of three robot buttons, with a RobotClient given the output area, input field and robot.
 * Button presses go to actionPerformed by action command; Create Robot posts a status line and
 * queues robot.wake() on the event thread. showMessage puts the newest line at the top of the
 * area, and process hands DONE events on to the client.
 */
package monitors;

import brain.NetClient.RobotClient;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import mainframe.MIFrame;

import mns.MNSEvent;

import robot.Robot;

/* 
The motion calibrator window: creates the robot and shows status messages
*/

public class MNSMotionCalibratorPanel extends MIFrame implements ActionListener{

	private Robot robot;
	private  RobotClient netclient;
	private JButton rFileLoader;
	private JButton  robotLoader;
	private JButton robotCreator;
	private JButton sFileLoader;
	private JButton  scriptLoader;
	private JButton scriptClear;
	private JButton  netconect;
    private JTextArea resultArea;
	public JTextField inputField;
	protected java.awt.FileDialog fileDialog;


	public    MNSMotionCalibratorPanel(Robot robotSystem){

	super(350,600,"MNS - motion calibrator",true,false);
	robot=robotSystem;
	Container contentPane = getContentPane();
	GridBagLayout mainGrid=new GridBagLayout();
	contentPane.setLayout(mainGrid);
	// add the main panel with its label
	GridBagConstraints mainC=new GridBagConstraints();
	mainC.fill=GridBagConstraints.BOTH;
	JLabel label=new JLabel("Calibrator control panel");
	label.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));  
	// Weighty 0 keeps the title row at its own height; the panels below share the extra space
	// through their weight of 100.
	mainC.weightx=50;mainC.weighty=0.0;mainC.fill=GridBagConstraints.BOTH;mainC.anchor=GridBagConstraints.NORTH;
	add(label,mainC,0,0,4,1);
	// add the monitor panel
	GridBagLayout controlGrid=new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
	mainC.weightx=100;mainC.weighty=100;
    JPanel outputPanel = new JPanel(controlGrid,false);
	outputPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	// The output panel takes rows 1 and 2, the input panel rows 5 and 6, the button panel rows 8
	// to 10; GridBagLayout gives rows with no components no height, so the gaps do not show.
	add(outputPanel,mainC,0,1,4,2);
	
	//add the input field panel 
	controlGrid=new GridBagLayout();
	constraints = new GridBagConstraints();
	mainC.weightx=100;mainC.weighty=100;
 	JPanel inputPanel = new JPanel(controlGrid,false) ;
	inputPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	add(inputPanel,mainC,0,5,4,2);
	// add the button panel
	controlGrid=new GridBagLayout();
	constraints = new GridBagConstraints();
	mainC.weightx=100;mainC.weighty=100;
 	JPanel buttonPanel = new JPanel(controlGrid,false) ;
	buttonPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	add(buttonPanel,mainC,0,8,4,3);
	// create the Output monitor text area and put it on a scroll panel
	resultArea = new JTextArea();
	resultArea.setColumns(20);
	resultArea.setMaximumSize(new java.awt.Dimension(50, 50));
	resultArea.setLineWrap(true);
	// Left editable, so typed text sits in the same area as the lines added by showMessage.
	resultArea.setEditable(true);
	resultArea.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
	constraints.fill = GridBagConstraints.BOTH;
	constraints.weightx = 100.0;
	constraints.weighty = 100.0;
	add(new JScrollPane(resultArea), constraints, 0, 1, 1, 1, outputPanel);
    // create the input field
	constraints = new GridBagConstraints();
	// Zero weights and no fill keep the label and field at their preferred sizes; the label takes
	// columns 0 and 1 and the field columns 2 and 3.
	constraints.weightx = 0.0;
	constraints.weighty = 0.0;

	add(new JLabel("Input:"), constraints,0,2,2,1,inputPanel);
	inputField = new JTextField(20);
	add(inputField, constraints,2,2,2,1,inputPanel);
	// the network client shows its traffic in the output area, as the robot panel's does
	netclient = new RobotClient(resultArea, inputField, robot);
	// add the Robot loader buttons
	controlGrid=new GridBagLayout();
	// One constraints object with fill BOTH and weight 100 serves all three buttons; each add call
	// overwrites only position and span, so Create Robot spans columns 0 and 1 while the other two
	// take columns 2 and 3.
	constraints = new GridBagConstraints();
	constraints.weightx = 100;
	constraints.weighty = 100;
	constraints.fill = GridBagConstraints.BOTH;

	robotCreator = new JButton("Create Robot");
	robotCreator.setActionCommand("runCreat");
	robotCreator.addActionListener(this);
	add(robotCreator,constraints,0,1,2,1,buttonPanel);

	rFileLoader=new JButton( "Load Descriptor");
	rFileLoader.setActionCommand("loadRobot");
	rFileLoader.addActionListener(this);
	add(rFileLoader,constraints,2,1,1,1,buttonPanel);
	
	robotLoader = new JButton("Construct Robot");
	robotLoader.setActionCommand("runConstr");
	robotLoader.addActionListener(this);
	add(robotLoader, constraints,3,1,1,1,buttonPanel);
	}

	public void add(Component c,GridBagConstraints gbc,int x,int y,int w,int h){
		gbc.gridx=x;gbc.gridy=y;gbc.gridwidth=w;gbc.gridheight=h;
		getContentPane().add(c,gbc);
		}
	public void add(Component c,GridBagConstraints gbc,int x,int y,int w,int h,JPanel destination){
		gbc.gridx=x;gbc.gridy=y;gbc.gridwidth=w;gbc.gridheight=h;
		destination.add(c,gbc);
		}


	public void showMessage(String message) {
		// Inserting at offset 0 puts each message above the older ones: after showing "a" then "b"
		// the text reads "b", newline, "a", newline.
		resultArea.insert(message+'\n', 0);
		}

	public void actionPerformed(ActionEvent e) {
		String comm=e.getActionCommand();
		// Commands are compared with each button's own action command, ignoring case. The script
		// buttons are not made, so their branches are passed by.
		if(comm.equalsIgnoreCase(robotCreator.getActionCommand())){ 
				// wake runs later on the event thread, after this handler has returned.
				showMessage("Detecting and Initiating hardware"); 
				SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							robot.wake();
							}
						});
				
		}
		else if(comm.equalsIgnoreCase(robotLoader.getActionCommand())){
				
		}
		else if(scriptLoader!=null && comm.equalsIgnoreCase(scriptLoader.getActionCommand())){
					}
		else if(sFileLoader!=null && comm.equalsIgnoreCase(sFileLoader.getActionCommand())){
				}
		else if(comm.equalsIgnoreCase(rFileLoader.getActionCommand())){
				}
		else if(comm.equalsIgnoreCase(scriptClear.getActionCommand())){
				robot.stopScript();
				SwingUtilities.invokeLater(new Runnable() {
						public void run() {	
							netclient.sendMessage();
							}
						});
				}
		}

	// forwards a DONE event to the network client
	public void process(MNSEvent mnEvent){
				// The == compares references, so this matches only when getData returns the same
				// String object as the "DONE" literal, such as another compile-time "DONE"
				// constant.
				if(mnEvent.getData()=="DONE") netclient.sendClientEvent("DONE");
	}
}
