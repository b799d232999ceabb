/*
 * Builds a control window whose grid holds a server log on the left, a multitool log on the right,
 * and a control panel below with robot, script and server rows. Every button routes its command to
 * actionPerformed, which dispatches on the action command text. The flow starts with Server Start,
 * which creates the MServer and MultiTool. Load Script then picks a file, and Parse Script hands
 * that file to the MultiTool. A later "parser done" command triggers sendFiles, and Run Script
 * executes the group script. The multiTool and server fields stay null until Server Start has run.
 */
package monitors;

import java.awt.Component;
import java.awt.Container;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import mainframe.MIFrame;

import multitool.CRLMultihandler;
import multitool.MServer;
import multitool.MultiTool;
import multitool.ServerEvent;
import multitool.ServerListener;

public class MultiPanel extends MIFrame implements ActionListener,
		ServerListener {
	private JButton robotSeeker;
	private JButton robotConnector;
	private JButton sFileProcessor;
	private JButton scriptLoader;
	private JButton scriptRunner;

	private JButton serverOn;
	private JButton serverOff;

	private JTextArea serverArea;
	private JTextArea multiToolArea;
	private JTextField robotFileField;
	private JTextField scriptFileField;

	/**
	 * Shared by every inner OpenFile; it is created on the first load and reused afterwards.
	 */
	protected FileDialog fileDialog;
	/**
	 * Stays null until a load returns a file; Parse Script and Run Script both refuse to go on
	 * while it is null.
	 */
	protected OpenFile currentFileOpener;

	public MultiPanel() {
		super(600, 350, "Basic Multi Robot Panel", true, false);
		final Container contentPane = getContentPane();
		final GridBagLayout mainGrid = new GridBagLayout();
		contentPane.setLayout(mainGrid);
		GridBagConstraints mainC = new GridBagConstraints();
		// This one constraints object is reused for all three top-level panels, so each later
		// change to fill or weights carries over to whatever is added next.
		mainC.fill = GridBagConstraints.BOTH;

		GridBagLayout controlGrid = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		mainC.weightx = 100;
		mainC.weighty = 100;
		JPanel serverPanel = new JPanel(controlGrid, false);
		serverPanel.setBorder(BorderFactory.createTitledBorder("Server Window"));
		// The server log spans columns 0 to 3 and the multitool log spans columns 5 to 8. Both
		// stretch with weights of 100 in each direction.
		add(serverPanel, mainC, 0, 0, 4, 2);
		serverArea = new JTextArea();
		serverArea.setEditable(false);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		add(new JScrollPane(serverArea), constraints, 0, 0, 2, 1, serverPanel);

		controlGrid = new GridBagLayout();
		constraints = new GridBagConstraints();
		JPanel multiToolPanel = new JPanel(controlGrid, false);
		multiToolPanel.setBorder(BorderFactory
				.createTitledBorder("Multitool Window"));
		add(multiToolPanel, mainC, 5, 0, 4, 2);
		multiToolArea = new JTextArea();
		multiToolArea.setEditable(false);
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		add(new JScrollPane(multiToolArea), constraints, 0, 0, 2, 1,
				multiToolPanel);

		controlGrid = new GridBagLayout();
		constraints = new GridBagConstraints();
		JPanel cpanel = new JPanel(controlGrid, false);
		cpanel.setBorder(BorderFactory.createTitledBorder("Control Panel"));
		mainC.fill = GridBagConstraints.HORIZONTAL;
		mainC.weightx = 100;
		// A weighty of 0 keeps the control panel at its preferred height, so extra vertical space
		// goes only to the two logs above it.
		mainC.weighty = 0;

		add(cpanel, mainC, 0, 4, 10, 3);

		// Robot Panel
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		GridBagLayout subGrid = new GridBagLayout();
		GridBagConstraints subconstraints = new GridBagConstraints();
		JPanel subpanel = new JPanel(subGrid, false);
		// The robot, script and server rows sit at grid rows 0, 2 and 4 of the control panel, and
		// each spans 5 columns and 2 rows.
		add(subpanel, constraints, 0, 0, 5, 2, cpanel);

		subconstraints.weightx = 100;
		subconstraints.weighty = 100;
		add(new JLabel("Robot Finder:"), subconstraints, 0, 0, 2, 1, subpanel);
		robotFileField = new JTextField();
		subconstraints.fill = GridBagConstraints.BOTH;
		robotFileField.setText("");
		add(robotFileField, subconstraints, 2, 0, 3, 1, subpanel);
		add(new JLabel(""), subconstraints, 0, 1, 3, 1, subpanel);

		robotSeeker = new JButton("R - Seek");
		robotSeeker.setActionCommand("robotseek");
		robotSeeker.addActionListener(this);
		add(robotSeeker, subconstraints, 3, 1, 1, 1, subpanel);

		robotConnector = new JButton("R - Connect");
		robotConnector.setActionCommand("robotconnect");
		robotConnector.addActionListener(this);
		add(robotConnector, subconstraints, 4, 1, 1, 1, subpanel);

		// Script Panel
		subGrid = new GridBagLayout();
		subconstraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		subpanel = new JPanel(subGrid, false);
		add(subpanel, constraints, 0, 2, 5, 2, cpanel);

		subconstraints.fill = GridBagConstraints.BOTH;
		subconstraints.weightx = 100;
		subconstraints.weighty = 100;
		add(new JLabel("Script Starter:"), subconstraints, 0, 0, 2, 1, subpanel);
		scriptFileField = new JTextField();
		scriptFileField.setText("");
		add(scriptFileField, subconstraints, 2, 0, 3, 1, subpanel);
		add(new JLabel(""), subconstraints, 0, 1, 2, 1, subpanel);

		scriptLoader = new JButton("Load Script");
		scriptLoader.setActionCommand("loadScript");
		scriptLoader.addActionListener(this);
		add(scriptLoader, subconstraints, 2, 1, 1, 1, subpanel);

		sFileProcessor = new JButton("Parse Script");
		sFileProcessor.setActionCommand("procesScript");
		sFileProcessor.addActionListener(this);
		add(sFileProcessor, subconstraints, 3, 1, 1, 1, subpanel);

		scriptRunner = new JButton("Run Script");
		scriptRunner.setActionCommand("runScript");
		scriptRunner.addActionListener(this);
		add(scriptRunner, subconstraints, 4, 1, 1, 1, subpanel);

		// Server panel
		subGrid = new GridBagLayout();
		subconstraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 100;
		constraints.weighty = 100;
		subpanel = new JPanel(subGrid, false);
		add(subpanel, constraints, 0, 4, 5, 2, cpanel);

		subconstraints.weightx = 100;
		subconstraints.weighty = 0;
		// The server row is laid out with the outer constraints object rather than subconstraints,
		// so its label, field and buttons fill their cells with weights of 100.
		add(new JLabel("Sever Control:"), constraints, 0, 0, 2, 1, subpanel);
		JTextField serverField = new JTextField();
		serverField.setText("");
		add(serverField, constraints, 2, 0, 3, 1, subpanel);
		add(new JLabel(""), constraints, 0, 1, 3, 1, subpanel);

		serverOn = new JButton("Server Start");
		serverOn.setActionCommand("startServer");
		serverOn.addActionListener(this);
		add(serverOn, constraints, 3, 1, 1, 1, subpanel);

		serverOff = new JButton("Server Stop");
		serverOff.setActionCommand("stopServer");
		serverOff.addActionListener(this);
		add(serverOff, constraints, 4, 1, 1, 1, subpanel);

	}

	/**
	 * Inserts each new server message at offset 0, so the newest line appears at the top of the
	 * server area.
	 */
	public void load(ServerEvent evt) {
		String comm = evt.getActionCommand();
		serverArea.insert(comm + "\n", 0);
	}

	/**
	 * Writes the grid position and span into the caller's constraints object before adding the
	 * component, so that object keeps these values for the next call.
	 */
	public void add(Component c, GridBagConstraints gbc, int x, int y, int w,
			int h) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		getContentPane().add(c, gbc);
	}

	public void add(Component c, GridBagConstraints gbc, int x, int y, int w,
			int h, JPanel destination) {
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		destination.add(c, gbc);
	}

	/**
	 * Appends the message at the end and moves the caret to the end of the text, which scrolls the
	 * area to the latest line.
	 */
	public void showRobot(String message) {
		serverArea.append(message + "\n");
		serverArea.setCaretPosition(serverArea.getText().length());
	}

	public void showScript(String message) {
		multiToolArea.append(message + "\n");
		multiToolArea.setCaretPosition(multiToolArea.getText().length());
	}

	/**
	 * Compares the command without regard to case against each button's action command, then
	 * against the literal "parser done". Commands that match none are echoed only when they come
	 * from a MultiTool or CRLMultihandler.
	 */
	public void actionPerformed(final ActionEvent e) {
		String comm = e.getActionCommand();

		if (comm.equalsIgnoreCase(robotSeeker.getActionCommand())) {

		} else if (comm.equalsIgnoreCase(robotConnector.getActionCommand())) {

		} else if (comm.equalsIgnoreCase(scriptLoader.getActionCommand())) {
			// a cancelled dialog keeps the file chosen before, whose name the field still shows
			OpenFile opener = new OpenFile(scriptFileField);
			// A chosen file that does not exist still gives a non-null descriptor, so it replaces
			// the previous choice even though the field shows the not-found message.
			if (opener.getDescriptor() != null)
				currentFileOpener = opener;
		} else if (comm.equalsIgnoreCase(scriptRunner.getActionCommand())) {
			// Without a loaded file, this clears the field and reports the problem instead of
			// running.
			if (currentFileOpener == null) {
				scriptFileField.setText("");
				multiToolArea.append("First select a file");
				multiToolArea
						.setCaretPosition(multiToolArea.getText().length());
				return;
			}
			// Posts the run to the event queue so it happens after this handler returns.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					goMethod();
				}
			});
		} else if (comm.equalsIgnoreCase(sFileProcessor.getActionCommand())) {
			if (currentFileOpener == null) {
				scriptFileField.setText("");
				multiToolArea.append("First select a file");
				multiToolArea
						.setCaretPosition(multiToolArea.getText().length());
				return;
			}
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// multiTool is only set by serverOnMethod, so parsing before Server Start only
					// prints a warning.
					if (multiTool != null) {
						File f = currentFileOpener.getDescriptor();
						multiTool.process(f);
					} else {
						multiToolArea
								.append("Server must be started first! \n");
					}
					multiToolArea.setCaretPosition(multiToolArea.getText()
							.length());
				}
			});
		} else if (comm.equalsIgnoreCase("parser done")) {
			// Parsing done!
			multiTool.sendFiles();
			// The ready message is printed after sendFiles has been called on the MultiTool.
			multiToolArea.append("Main file parsed: ready to start! \n");
			multiToolArea.setCaretPosition(multiToolArea.getText().length());
		} else if (comm.equalsIgnoreCase(serverOn.getActionCommand())) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					serverOnMethod();
				}
			});
		} else if (comm.equalsIgnoreCase(serverOff.getActionCommand())) {
			server.stopServer();
		} else {
			// Any other command is echoed into the multitool area if its source is a MultiTool or
			// a CRLMultihandler; commands from other sources are dropped.
			if (e.getSource() instanceof MultiTool) {
				multiToolArea.append(comm + "\n");
				multiToolArea.setCaretPosition(multiToolArea.getText().length());
			} else if (e.getSource() instanceof CRLMultihandler) {
				multiToolArea.append(comm + "\n");
				multiToolArea.setCaretPosition(multiToolArea.getText().length());
			}
		}
	}

	/**
	 * Needs a MultiTool from serverOnMethod; without one it prints a warning and returns without
	 * scrolling.
	 */
	public void goMethod() {
		if (multiTool == null) {
			multiToolArea.append("Server must be started first! \n");
			return;
		}
		multiToolArea.append("Starting! \n");
		multiToolArea.setCaretPosition(multiToolArea.getText().length());
		multiTool.executeGroupScript();
	}

	/**
	 * Each call builds a new MServer and MultiTool around this panel and replaces any earlier
	 * references, then calls addClient on the new MultiTool.
	 */
	public void serverOnMethod() {
		server = new MServer(this);
		multiTool = new MultiTool(this);
		multiTool.addClient();
	}

	/**
	 * Opens the shared load dialog as soon as it is constructed, and records the chosen file for
	 * getDescriptor.
	 */
	class OpenFile {
		private File currentFile;
		private JTextField destin;

		public OpenFile(JTextField destin) {
			this.destin = destin;
			Frame frame = null;
			// Walks up from this window's parent to the nearest Frame to own the dialog; if none
			// is found the dialog gets a null owner.
			for (Container p = getParent(); p != null; p = p.getParent()) {
				if (p instanceof Frame) {
					frame = (Frame) p;
					break;
				}
			}
			if (fileDialog == null) {
				fileDialog = new FileDialog(frame);
				fileDialog.setSize(700, 500);
			}
			fileDialog.setMode(FileDialog.LOAD);
			// The AWT file dialog is modal, so the constructor waits here until the user picks a
			// file or cancels.
			fileDialog.setVisible(true);
			final String file = fileDialog.getFile();
			// On cancel, currentFile stays null, which the caller reads as "keep the previous
			// choice".
			if (file == null)
				return;
			final String directory = fileDialog.getDirectory();
			currentFile = new File(directory, file);
			// The field shows only the file name, not its directory.
			if (currentFile.exists()) {
				destin.setText(currentFile.getName());
			} else {
				destin.setText("The file does not exists");
			}
		}

		public File getDescriptor() {
			return currentFile;
		}
	}

	/**
	 * Null until Server Start; parse and run check it, but the "parser done" branch calls it
	 * directly.
	 */
	private MultiTool multiTool = null;

	private MServer server = null;
}
