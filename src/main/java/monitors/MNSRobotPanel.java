/*
 * Builds an internal window for watching and driving a robot: a part area on top, a command area
 * below it, a control column on the right and a network panel along the bottom. The constructor
 * builds each panel in turn, which fills the component fields, then registers the window with the
 * robot and creates the network client. Button clicks all reach actionPerformed, which matches the
 * event's action command against each button. Depending on the match it picks and loads robot or
 * script files through OpenFile, runs typed commands, talks to the Alice interface or drives the
 * RobotClient. A static SpectrumAnalyzer is shared with the dance sensor and shown in the caller's
 * side panel.
 */
package monitors;

import brain.NetClient.RobotClient;
import brain.alice.AliceBasedInterface;

import devs.musicpackage.DanceGenerator;
import devs.musicpackage.SpectrumAnalyzer;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.EtchedBorder;

import mainframe.MIFrame;
import mainframe.MainFrame;

import mns.Messages;

import nns.BioSensor;

import robot.Robot;

/**
 * Window that is also the single ActionListener for its own buttons, so every click is routed by
 * action command in actionPerformed.
 */
public class MNSRobotPanel extends MIFrame implements ActionListener{

	public MNSRobotPanel(Robot robotSystem, JPanel sidePanel){
		super(800, 450, Messages.getString("MNSRobotPanel.0"), true, false); //$NON-NLS-1$
		// The side panel must be stored before addControlPanel runs, because that method adds the
		// shared analyzer to it.
		this.sidePanel = sidePanel;
		robot = robotSystem;
		// Initial capacity 5, growing by 2 elements each time it fills.
		files = new Vector(5,2);
		java.awt.Container contentPane = this.getContentPane();
		GridBagLayout mainGrid = new GridBagLayout();

		contentPane.setLayout(mainGrid);

		GridBagConstraints mainC = new GridBagConstraints();
		GridBagLayout pglayout = new GridBagLayout();
		GridBagConstraints pgConstraints = new GridBagConstraints();

		JPanel top = new JPanel(new GridLayout(1, 1), false);

		// GridLayout ignores the string constraint; with one cell the child simply fills the
		// wrapper panel.
		top.add(this.addPartPanel(), "CENTER");
		// mainC is reused for every top-level add, so its weights and fill are set again before
		// each one; the add helper overwrites only the cell and span.
		mainC.weightx = 100;
		mainC.weighty = 100;
		mainC.fill = GridBagConstraints.BOTH;
		// Top block covers columns 0-5 and rows 0-4; the next block starts at row 5 directly
		// beneath it.
		this.add(top, mainC, 0, 0, 6, 5);
		
		JPanel bottom = new JPanel(new GridLayout(1, 1), false);
		
		bottom.add(this.addComPanel(), "CENTER");
		mainC.weightx = 100;
		mainC.weighty = 100;
		mainC.fill = GridBagConstraints.BOTH;
		this.add(bottom, mainC, 0, 5, 6, 5);
		
		pglayout = new GridBagLayout();
		pgConstraints = new GridBagConstraints();
		
		JPanel right = new JPanel(pglayout, false);
		
		pgConstraints.fill = GridBagConstraints.BOTH;
		pgConstraints.weightx = 60;
		pgConstraints.weighty = 100;
		pgConstraints.fill = GridBagConstraints.BOTH;
		
		// The control panel fills cell (0,0) of the right column, spanning 4 columns and 8 rows.
		this.add(this.addControlPanel(), pgConstraints, 0, 0, 4, 8, right);
		
		// Zero horizontal weight keeps the right column at its preferred width, so extra width
		// goes to the left-hand panels.
		mainC.weightx = 0;
		mainC.weighty = 100;
		mainC.fill = GridBagConstraints.BOTH;
		// The right column starts at grid column 10 and spans 12 rows, covering the full height of
		// the left-hand blocks.
		this.add(right, mainC, 10, 0, 4, 12);
		
		pglayout = new GridBagLayout();
		pgConstraints = new GridBagConstraints();
		bottom = new JPanel(new GridLayout(1, 1), false);
		
		bottom.add(this.addNetPanel(), "CENTER");
		mainC.weightx = 100;
		mainC.weighty = 100;
		mainC.fill = GridBagConstraints.BOTH;
		// The network panel sits at rows 10-11 across columns 0-9, beside the right column rather
		// than under it.
		this.add(bottom, mainC, 0, 10, 10, 2);
		
		// Registration happens only after every panel exists, so partArea and commandArea are set
		// before showRobot or showScript can be called.
		robot.addMNSMonitor(this);

		// Must run after addNetPanel, because the client is built from netArea and netmessage,
		// which that method creates.
		startNetClient();
	}
	/**
	 * add a command monitor panel to the view.
	 */

