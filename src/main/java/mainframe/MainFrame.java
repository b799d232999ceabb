/*
 * Builds the main window: a desktop pane for internal frames, a menu bar and a matching popup menu
 * read from a properties file, and a toolbar of buttons. Menu items, popup items and buttons all
 * send string action commands to actionPerformed. That method opens panels in internal frames
 * through createFrame, arranges the frames, or shows a notice through CommCenter. The robot object
 * is shared state: it stays null until a command creates it, and later commands hand it to the
 * panels they open.
 */
package mainframe;

import norrivik.Parser;

import devs.musicpackage.DanceGenerator;
import devs.visionpackage.org.cmotch.imageviewer.VisionWindow;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyVetoException;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import monitors.BioMonitor;
import monitors.CoLsole;
import monitors.CommCenter;
import monitors.MNSRobotPanel;
import monitors.MultiPanel;
import monitors.RythmGenerator;
import monitors.SpeechPanel;

import robot.MControl;
import robot.Robot;

/**
 * This class is the main frame and controls most of the functionality
 * The jmenu is load upon a property file and most of the events are 
 * called here.
 */
public class MainFrame extends JFrame implements ActionListener {

	public MainFrame()
	{
		super("Brain Controller");
		super.setFont(CrideIFont);

		// The new instance is not stored; later code reaches CommCenter only through its static
		// methods.
		new CommCenter();

		// Any failure while setting the look and feel is printed, and the frame is still built
		// with whatever look and feel is already active.
		try {
			UIManager.put("swing.boldMetal", Boolean.FALSE);
			JDialog.setDefaultLookAndFeelDecorated(true);
			JFrame.setDefaultLookAndFeelDecorated(true);
			Toolkit.getDefaultToolkit().setDynamicLayout(true);
			System.setProperty("sun.awt.noerasebackground", "true");
			MetalLookAndFeel.setCurrentTheme(new DefaultMetalTheme());
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");

		} catch(Exception e)
		{  System.out.println(e); }

		System.out.println("Running default theme: " +
				MetalLookAndFeel.getCurrentTheme().getName());

		// Display a window, centered, with 30-pixel margins.
		int inset = 30;
		// On a 1920x1080 screen this gives a 1860x1020 window placed at (30,30).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		setBounds(inset, inset, screenSize.width - inset*2,
			  screenSize.height - inset*2);

		//Add listener to components that can bring up popup menus.
		addMouseListener(new MouseAdapter() {
			// Both press and release are checked because platforms differ in which of the two
			// events is the popup trigger.
			public void mousePressed(MouseEvent evt) {
			if (evt.isPopupTrigger())
				popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		    }
			public void mouseReleased(MouseEvent evt) {
			if (evt.isPopupTrigger())
				popupMenu.show(evt.getComponent(), evt.getX(), evt.getY());
		    }
		});

