/*
 * Builds a console frame whose tabs hold four read-only text areas, for main, error, debug and bio
 * messages, plus a Tools tab with two buttons. Each process method appends the object's text and a
 * newline to its area, then repaints. processDebug also treats a trailing "clean" as a request to
 * empty the debug area. The Tools buttons switch CommCenter's debug and logging modes through
 * actionPerformed.
 */
package monitors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.UIManager;

import mainframe.MIFrame;
import mainframe.MainFrame;

/**
 * This class creates the console window with tabs for main, error, debug and bio messages.
 */
public class CoLsole extends MIFrame implements ActionListener
{
 private JTabbedPane pane;//Pane for buttons and such
 private JViewport port;
 private JTextArea messMain; 
 private JTextArea messError;
 private JTextArea messDebug; 
 private JTextArea messBio; 

 private JButton debug;
 private JButton logs;

  CoLsole(int width, int height)
  {
    super(width, height, "CoLsole", true, false);
    System.out.println("Starting colsole");

    // This sets the look and feel for the whole JVM; a failure is only printed, and the current
    // look stays.
    try {UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());}
        catch (Exception exc) { System.err.println("Error loading L&F: " + exc);}

    int location=1;

    JPanel panel;
    JScrollPane scroller;
    String label;

    pane=new JTabbedPane();
	  pane.setFont(MainFrame.CrideBFont);

    panel = new JPanel();
    //Now add a scrollpanel for the robot messages
    scroller = new JScrollPane();
    // Only this first viewport gets autoscrolls, and port is reused for each later tab, ending up
    // holding the bio tab's viewport.
    port = scroller.getViewport();
    port.setAutoscrolls(true); 
    messMain = new JTextArea();
	  messMain.setFont(MainFrame.CrideNFont);
    messMain.setEditable(false);
    messMain.setCaretColor(Color.RED);
    messMain.setLineWrap(true);
    messMain.setText("Main messages");
    // Adding the text area to the viewport makes it the scrolled view, so the scroll pane shows
    // it.
    port.add(messMain);
                
    panel = new JPanel();
	  panel.setFont(MainFrame.CrideBFont);
    panel.setLayout(new BorderLayout());
    panel.add("Center", scroller);
    label = "Main";
    pane.addTab(label, panel);
                
    //Now add a scrollpanel for the error messages
    panel = new JPanel();
	  panel.setFont(MainFrame.CrideBFont);
    scroller = new JScrollPane();
    port = scroller.getViewport();
    messError = new JTextArea();
	  messError.setFont(MainFrame.CrideNFont);
    messError.setEditable(false);
    messError.setCaretColor(Color.GREEN);
    messError.setLineWrap(true);
    messError.setText("Error messasges");
    port.add(messError);
                
    panel.setLayout(new BorderLayout());
    panel.add("Center", scroller);
    label = "Errors";
    pane.addTab(label, panel);
                
    //Now add a scrollpanel for the debug messages
    panel = new JPanel();
    scroller = new JScrollPane();
    port = scroller.getViewport();
    messDebug = new JTextArea();
    messDebug.setFont(MainFrame.CrideNFont);
    messDebug.setLineWrap(true);
    messDebug.setText("Debug messasges");
    messDebug.setEditable(false);
    port.add(messDebug);
                
    panel.setLayout(new BorderLayout());
    panel.add("Center", scroller);
    label = "Debug";
    pane.addTab(label, panel);

    //Now add a scrollpanel for the bio messages
    panel = new JPanel();
    scroller = new JScrollPane();
    port = scroller.getViewport();
    messBio = new JTextArea();
    messBio.setFont(MainFrame.CrideNFont);
    messBio.setLineWrap(true);
    messBio.setText("Bio messasges");
    messBio.setEditable(false);
    port.add(messBio);
                
    panel.setLayout(new BorderLayout());
    panel.add("Center", scroller);
    label = "Bio messages";
    pane.addTab(label, panel);

    panel=new JPanel();
    panel.setLayout(new GridLayout(1,2));
    debug=new JButton("debug");
    debug.addActionListener(this);
    debug.setActionCommand("debug");
    panel.add(debug);
    logs=new JButton("logs");
    logs.addActionListener(this);
    logs.setActionCommand("logs");
    panel.add(logs);
    label="Tools";
    pane.addTab(label, panel);

    getContentPane().add(pane);
  }

  public void processMessage(Object mfE)
  {
      //Main message sent from the outside - add it to the main monitor
      messMain.append(mfE.toString() + '\n');
			this.repaint();
  }
  
  public void processError(Object mfE)
  {
      //Class level error message send ... create an error message and add to error panel
      messError.append(mfE.toString() + '\n');
			this.repaint();
  }

  public void processDebug(Object mfE)
  {
    String message=mfE.toString();
    // Only the text after the last colon is tested, so "x: clean" gives "clean" and clears the
    // area. A message with no colon is tested whole, since lastIndexOf gives -1 and the substring
    // starts at 0. Any text that starts with "clean", such as "cleanup", also clears.
    message=message.substring(message.lastIndexOf(':')+1);
    message=message.trim();
    if (message.startsWith("clean")) messDebug.setText("");
    else messDebug.append(mfE.toString() + '\n');
    this.repaint();
  }

  public void processBio(Object mfE)
  {
    messBio.append(mfE.toString() + '\n');
		this.repaint();
  }

	public void actionPerformed(ActionEvent e)
  {
		// Each comparison uses the button's own action command, ignoring case, so a command
		// renamed in the constructor still matches here.
		if (e.getActionCommand().equalsIgnoreCase(debug.getActionCommand())) CommCenter.toggleDebug();
    else if (e.getActionCommand().equalsIgnoreCase(logs.getActionCommand())) CommCenter.toggleLogging();
	}
}