	private JPanel addComPanel(){
		// The command area is read-only and wraps lines; it receives script paths from the loader
		// and Alice output from startAliceModule.
		GridBagLayout controlGrid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel comPanel = new JPanel(controlGrid, false);

		comPanel.setFont(MainFrame.CrideBFont);
		comPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("MNSRobotPanel.2"))); //$NON-NLS-1$

		commandArea = new JTextArea();
		commandArea.setFont(MainFrame.CrideNFont);
		commandArea.setColumns(80);
		commandArea.setLineWrap(true);
		commandArea.setEditable(false);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;

		this.add(new JScrollPane(commandArea), constraints, 0, 0, 1, 1, comPanel);

		return comPanel;
	}

	/**
	 * add net control panel to robot view.
	 */

	private JPanel addNetPanel()
	{
		GridBagLayout controlGrid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel netPanel = new JPanel(controlGrid, false);

		netPanel.setFont(MainFrame.CrideBFont);
		netPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("MNSRobotPanel.3"))); //$NON-NLS-1$

		java.awt.GridBagLayout Grid = new java.awt.GridBagLayout();
		java.awt.GridBagConstraints cstrs = new java.awt.GridBagConstraints();

		cstrs.weightx = 100;
		cstrs.weighty = 100;
		cstrs.fill = GridBagConstraints.BOTH;

		JPanel buttonPanel = new JPanel(Grid, false);

		Grid = new java.awt.GridBagLayout();
		cstrs = new java.awt.GridBagConstraints();

		// Zero weights keep each network button at its preferred size instead of stretching it
		// over the grid.
		cstrs.weightx = 0;
		cstrs.weighty = 0;
		cstrs.fill = GridBagConstraints.BOTH;

		buttonPanel = new JPanel(Grid, false);

		// None of the network buttons sets an action command, so Swing reports each button's label
		// as its command, and actionPerformed matches on that label.
		netinitButton = new JButton(Messages.getString("MNSRobotPanel.5")); //$NON-NLS-1$
		netinitButton.setFont(MainFrame.CrideBFont);
		netinitButton.addActionListener(this);
		this.add(netinitButton, cstrs, 0, 0, 1, 1, buttonPanel);
		connectButton = new JButton(Messages.getString("MNSRobotPanel.6")); //$NON-NLS-1$
		connectButton.addActionListener(this);
		connectButton.setFont(MainFrame.CrideBFont);
		this.add(connectButton, cstrs, 1, 0, 1, 1, buttonPanel);

		quitButton = new JButton(Messages.getString("MNSRobotPanel.7")); //$NON-NLS-1$
		quitButton.setFont(MainFrame.CrideBFont);
		quitButton.addActionListener(this);
		this.add(quitButton, cstrs, 0, 1, 1, 1, buttonPanel);

		sendButton = new JButton(Messages.getString("MNSRobotPanel.8")); //$NON-NLS-1$
		sendButton.setFont(MainFrame.CrideBFont);
		sendButton.addActionListener(this);
		this.add(sendButton, cstrs, 1, 1, 1, 1, buttonPanel);

		whisperButton = new JButton(Messages.getString("MNSRobotPanel.9")); //$NON-NLS-1$
		whisperButton.setFont(MainFrame.CrideBFont);
		whisperButton.addActionListener(this);
		this.add(whisperButton, cstrs, 0, 2, 1, 1, buttonPanel);

		whoButton = new JButton(Messages.getString("MNSRobotPanel.10")); //$NON-NLS-1$
		whoButton.setFont(MainFrame.CrideBFont);
		whoButton.addActionListener(this);
		this.add(whoButton, cstrs, 1, 2, 1, 1, buttonPanel);

		fileButton = new JButton(Messages.getString("MNSRobotPanel.11")); //$NON-NLS-1$
		fileButton.setFont(MainFrame.CrideBFont);
		fileButton.addActionListener(this);
		this.add(fileButton, cstrs, 0, 3, 1, 1, buttonPanel);
		this.add(fileButton, cstrs, 1, 3, 1, 1, buttonPanel);

		// The button block takes columns 0-1 and rows 0-3 of netPanel without stretching, and its
		// vertical weight lets its row take spare height.
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.weighty = 100;

		this.add(buttonPanel, constraints, 0, 0, 2, 4, netPanel);

		Grid =  new java.awt.GridBagLayout();
		cstrs = new java.awt.GridBagConstraints();

		cstrs.weightx = 100;
		cstrs.weighty = 100;
		cstrs.fill = GridBagConstraints.BOTH;

		buttonPanel = new JPanel(Grid, false);

		// This area and the message field below are handed to RobotClient in startNetClient.
		netArea = new JTextArea();
		netArea.setFont(MainFrame.CrideNFont);
		netArea.setEditable(false);
		netArea.setLineWrap(true);
		netArea.setColumns(50);
		this.add((new JScrollPane(netArea)), cstrs, 0, 0, 6, 4, buttonPanel);

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		

		// The scrolling text area fills columns 2-7, to the right of the buttons and over the same
		// four rows.
		this.add(buttonPanel, constraints, 2, 0, 6, 4, netPanel);

		Grid =  new java.awt.GridBagLayout();
		cstrs = new java.awt.GridBagConstraints();

		cstrs.weightx = 100;
		cstrs.weighty = 100;
		cstrs.fill = GridBagConstraints.HORIZONTAL;
		
		buttonPanel = new JPanel(Grid, false);

		this.setFont(MainFrame.CrideBFont);
		this.add(new JLabel(Messages.getString("MNSRobotPanel.4")), cstrs, 0, 0, 1, 1, buttonPanel); //$NON-NLS-1$
		netmessage = new JTextField(20);
		netmessage.setFont(MainFrame.CrideNFont);
		this.add(netmessage, cstrs, 1, 0, 5, 1, buttonPanel);
		
		
		// Fresh constraints, so the NONE and BOTH values set for earlier blocks are not carried
		// over.
		constraints = new java.awt.GridBagConstraints();

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;

		// The label and message field row sits at row 4, spanning all 8 columns under both the
		// buttons and the text area.
		this.add(buttonPanel, constraints, 0, 4, 8, 1, netPanel);

		return netPanel;
	}

	/**
	 * add a monitor panel to the view.
	 */

	private JPanel addPartPanel()
	{
		GridBagLayout controlGrid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel partPanel = new JPanel(controlGrid, false);

		partPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("MNSRobotPanel.1"))); //$NON-NLS-1$


		// showRobot and showScript insert at the start of this area, while the loader branches of
		// actionPerformed append at the end.
		partArea = new JTextArea();
		partArea.setFont(MainFrame.CrideNFont);
		partArea.setColumns(80);
		partArea.setLineWrap(true);
		partArea.setMaximumSize(new java.awt.Dimension(50, 50));
		partArea.setEditable(false);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;

		// Placed at row 1 across two columns; nothing is added at row 0.
		this.add(new JScrollPane(partArea), constraints, 0, 1, 2, 1, partPanel);
		return partPanel;
	}
