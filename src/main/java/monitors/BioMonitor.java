/*
 * Builds an internal frame where the user picks the template mood from the global mood list, and
 * which shows a BioDataFrame chart handed to the global mood as its display. The global mood must
 * be a ZeroMood, because both the constructor and the close handler cast it. Closing goes through
 * vetoableChange, which asks for confirmation and, on OK, detaches the chart. The add helpers
 * place every component on one grid by setting position and span on a shared constraints object
 * before adding it.
 */
package monitors;

import fenlador.DynamicMood;
import fenlador.GlobalState;
import fenlador.ZeroMood;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.border.BevelBorder;

import mainframe.MIFrame;
import mainframe.RobotTree;

/**
 * This class creates some sort of a bio monitor 
 */
public class BioMonitor extends MIFrame implements ActionListener, VetoableChangeListener 
{

  private JMenuBar menuBar;
  RobotTree robotTree;
  JPanel jpane;

	private JButton feed; 
	private JButton starve; 

	public BioMonitor() {
		super(0, 0, "Bio Monitor (Control) Panel", true, false);
    // This registers the close confirmation, which is also the only place the chart is detached
    // from the mood, so without it closing would leave the display attached.
    this.addVetoableChangeListener(this);
	  super.setSize(new Dimension(600, 430));

		JLabel label;
		GridBagLayout mainGrid =new GridBagLayout();
		getContentPane().setLayout(mainGrid);
		GridBagConstraints mainC=new GridBagConstraints();
		mainC.fill=GridBagConstraints.BOTH;

        	label=new JLabel();
		mainC.fill=GridBagConstraints.BOTH;
		mainC.anchor = GridBagConstraints.NORTH;
    add(label,mainC,0,0,10,1);
		label.setBorder(BorderFactory.createTitledBorder("BioMonitor"));

  		JPanel devPanel= new JPanel();
  		GridBagConstraints devC=new GridBagConstraints();
  		GridBagLayout devG=new GridBagLayout();
  		devPanel.setLayout(devG);		
  		devPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));

    // first set up the template selector....
		mainC.weightx=100;
 	  mainC.weighty=10;
 	  mainC.fill=GridBagConstraints.HORIZONTAL;
    // Before any robot exists, the global moods are set up here as robot.Robot does.
    if (GlobalState.getGlobalMood()==null) new GlobalState().iniMainMood();
    Vector moods = GlobalState.getMoods();
		Vector moodnames = new Vector();
		// Names are listed in the order GlobalState.getMoods returns them, so each combo box index
		// matches the same entry in the mood list.
		for (int i=0; i< moods.size(); i++) moodnames.add(((DynamicMood)moods.get(i)).getname());
		JComboBox moodSelector = new JComboBox(moodnames);
		moodSelector.addItemListener(
		    new ItemListener() {//anonymous inner class
  			  public void itemStateChanged(ItemEvent evt) {
  			      JComboBox cb = (JComboBox)evt.getSource();
  			      Object item = evt.getItem();
				  // Only SELECTED events act. Changing the choice also fires a DESELECTED event
				  // for the old item, which is ignored, so the template is set once per choice.
				  if (evt.getStateChange() == ItemEvent.SELECTED) GlobalState.setTemplateMood((String)item);
	  		        }         
	    		});
		add(moodSelector,mainC,0,1,10,1);
 	 
    label=new JLabel(" Monitor ");
	  mainC.weighty=0;
		mainC.fill=GridBagConstraints.HORIZONTAL;
		mainC.anchor = GridBagConstraints.NORTH;
    add(label,mainC,0,2,10,1);

    //Now put in the data display pane
	  mainC.weightx = 100;
	  mainC.weighty = 100;
	  mainC.fill = GridBagConstraints.BOTH;
    BioDataFrame dbpanel = new BioDataFrame();
    // The chart spans rows 3 to 9 with weighty 100, so it takes nearly all extra height, while the
    // rows above use weighty 10 or 0.
    add(dbpanel,mainC,0,3,10,7);
    ((ZeroMood)GlobalState.getGlobalMood()).setDisplay(dbpanel);

    // add some direct bio controls....
		GridBagLayout gb=new GridBagLayout();
		GridBagConstraints gbc=new GridBagConstraints();
		gbc.fill=GridBagConstraints.HORIZONTAL;
		gbc.weightx=100;gbc.weighty=0;
		label=new JLabel("Secondary Bio controls:");
		add(label,gbc,0,10,10,1);

		feed = new JButton("Feed");
		feed.setActionCommand("feed");
		feed.addActionListener(this);
		add(feed,gbc,0,11,1,1);

		starve = new JButton("Remove Food");
		starve.setActionCommand("starve");
		starve.addActionListener(this);
		add(starve,gbc,1,11,1,1);
  	repaint();
	}


 	public void vetoableChange(PropertyChangeEvent event)
		throws PropertyVetoException
  	{
		String name = event.getPropertyName();
		Object value = event.getNewValue();
		// The display is detached from the global mood only once the close is confirmed. Throwing
		// PropertyVetoException keeps the frame open, and its chart goes on.
		if (name.equals("closed") && (value.equals(Boolean.TRUE)))
		{
			int result = JOptionPane.showInternalConfirmDialog(this, "OK to close?");
			if (result != JOptionPane.OK_OPTION)
			{
				throw new PropertyVetoException("Cancelled", event);
			}
		  if (((ZeroMood)GlobalState.getGlobalMood()).getDisplay()!=null)
        ((ZeroMood)GlobalState.getGlobalMood()).setDisplay(null);
		}
	}


 	/**
 	 * One constraints object can be reused for every call because GridBagLayout stores a copy of
 	 * the constraints when a component is added.
 	 */
 	public void add(Component c,GridBagConstraints gbc,int x,int y, int w, int h){
 		gbc.gridx=x;gbc.gridy=y;
 		gbc.gridwidth=w;gbc.gridheight=h;
		getContentPane().add(c,gbc);
 	}
    public void add(Container cont,Component c,GridBagConstraints gbc,int x,int y, int w, int h){
   		gbc.gridx=x;gbc.gridy=y;
   		gbc.gridwidth=w;gbc.gridheight=h;
   		cont.add(c,gbc);
   	}


  	/**
  	 * With bounds 0 and 100, labels and major ticks fall at 0, 25, 50, 75 and 100, and minor ticks
  	 * fall every 5.
  	 */
  	protected JSlider createJSlider(int min,int max,String name) 
    {
    	JSlider slider = new JSlider(min,max);
    	slider.setName(name);
    	boolean ticks = slider.getPaintTicks();
    	slider.setPaintTicks(true);

    	int frequency = 25;
    	slider.setMajorTickSpacing(25);

    	frequency = 5;
    	slider.setMinorTickSpacing(5);

    	slider.setPaintLabels(true);
    	return slider;
  	}

 	private JMenuBar createMenuBar() 
  {
		menuBar = new JMenuBar();
		JMenu menu = new JMenu("Robot");
		menuBar.add(menu);
		addJMitem("Exit", "exit", menu);

		return menuBar;
  }

  private void addJMitem(String text, String aComm, JMenu menu) 
  {
		JMenuItem menuItem;
		menuItem = new JMenuItem(text);
		// set the name in the object
		menuItem.setName(text);
		menuItem.setActionCommand(aComm);
		menuItem.addActionListener(this);
		menu.add(menuItem);
	}

  /**
   * Only "exit" is handled here, and other action commands, including feed and starve, pass
   * through with no effect. setClosed(true) fires the vetoable change, so a refusal in the confirm
   * dialog arrives as a PropertyVetoException and ends in the catch.
   */
  public void actionPerformed(ActionEvent e) 
  {
		String name = e.getActionCommand();
		if (name.equalsIgnoreCase("exit")) 
    {
			try {
				setClosed(true);
			} catch (Exception ev) {
			 System.out.println(" this is not yet implemented");
			}
		}
	}
}
