/*
 * Builds a window with two read-only logs and a control panel, and turns button presses and
 * incoming events into calls on a MultiTool. Starting the server creates an MServer and a
 * MultiTool tied to this panel. Loading picks a script file through OpenFile, and parsing hands
 * that file to the MultiTool. The "parser done" command then makes the MultiTool send the parsed
 * files, and running starts them. Messages from the MultiTool or a CRLMultihandler come back
 * through actionPerformed into the Multitool log, while server events arrive through load.
 */
package multitool;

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
	 * Built on the first script load and then reused for every later one.
	 */
	protected FileDialog fileDialog;

	/**
	 * The last opener whose dialog returned a file; while it is null, the parse and run handlers
	 * refuse to act.
	 */
	protected OpenFile currentFileOpener;

	public MultiPanel() {

		super(600, 350, "Basic Multi Robot Panel", true, false);

		Container contentPane = getContentPane();

		GridBagLayout mainGrid = new GridBagLayout();

		contentPane.setLayout(mainGrid);

		GridBagConstraints mainC = new GridBagConstraints();

		// mainC is reused for all three top panels; GridBagLayout copies the constraints on each
		// add, so later changes leave panels already placed untouched.
		mainC.fill = GridBagConstraints.BOTH;

		GridBagLayout controlGrid = new GridBagLayout();

		GridBagConstraints constraints = new GridBagConstraints();

		mainC.weightx = 100;

		mainC.weighty = 100;

		JPanel serverPanel = new JPanel(controlGrid, false);

		serverPanel.setBorder(BorderFactory.createTitledBorder("Server Window"));

		// The Server Window fills columns 0 to 3 of the first two rows, and the Multitool Window
		// at column 5 has the same span and weights, so the two logs grow equally.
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

		// The control panel spans ten columns below the logs; weighty 0 keeps its height fixed, so
		// extra height goes to the two logs.
		mainC.fill = GridBagConstraints.HORIZONTAL;

		mainC.weightx = 100;

		mainC.weighty = 0;

		add(cpanel, mainC, 0, 4, 10, 3);

		constraints.fill = GridBagConstraints.BOTH;

		constraints.weightx = 100;

		constraints.weighty = 100;

		GridBagLayout subGrid = new GridBagLayout();

		GridBagConstraints subconstraints = new GridBagConstraints();

		JPanel subpanel = new JPanel(subGrid, false);

		// Each row of the control panel is its own subpanel with its own layout: a label and a
		// text field on top, and an empty label and buttons beneath.
		add(subpanel, constraints, 0, 0, 5, 2, cpanel);

		subconstraints.weightx = 100;

		subconstraints.weighty = 100;

		add(new JLabel("Robot Finder:"), subconstraints, 0, 0, 2, 1, subpanel);

		robotFileField = new JTextField();

		subconstraints.fill = GridBagConstraints.BOTH;

		robotFileField.setText("");

		add(robotFileField, subconstraints, 2, 0, 3, 1, subpanel);

		add(new JLabel(""), subconstraints, 0, 1, 3, 1, subpanel);

		robotSeeker = new JButton("Robot Seeker");

		// actionPerformed compares these commands case-insensitively, so each must differ from
		// every other command that method handles.
		robotSeeker.setActionCommand("robotseeker");

		robotSeeker.addActionListener(this);

		add(robotSeeker, subconstraints, 3, 1, 1, 1, subpanel);

		robotConnector = new JButton("robotconnector");

		robotConnector.setActionCommand("connectrobot");

		robotConnector.addActionListener(this);

		add(robotConnector, subconstraints, 4, 1, 1, 1, subpanel);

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

		subGrid = new GridBagLayout();

		subconstraints = new GridBagConstraints();

		constraints.fill = GridBagConstraints.BOTH;

		constraints.weightx = 100;

		constraints.weighty = 100;

		subpanel = new JPanel(subGrid, false);

		add(subpanel, constraints, 0, 4, 5, 2, cpanel);

		subconstraints.weightx = 100;

		subconstraints.weighty = 0;

		// This row lays out its children with constraints, not subconstraints, so they take fill
		// BOTH and weight 100 in both directions.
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
	 * Inserts each server message at the top of the Server Window, so the newest comes first;
	 * unlike showRobot, it does not move the caret.
	 */
	public void load(ServerEvent evt) {

		String comm = evt.getActionCommand();

		serverArea.insert(comm + "\n", 0);

	}

	/**
	 * Sets the cell and span on the given constraints and adds c to the content pane. The
	 * constraints object changes in place, so callers set fill and weights before each call.
	 */
	public void add(Component c, GridBagConstraints gbc, int x, int y, int w,
			int h) {

		gbc.gridx = x;

		gbc.gridy = y;

		gbc.gridwidth = w;

		gbc.gridheight = h;

		getContentPane().add(c, gbc);

	}

	/**
	 * Same as the other add, but it adds to destination, whose GridBagLayout is what gives the
	 * constraints effect.
	 */
	public void add(Component c, GridBagConstraints gbc, int x, int y, int w,
			int h, JPanel destination) {

		gbc.gridx = x;

		gbc.gridy = y;

		gbc.gridwidth = w;

		gbc.gridheight = h;

		destination.add(c, gbc);

	}

	/**
	 * Moving the caret to the end makes the scroll pane follow the newest line.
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
	 * Dispatches on the action command. Button commands are compared with each button's own
	 * command, and "parser done" is matched literally. Anything else is logged only when its
	 * source is a MultiTool or a CRLMultihandler.
	 */
	public void actionPerformed(ActionEvent e) {

		String comm = e.getActionCommand();

		if (comm.equalsIgnoreCase(robotSeeker.getActionCommand())
				|| comm.equalsIgnoreCase(robotConnector.getActionCommand())) {



		} else if (comm.equalsIgnoreCase(scriptLoader.getActionCommand())) {

			// The constructor opens a modal file dialog and returns after it closes.
			// A cancelled dialog keeps the file chosen before, whose name the field still shows.
			OpenFile opener = new OpenFile(scriptFileField);

			// A chosen file that does not exist still yields a descriptor, so it replaces the
			// current opener even though the field shows the not-found message.
			if (opener.getDescriptor() != null)
				currentFileOpener = opener;

		} else if (comm.equalsIgnoreCase(scriptRunner.getActionCommand())) {

			// Running needs a loaded file; without one, the field is cleared and the log asks for
			// a file.
			if (currentFileOpener == null) {

				scriptFileField.setText("");

				multiToolArea.append("First select a file");

				multiToolArea.setCaretPosition(multiToolArea.getText().length());

				return;

			}

			// goMethod is queued to run on the event thread after this handler returns, and it
			// checks on its own that the server has been started.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {

					goMethod();

				}

			});

		} else if (comm.equalsIgnoreCase(sFileProcessor.getActionCommand())) {

			if (currentFileOpener == null) {

				scriptFileField.setText("");

				multiToolArea.append("First select a file");

				multiToolArea.setCaretPosition(multiToolArea.getText().length());

				return;

			}

			// The parse is queued on the event thread. MultiTool.process is synchronized, so it
			// starts only when the worker thread is inside a wait and has released the lock.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {

					if (multiTool != null) {

						File f = currentFileOpener.getDescriptor();

						multiTool.process(f);

					} else {

						multiToolArea.append("Server must be started first! \n");

					}

					multiToolArea.setCaretPosition(multiToolArea.getText()
							.length());

				}

			});

		} else if (comm.equalsIgnoreCase("parser done")) {

			// The parsed scripts are queued on the MultiTool and sent out; this must happen before
			// Run Script can start them.
			multiTool.sendFiles();

			multiToolArea.append("Main file parsed: ready to start! \n");

			multiToolArea.setCaretPosition(multiToolArea.getText().length());

		} else if (comm.equalsIgnoreCase(serverOn.getActionCommand())) {

			// Each press builds a new MServer and a new MultiTool on the event thread, and the new
			// MultiTool replaces the multiTool field.
			SwingUtilities.invokeLater(new Runnable() {

				public void run() {

					serverOnMethod();

				}

			});

		} else if (comm.equalsIgnoreCase(serverOff.getActionCommand())) {



		} else {

			// Only events from these two sources are logged; other unknown commands are ignored.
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
	 * Switches the MultiTool to active mode, so its worker thread starts the queued scripts.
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

	public void serverOnMethod() {

		// MServer is given this panel, a ServerListener; the MultiTool takes the panel as its
		// ActionListener, and addClient then creates its MultiClient and registers for its
		// messages.
		new MServer(this);

		multiTool = new MultiTool(this);

		multiTool.addClient();

	}

	/**
	 * Each instance shows the file dialog once, in its constructor, and keeps the chosen file;
	 * currentFile stays null if the user cancels.
	 */
	class OpenFile {

		private File currentFile;

		private JTextField destin;

		public OpenFile(JTextField destin) {

			this.destin = destin;

			Frame frame = null;

			// Walks up from the panel to find a Frame to own the dialog; if none is found, the
			// owner stays null.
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

			fileDialog.show();

			String file = fileDialog.getFile();

			if (file == null)

				return;

			String directory = fileDialog.getDirectory();

			currentFile = new File(directory, file);

			// The field shows only the file's name, without its directory.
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
	 * Null until the server is started; the parse and run paths print a notice instead of using it
	 * while it is null.
	 */
	private MultiTool multiTool = null;

}