/**
 * add sensor panel to the view.
 */
	private JPanel sensorPanel()
	{
		GridBagLayout controlGrid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel sensorPanel = new JPanel(controlGrid, false);

		sensorPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString("MNSRobotPanel.1"))); //$NON-NLS-1$

		// One row is built per sensor, and the two arrays are sized to the sensor count, so index
		// i of each array matches sensor i.
		Vector sensors = Robot.getSensor().getSensors();
		sensorChecks = new JCheckBox[sensors.size()];
		sensorButtons = new JButton[sensors.size()];
		for(int  i = 0; i < sensors.size(); i++)
		{
			JPanel singlePanel = new JPanel(new GridLayout(1, 2));
			// Each element is cast to BioSensor, so any other type in the list throws
			// ClassCastException.
			BioSensor s =(BioSensor)sensors.get(i);
			System.out.println(s.getname());
			sensorChecks[i] = new JCheckBox(s.getname());
			sensorButtons[i] = new JButton("toggle"); //$NON-NLS-1$
			singlePanel.add(sensorChecks[i]);
			singlePanel.add(sensorButtons[i]);

			// Each sensor row goes at grid row i; the constraints keep their default zero weights
			// and no fill.
			this.add(new JScrollPane(singlePanel), constraints, 0, i, 2, 1, sensorPanel);

		}

		return sensorPanel;
	}

	/**
	 * add control panel to the view.
	 */
	private JPanel addControlPanel()
	{
		GridBagLayout controlGrid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		// Zero vertical weight by default; only the last section below raises it so that it
		// absorbs spare height.
		constraints.weighty = 0;

		JPanel cpanel = new JPanel(controlGrid, false);

		cpanel.setFont(MainFrame.CrideBFont);
		cpanel.setBorder(
				BorderFactory.createTitledBorder(Messages.getString("MNSRobotPanel.41"))); //$NON-NLS-1$

		GridBagLayout unitGrid = new GridBagLayout();
		GridBagConstraints unitconstraints = new GridBagConstraints();

		JPanel unitpanel = new JPanel(unitGrid, false);



		unitpanel.setFont(MainFrame.CrideBFont);
		unitpanel.setBorder(BorderFactory.createTitledBorder("Robot Constructors")); //$NON-NLS-1$

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 100;
		unitconstraints.fill = GridBagConstraints.BOTH;
		
		robotFileField = new JTextField(Messages.getString("MNSRobotPanel.12")); //$NON-NLS-1$
		robotFileField.setFont(MainFrame.CrideNFont);
		robotFileField.setText(Messages.getString("MNSRobotPanel.12")); //$NON-NLS-1$
		robotFileField.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		this.add(robotFileField, unitconstraints, 0, 0, 2, 1, unitpanel);

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 0;
		unitconstraints.fill = GridBagConstraints.HORIZONTAL;

		// The file-chooser and loader buttons get explicit action commands from Messages, so
		// actionPerformed matches these strings rather than the button labels.
		rFileLoader = new JButton(Messages.getString("MNSRobotPanel.15"));
		rFileLoader.setFont(MainFrame.CrideBFont);
		rFileLoader.setActionCommand(Messages.getString("MNSRobotPanel.16")); //$NON-NLS-1$
		rFileLoader.addActionListener(this);
		this.add(rFileLoader, unitconstraints, 0, 1, 1, 1, unitpanel);
		
		robotLoader = new JButton(Messages.getString("MNSRobotPanel.17")); //$NON-NLS-1$
		robotLoader.setFont(MainFrame.CrideBFont);
		robotLoader.setActionCommand(Messages.getString("MNSRobotPanel.18")); //$NON-NLS-1$
		robotLoader.addActionListener(this);
		this.add(robotLoader, unitconstraints, 1, 1, 1, 1, unitpanel);

		constraints.weightx = 100;
		// The constructor block occupies rows 0-1 of the control panel, spanning 4 columns.
		this.add(unitpanel, constraints, 0, 0, 4, 2, cpanel);
		
		unitGrid = new GridBagLayout();
		unitconstraints = new GridBagConstraints();

		unitpanel = new JPanel(unitGrid, false);

		unitpanel.setFont(MainFrame.CrideBFont);
		unitpanel.setBorder(BorderFactory.createTitledBorder("Robot Starters:")); //$NON-NLS-1$

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 100;
		unitconstraints.fill = GridBagConstraints.BOTH;
		
		scriptFileField = new JTextField(Messages.getString("MNSRobotPanel.19")); //$NON-NLS-1$
		scriptFileField.setFont(MainFrame.CrideNFont);
		scriptFileField.setText(Messages.getString("MNSRobotPanel.19")); //$NON-NLS-1$
		scriptFileField.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		this.add(scriptFileField, unitconstraints, 0, 0, 2, 1, unitpanel);

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 0;
		unitconstraints.fill = GridBagConstraints.HORIZONTAL;
		
		sFileLoader= new JButton(Messages.getString("MNSRobotPanel.22"));
		sFileLoader.setFont(MainFrame.CrideBFont);
		sFileLoader.setActionCommand(Messages.getString("MNSRobotPanel.23")); //$NON-NLS-1$
		sFileLoader.addActionListener(this);
		this.add(sFileLoader, unitconstraints, 0, 1, 1, 1, unitpanel);
		
		scriptLoader = new JButton(Messages.getString("MNSRobotPanel.24")); //$NON-NLS-1$
		scriptLoader.setFont(MainFrame.CrideBFont);
		scriptLoader.setActionCommand(Messages.getString("MNSRobotPanel.25")); //$NON-NLS-1$
		scriptLoader.addActionListener(this);
		this.add(scriptLoader, unitconstraints, 1, 1, 1, 1, unitpanel);
		
		constraints.weightx = 100;
		// The script block occupies rows 3-4, leaving row 2 empty between the first two blocks.
		this.add(unitpanel, constraints, 0, 3, 4, 2, cpanel);
		
		unitGrid = new GridBagLayout();
		unitconstraints = new GridBagConstraints();

		unitpanel = new JPanel(unitGrid, false);



		unitpanel.setFont(MainFrame.CrideBFont);
		unitpanel.setBorder(BorderFactory.createTitledBorder("Direct Control")); //$NON-NLS-1$

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 100;
		unitconstraints.fill = GridBagConstraints.BOTH;
		
		commandField = new JTextField("Type Commands: "); //$NON-NLS-1$
		commandField.setFont(MainFrame.CrideNFont);
		commandField.setText("Type Commands: "); //$NON-NLS-1$
		commandField.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		this.add(commandField, unitconstraints, 0, 0, 1, 1, unitpanel);


		unitconstraints.weightx = 100;
		unitconstraints.weighty = 0;
		unitconstraints.fill = GridBagConstraints.HORIZONTAL;

		// Unlike the network buttons, this one and the Speak button use fixed lowercase commands,
		// matched case-insensitively in actionPerformed.
		commandButton = new JButton("Command"); //$NON-NLS-1$
		commandButton.setFont(MainFrame.CrideBFont);
		commandButton.setActionCommand("command"); //$NON-NLS-1$
		commandButton.addActionListener(this);
		this.add(commandButton, unitconstraints, 0, 1, 1, 1, unitpanel);

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 100;
		unitconstraints.fill = GridBagConstraints.BOTH;

		dialogField = new JTextField("Type Dialog to Alice"); //$NON-NLS-1$
		dialogField.setSize(unitpanel.getWidth(), unitpanel.getHeight());
		dialogField.setFont(MainFrame.CrideNFont);
		dialogField.setText("Type Dialog to Alice"); //$NON-NLS-1$
		dialogField.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

		this.add(dialogField, unitconstraints, 0, 2, 1, 1, unitpanel);

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 0;
		unitconstraints.fill = GridBagConstraints.HORIZONTAL;

		dialogButton = new JButton("Speak"); //$NON-NLS-1$
		dialogButton.setFont(MainFrame.CrideBFont);
		dialogButton.setActionCommand("speak"); //$NON-NLS-1$
		dialogButton.addActionListener(this);
		this.add(dialogButton, unitconstraints, 0, 3, 1, 1, unitpanel);

		constraints.weightx = 100;
		constraints.weighty = 0;
		
		constraints.fill = GridBagConstraints.BOTH;
		
		// The direct-control block takes rows 5-8 in a single column with no vertical weight.
		this.add(unitpanel, constraints, 0, 5, 1, 4, cpanel);
		
		//add separate panel for spectrum
		unitGrid = new GridBagLayout();
		unitconstraints = new GridBagConstraints();

		unitpanel = new JPanel(unitGrid, false);
		unitpanel.setFont(MainFrame.CrideBFont);
		unitpanel.setBorder(BorderFactory.createTitledBorder("Spectrum Analyzer")); //$NON-NLS-1$

		DanceGenerator d;
		// Expects the sensor registered under dance to be a DanceGenerator; any other type makes
		// the cast throw ClassCastException.
		d = (DanceGenerator) Robot.getSensor().getSensor("dance");
		// analyzer is static, so every window built this way hands the same instance to the
		// generator and its synchronizer.
		d.setAnalyzer(analyzer);
		d.getSynchronizer().add(analyzer);

		unitconstraints.weightx = 100;
		unitconstraints.weighty = 20;
		unitconstraints.fill = GridBagConstraints.BOTH;
		
		// The analyzer is placed at cell (0,0) of the side panel and set to fill it in both
		// directions.
		GridBagConstraints gc = new GridBagConstraints();
		gc.weightx = 100;
		gc.weighty = 100;
		
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;

		// the shared analyzer is shown in the side panel
		sidePanel.add(analyzer, gc);
		analyzer.setVisible(true);
		analyzer.repaint();
		sidePanel.repaint();

		// Restoring the vertical weight lets this last section take the spare height of the
		// control column.
		constraints.weighty = 100;

		
		
		this.add(unitpanel, constraints, 0, 9, 1, 2, cpanel);
		
		return cpanel;
	}

	private void startNetClient() // create a client instance for network
	{
		// netclient is created once here during construction, so the network branches of
		// actionPerformed can call it without a null check.
		netclient = new RobotClient(netArea, netmessage, robot);
	}

	private void startAliceModule()
	{
		// The display is attached and the module registered with the sensor before start is
		// called.
		aliceclient = new AliceBasedInterface(robot);
		aliceclient.addDisplay(commandArea);

		Robot.getSensor().addnnsModule(aliceclient);

		aliceclient.start();
	}

	/**
	 * places a component in the content pane at the given grid cell.
	 * @param c
	 * @param gbc
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	
	public void  add(java.awt.Component c, java.awt.GridBagConstraints gbc, int x, int y, int w, int h)
	{
		// Writes the cell and span into the caller's constraints object, so a reused object keeps
		// only the weights and fill the caller last set. GridBagLayout keeps its own copy when a
		// component is added, so changing the object afterwards does not move components already
		// placed.
		gbc.gridx  = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;

		this.getContentPane().add(c, gbc);
	}
	
	/**
	 * this method simulate the add method in GridBagLayout, 
	 * with extra parameter destination JPanel so that it 
	 * can be used to add to a JPanel
	 * @param c
	 * @param gbc
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param destination
	 */
	public void  add(java.awt.Component c, java.awt.GridBagConstraints gbc, int x, int y, int w, int h,
				JPanel destination)
	{
		// Same as the content-pane version, but adds into the given panel, which must use
		// GridBagLayout for the constraints to take effect.
		gbc.gridx  = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;

		destination.add(c, gbc);
	}
	
	/**
	 * show robot methods list.
	 */
	
	public void showRobot(String message)
	{
		// Inserting at offset 0 puts the newest line on top: showRobot("a") then showRobot("b")
		// leaves "b\na\n".
		partArea.insert(message + '\n', 0);
	}
	/**
	 * show robot script list
	 */
	
	public void showScript(String message)
	{
		partArea.insert(message + '\n', 0);
	}
	
	public void actionPerformed(java.awt.event.ActionEvent e)
	{
		// The command is tested against each button in a fixed order with equalsIgnoreCase, and
		// the first match wins, so two buttons whose commands differ only in case always reach the
		// earlier branch.
		String comm = e.getActionCommand();

		if(comm.equalsIgnoreCase(robotLoader.getActionCommand())) // the loader was pressed
		{

			// Loading needs an earlier click on the robot file chooser that created
			// robotFileOpener, and a chosen file; otherwise the field is reset and a prompt is put
			// at the top of partArea.
			if(robotFileOpener != null && (robotFileOpener.getDescriptor() != null))
			{
				// Construction and its confirmation dialog are queued on the event thread, so the
				// path appended below shows before the robot is actually built.
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						robot.constructRobot(robotFileOpener.getDescriptor());
						JOptionPane.showInternalMessageDialog(getContentPane(), Messages.getString("MNSRobotPanel.32")); //$NON-NLS-1$

					}});

				// getCanonicalPath can throw IOException; then neither the path nor the following
				// message is appended.
				try{
				partArea.append(robotFileOpener.getDescriptor().getCanonicalPath());
				partArea.append(Messages.getString("MNSRobotPanel.33")); //$NON-NLS-1$
				}catch(java.io.IOException ex){}
			}else
			{
				robotFileField.setText(Messages.getString("MNSRobotPanel.30")); //$NON-NLS-1$
				partArea.insert(Messages.getString("MNSRobotPanel.31"), 0); //$NON-NLS-1$
			}
		}else if(comm.equalsIgnoreCase(scriptLoader.getActionCommand())) // the loader was pressed
		{

			// Runs a script only if the script file chooser has been used and a file picked;
			// otherwise the field is reset and two prompt messages are appended to commandArea.
			if(currentFileOpener != null && (currentFileOpener.getDescriptor() != null))
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						// The script runs later on the event queue, after the path and message
						// below have been appended.
						robot.execScriptNow(currentFileOpener.getDescriptor());
					}});

				try{
				commandArea.append(currentFileOpener.getDescriptor().getCanonicalPath());
				commandArea.append(Messages.getString("MNSRobotPanel.37")); //$NON-NLS-1$
				}catch(java.io.IOException ex){}
			}else
			{
				scriptFileField.setText(Messages.getString("MNSRobotPanel.34")); //$NON-NLS-1$
				commandArea.append(Messages.getString("MNSRobotPanel.35")); //$NON-NLS-1$
				commandArea.append(Messages.getString("MNSRobotPanel.36")); //$NON-NLS-1$
				}
		}else if(comm.equalsIgnoreCase(sFileLoader.getActionCommand()))
		{
			//from the working directory
			currentFileOpener = new OpenFile(this, scriptFileField, "./rbtrsc/"); //$NON-NLS-1$
			

		}else if(comm.equalsIgnoreCase(rFileLoader.getActionCommand()))
		{
			//from the working directory
			robotFileOpener = new OpenFile(this, robotFileField, "./bhvsrc/"); //$NON-NLS-1$
			
		}else if(comm.equalsIgnoreCase(connectButton.getActionCommand()))
		{

		}else if(comm.equalsIgnoreCase(whoButton.getActionCommand()))
		{
			// Both the who query and the send are queued on the event thread rather than run
			// inside this handler.
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					netclient.whoInquire();
				}});
		}else if(comm.equalsIgnoreCase(sendButton.getActionCommand()))
		{
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					netclient.sendMessage();
				}});
		}else if(comm.equalsIgnoreCase(fileButton.getActionCommand()))
		{
			// Sends the file chosen with the script chooser, so a script file must have been
			// picked first. The second argument is the text typed into a modal input dialog, which
			// is null when that dialog is cancelled.
			netclient.fileSend(currentFileOpener.getDescriptor().getPath(), JOptionPane.showInputDialog(Messages.getString("MNSRobotPanel.42")));
		}else if(comm.equalsIgnoreCase(quitButton.getActionCommand()))
		{
			// quit and the whisper call run directly in this handler, unlike the queued who and
			// send calls.
			netclient.quit();
		}else if(comm.equalsIgnoreCase(whisperButton.getActionCommand()))
		{
			netclient.whisperMethod();
		}else if(comm.equalsIgnoreCase(netinitButton.getActionCommand()))
		{
			// The client is started first and then registered with the sensor as a module.
			netclient.startClient();

			//add network module to the Sensor panel
			Robot.getSensor().addnnsModule(netclient);
		}else if(comm.equalsIgnoreCase(dialogButton.getActionCommand()))
		{
			// The first Speak click only creates and starts the Alice module; the typed text is
			// sent on a later click.
			if(aliceclient == null)
			{
				startAliceModule();
			}else
			{
				// The typed text goes to the Alice interface as the command of a new event whose
				// id is the button's hash code, and the field is then cleared.
				aliceclient.actionPerformed(new ActionEvent(dialogButton, dialogButton.hashCode(), dialogField.getText()));
				dialogField.setText(""); //$NON-NLS-1$
	}
		}else if(comm.equalsIgnoreCase(commandButton.getActionCommand()))
		{
			// Passes the field text exactly as shown, so the initial prompt text is sent if it was
			// never replaced.
			robot.execCommand(commandField.getText());
			
		}else if(comm.equalsIgnoreCase(aliceToggleButton.getActionCommand()))
		{
		}
	}

	/*Gui Swing Component*/

	private AliceBasedInterface aliceclient = null;

	/**
	 * Opens a file chooser for robot descriptors rooted at ./bhvsrc/ and stores it in
	 * robotFileOpener.
	 */
	private JButton rFileLoader;
	private JButton robotLoader;
	private JButton robotCreator;
	
	/**
	 * Opens a file chooser for scripts rooted at ./rbtrsc/ and stores it in currentFileOpener.
	 */
	private JButton sFileLoader;
	private JButton scriptLoader;
	private JButton scriptClear;

	private JButton netconect;
	private JButton commandButton;
	private JButton dialogButton;
	
	private JButton[] sensorButtons;
	private JCheckBox[] sensorChecks;
	private JButton connectButton;
	private JButton whoButton;
	private JButton quitButton;
	private JButton whisperButton;
	private JButton sendButton;
	private JButton fileButton;
	private JButton netinitButton;
	private JButton aliceToggleButton;

	private JTextArea partArea;
	private JTextArea commandArea;
	private JTextArea netArea;
	private JTextArea speechArea;
	private JTextArea sensorArea;
	
	private JTextField robotFileField;
	private JTextField scriptFileField;
	private JTextField netmessage;
	
	private JTextField commandField;
	private JTextField dialogField;
	public JTextField ipField;

	private Robot robot;
	/**
	 * Created in the constructor and used by every network branch of actionPerformed.
	 */
	private RobotClient netclient;

	/*extra controls*/
	public JPanel sidePanel;
	
	protected java.awt.FileDialog fileDialog;
	/**
	 * Set by the script file chooser; read both by the script loader and by the network file send.
	 */
	protected OpenFile currentFileOpener;
	/**
	 * Set by the robot file chooser; read only by the robot loader branch.
	 */
	protected OpenFile robotFileOpener;
	protected Vector files;
	
	//shared spectrum
	public static SpectrumAnalyzer analyzer = new SpectrumAnalyzer(12, 12);
}