		desktop =new JDesktopPane();
		// Outline mode drags only a frame outline and repaints the frame once, on release.
		desktop.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		// Building the menu bar also fills the popup menu and the command list, so right-clicking
		// the frame offers the same commands as the menus.
		setJMenuBar(createMenuBar());
		setupToolBar();
		setupSystemToolBar();
		
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(desktop, BorderLayout.CENTER);
		// This must follow the desktop's creation, because CommCenter is given this exact pane to
		// place its windows on.
		CommCenter.setDesktop(desktop);
	}

	/**
	 * Reads the property file line by line. A "menu <name>" line starts a new menu. An "item
	 * <label>,<command>" line adds to the latest menu; for example, "item Quit,quit" shows "Quit"
	 * and sends "quit". An item line containing "separator" anywhere adds a separator. Lines with
	 * any other prefix, and blank lines or lines of up to four characters, are skipped. Any
	 * exception stops reading and is shown, and the menus read so far are kept.
	 */
	private JMenuBar createMenuBar() {

		menuBar = new JMenuBar();
		commands = new Vector();

		String s=null; JMenu m1 = null; int counter=0;
		File f = new File(PROPERTY_FILE);

		try {
			RandomAccessFile fr = new RandomAccessFile(f, "r");

			while((s=fr.readLine())!=null)
				{
					// Both substring calls below need at least five characters; a five-character
					// "menu " line still passes and gives a menu with an empty name.
					if(s.length()<5) continue;
					if(s.substring(0,4).equalsIgnoreCase("menu")) {
						m1 = new JMenu(s.substring(5,s.length()));
						m1.setFont(CrideFont);
						menuBar.add(m1);
					} else if(s.substring(0,4).equalsIgnoreCase("item")) {
						// An item line read before any menu line meets a null menu here, and the
						// exception ends reading. An item line without a comma makes the substring
						// calls fail in the same way.
						if(s.indexOf("separator")!=-1) { m1.addSeparator(); } 
						else
							addJMitem(s.substring(5,s.indexOf(',')),s.substring(s.indexOf(',')+1,s.length()),m1);
					}
				}
		} catch (Exception e) { sysMessage("well the menu is bad: "+e); }

		return menuBar;
	}

	private void setupToolBar()
	{
		Dimension d = new Dimension(56,18);
		// Three rows by two columns, filled row by row in the order the buttons are added.
		JPanel tool = new JPanel(new GridLayout(3,2));
		JButton button; toolBar=new JToolBar();
		toolBar.setFloatable(false); toolBar.setFont(CrideBFont);

		button=new JButton("Start"); button.setFont(CrideBFont);
		// The Start button sends "scripts", which creates the robot if needed and opens its panel.
		button.setActionCommand("scripts"); button.addActionListener(this);
		tool.add(button);

		button=new JButton("Edit"); button.setFont(CrideBFont);
		button.setActionCommand("edit"); button.addActionListener(this);
		button.setSize(d);
		tool.add(button); 

		button=new JButton("Motors"); button.setFont(CrideBFont);
		button.setSize(d);
		button.setActionCommand("mcontrol"); button.addActionListener(this);
		tool.add(button);
	
		button=new JButton("Speech"); button.setFont(CrideBFont);
		button.setSize(d);
		button.setActionCommand("speechmenu"); button.addActionListener(this);
		tool.add(button); tool.add(button);

		button=new JButton("Vision"); button.setFont(CrideBFont);
		button.setSize(d);
		button.setActionCommand("visionmenu"); button.addActionListener(this);
		tool.add(button);


		button=new JButton("Quit"); button.setFont(CrideBFont);
		button.setActionCommand("quit"); button.addActionListener(this);
		tool.add(button);


		// MAIN INNER -----------------------------
		JPanel main = new JPanel(new GridBagLayout());
		GridBagConstraints gc = new GridBagConstraints();
		gc.fill=GridBagConstraints.HORIZONTAL;

		// The tool grid has no horizontal weight, so it keeps its preferred width while the robot
		// panel takes the spare space.
		gc.gridx=0; gc.gridy=0; gc.weightx=0.0; gc.weighty=10.0;
		main.add(tool, gc);

		gc.fill=GridBagConstraints.BOTH;
		gc.weightx=100.0; gc.weighty=100.0; gc.gridx=3; gc.gridy=0;

		// This panel is handed to each MNSRobotPanel that the "scripts" command opens.
		robotPanel=new JPanel(new GridBagLayout());
		robotPanel.setBorder(BorderFactory.createTitledBorder("Auxilliary Robot Tools"));
		main.add(robotPanel, gc);
		// END MAIN INNER ------------------------

		toolBar.add(main, BorderLayout.CENTER);

	}

	private void setupSystemToolBar()
	{
		systemPanel = new JPanel(new GridBagLayout());
		systoolBar=new JToolBar();
		systoolBar.setFloatable(false); 
		systoolBar.setFont(CrideBFont);

		systemPanel.setBorder(BorderFactory.createTitledBorder("System output"));
		systoolBar.add(systemPanel, BorderLayout.CENTER);

	}


	/**
	 * Compares the command case-insensitively against fixed strings in order, so the first match
	 * wins; a command that matches nothing is only printed. Commands that create or use the robot
	 * run later through invokeLater, after the current event has been handled.
	 */
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		System.out.println(command);

		if("new".equalsIgnoreCase(e.getActionCommand())||command.equalsIgnoreCase("newrobot")) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						// A new robot replaces any existing one here, unlike "scripts", which
						// reuses it.
						robotSystem=new Robot();
					}
				});
		} else if("edit".equalsIgnoreCase(e.getActionCommand())) {
			createFrame(new Editor());
		} else if("saverobot".equalsIgnoreCase(e.getActionCommand())) {
			// Uses the robot created earlier by "new", "newrobot" or "scripts".
			robotSystem.saveRobot();
		} else if("quit".equalsIgnoreCase(e.getActionCommand())) {
			quit();
		} else if("settings".equalsIgnoreCase(e.getActionCommand())){
		} else if("mtool".equalsIgnoreCase(e.getActionCommand())) {
			createFrame(new MultiPanel());
		} else if("test".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented");
		} else if("iView".equalsIgnoreCase(e.getActionCommand())) { 
			CommCenter.showComm("This is not yet implemented"); 
		} else if("devices".equalsIgnoreCase(e.getActionCommand())) { 
			CommCenter.showComm("This is not yet implemented"); 	
		} else if("mcontrol".equalsIgnoreCase(e.getActionCommand())) { 
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					createFrame(new MControl(robotSystem));
				}
			});
		} else if("motormenu".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented");
		} else if("sensormenu".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("speechmenu".equalsIgnoreCase(e.getActionCommand())) { 
			// The speech panel is given the static motor system, so it is opened only once a robot
			// exists.
			if(robotSystem==null) {
				CommCenter.showComm("To activate the voice you need to create the robot first"); 
			} else {
				createFrame(new SpeechPanel(Robot.motorsystem)); 
			} 
		} else if("visionmenu".equalsIgnoreCase(e.getActionCommand())) {
			createFrame(new VisionWindow(Robot.getSensor()));
		} else if("iview".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("scripts".equalsIgnoreCase(e.getActionCommand())) { 
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// The check runs inside the deferred task, so it sees any robot created by an
					// earlier deferred "new" task.
					if(robotSystem==null) {
						robotSystem=new Robot();
						createFrame(new MNSRobotPanel(robotSystem, robotPanel));
					} else {
						CommCenter.showComm("Robot already Created, using it!");
						createFrame(new MNSRobotPanel(robotSystem, robotPanel));
					}
				}
			}); 
		} else if("loadbrain".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("braincontrol".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("lpanel".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("graphs".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("biomonitor".equalsIgnoreCase(e.getActionCommand())) {
			createFrame(new BioMonitor());
		} else if("dancegenerator".equalsIgnoreCase(e.getActionCommand())) {
			// Takes the sensor registered as "dance" and casts it to DanceGenerator; a sensor of
			// any other type makes the cast throw.
			createFrame(new RythmGenerator(MNSRobotPanel.analyzer, ((DanceGenerator)Robot.getSensor().getSensor("dance")) ));
		} else if("cwins".equalsIgnoreCase(e.getActionCommand())) {
			cascadeF();
		} else if("twins".equalsIgnoreCase(e.getActionCommand())) {
			tileF();
		} else if("about".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("help".equalsIgnoreCase(e.getActionCommand())) { 
			CommCenter.showComm("This is not yet implemented");
		} else if("topics".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("crl".equalsIgnoreCase(e.getActionCommand())) {
			CommCenter.showComm("This is not yet implemented"); 
		} else if("alice".equalsIgnoreCase(e.getActionCommand())) { 
			CommCenter.showComm("This is not yet implemented"); 
		}
	}

	public void sysMessage(String message)
	{
		JOptionPane.showInternalMessageDialog(getContentPane(), message);
	}

	/**
	 * Wraps the argument in an internal frame: an MIFrame is used as it is, a JPanel becomes an
	 * MIFrame's content, and any other object gives an empty MIFrame. The frame is shown, added to
	 * the desktop's default layer, then selected. A vetoed selection is reported through
	 * CommCenter while the frame stays open.
	 */
	public void createFrame(Object o) {

		MIFrame frame;

		if(o instanceof MIFrame)
			{
				frame=(MIFrame)o;
			} 
		else if(o instanceof JPanel)
			{
				frame = new MIFrame((JPanel)o);
			}
		else if(o instanceof CoLsole)
			{
				frame = (MIFrame)o;
			}
		else
			{
				frame = new MIFrame();
			}
			 
		frame.setVisible(true);
		desktop.add(frame, JLayeredPane.DEFAULT_LAYER);
		try { frame.setSelected(true); }
		catch(PropertyVetoException e){ CommCenter.showError(e); }
	}

	private void addPopupItem(Component co)
	{
		// The popup item copies the menu item's name and command, so choosing it reaches the same
		// branch of actionPerformed. The cast requires a JMenuItem.
		JMenuItem item = new JMenuItem(co.getName()); item.setFont(CrideBFont);
		item.setActionCommand(((JMenuItem)co).getActionCommand());
		item.addActionListener(this);
		popupMenu.add(item);
	}
 
	private void addJMitem(String text, String aComm, JMenu menu)
	{
		if(text.toLowerCase().startsWith("separator")) { popupMenu.addSeparator();
		} else {
			JMenuItem menuItem = new JMenuItem(text); menuItem.setFont(CrideBFont);
			menuItem.setName(text);
			menuItem.setActionCommand(aComm);
			// Each command added to a menu is also recorded in the commands list, in file order.
			commands.addElement(aComm);
			menuItem.addActionListener(this);
			// Every menu item also gets a twin in the popup menu.
			menu.add(menuItem); addPopupItem(menuItem);
		}
	}

	/**
	 * Gives each frame that is not iconified half the desktop's width and height, stepping each
	 * one 30 pixels right and down. A coordinate goes back to 0 when the next frame would cross
	 * the desktop edge. On a 1000x800 desktop, frames are 500x400 at (0,0), (30,30), and so on.
	 * The x offset wraps after (480,480), because 510+500 passes 1000.
	 */
	protected void cascadeF()
	{
	    JInternalFrame[] frames = desktop.getAllFrames();
	    int x = 0;
	    int y = 0;
	    int width = desktop.getWidth() / 2;
	    int height = desktop.getHeight() / 2;

	    for (int i = 0; i < frames.length; i++)
			{ if (!frames[i].isIcon())
				{   try {
					frames[i].setMaximum(false);
					frames[i].reshape(x, y, width, height);
					x += f_Distance;   y += f_Distance;
					if (x + width > desktop.getWidth())     x = 0;
					if (y + height > desktop.getHeight())   y = 0;
				}
					catch (PropertyVetoException e){ sysMessage(e.getMessage()); }
				}
			}
		}

	/**
	 * Counts the frames that are not iconified, takes rows as the integer square root of that
	 * count, and fills columns top to bottom. The last extra columns get one more row. For 5
	 * frames: rows=2, cols=2, extra=1, so the first column holds 2 frames of half height. After
	 * that column, rows becomes 3 and the second column holds 3 frames of one-third height.
	 */
	protected void tileF()
	{
		JInternalFrame[] frames = desktop.getAllFrames();
		int frameCount = 0;
		for (int i=0; i < frames.length; i++)
			{	if (!frames[i].isIcon())  frameCount++;
			}
		// Returning on zero frames also keeps rows above zero for the division that follows.
		if (frameCount == 0) return;
		int rows = (int)Math.sqrt(frameCount);
		int cols = frameCount / rows;
		int extra = frameCount % rows;
	    // number of columns with an extra row
		int width = desktop.getWidth()/cols;
		int height = desktop.getHeight()/rows;
		int r = 0;
		int c = 0;
		for (int i = 0; i < frames.length; i++)
			{   if (!frames[i].isIcon())
				{    try {
					frames[i].setMaximum(false);
					frames[i].reshape(c*width, r*height, width, height);
					r++;
					if (r == rows) {
						r = 0;
						c++;
						if (c == cols - extra) {
							rows++;
							height = desktop.getHeight() / rows;
						}
					}
				}
					catch (PropertyVetoException e){ sysMessage(e.getMessage()); }
				}
			}
		}
 
	private void quit()
	{
		// Only a Yes answer exits; No, Cancel or closing the dialog leaves the application
		// running.
		int result = JOptionPane.showInternalConfirmDialog(desktop,
					"Everything not saved will be lost, still OK to close?");
		if(result==JOptionPane.YES_OPTION) System.exit(0);
	}

	public static void main(String str[]) {
		JFrame.setDefaultLookAndFeelDecorated(true);
		MainFrame frame = new MainFrame();
		// The window's close button exits at once, without the confirmation that the "quit"
		// command asks for.
		frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		frame.setVisible(true);
		// The console is created only after the frame is visible.
		CommCenter.createConsole();
	}

	// Shows the event body as an internal message dialog
    public void process(MainFrameEvent Me)
    {
		// Shows the event's body, titled with its name.
		JOptionPane.showInternalMessageDialog(desktop, Me.getBody(), Me.getName(), JOptionPane.INFORMATION_MESSAGE);
    }

	public static void showModuleMessages(Object o) { }

    /**
     * All fonts are size 10. Menus use CrideFont, and items and buttons use CrideBFont; the two
     * are both bold.
     */
    public static Font CrideFont = new Font("",Font.BOLD, 10);
	public static Font CrideNFont = new Font("",Font.PLAIN, 10);
	public static Font CrideBFont = new Font("",Font.BOLD, 10);
	public static Font CrideIFont = new Font("",Font.ITALIC, 10);
	public static Font CrideUFont = new Font("",Font.BOLD | Font.ITALIC, 10);

    //VARIABLES
    private int f_Distance = 30;

	/**
	 * Holds the command string of each menu item, in the order the properties file lists them.
	 */
	private Vector commands;
    private JMenuBar menuBar;
    private JToolBar toolBar;
	private JToolBar systoolBar;
	private Parser parser;
	private JPanel robotPanel;
	private JPanel systemPanel;

    //OBJECTS linked to functions
    private Robot robotSystem;

	protected boolean rootPaneCheckingEnabled = false;
    private JDesktopPane desktop;
    private int next_FX, next_FY;

    /**
     * The path is relative, so it resolves against the working directory the program starts in.
     */
    private String PROPERTY_FILE = "./mainframe/MainFrame.properties";

    /**
     * Filled while the menu bar is built; this field initialiser runs before the constructor body,
     * so the popup already exists when createMenuBar adds to it.
     */
    final JPopupMenu popupMenu = new JPopupMenu();

}
