/*
 * Builds a window for driving a speech synthesizer taken from the MNS device list, with a second
 * panel for recognition. The constructor takes the first device as the generator, and the second
 * as the recognizer when it has that type. It then lays out a heading and two panels side by side
 * on a grid bag. Each synthesis control turns user input into a two-element string array, a
 * one-letter code and a value, which is wrapped in an MNSEvent and passed to the generator's
 * loadCNTR. The Speak button instead sends the text area's contents to speakLine.
 */
package monitors;

import devs.speechpackage.SpeechGenerator;
import devs.speechpackage.SpeechRecognizer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.metal.MetalIconFactory;

import mainframe.MIFrame;

import mns.MNS;
import mns.MNSEvent;

public class SpeechPanel extends MIFrame implements ActionListener {

	
	public SpeechPanel ( MNS mns) {		
		super(600,300,"Voice Panel",true, false);	
		Vector devices = mns.getDevices();
		// The first device must be a SpeechGenerator; any other type makes this cast throw a
		// ClassCastException.
		sgenerator = (SpeechGenerator) devices.firstElement();
		//make sure we have a speech recognition 
		if (devices.get(1) instanceof SpeechRecognizer) {			
			// When the second device is not a recognizer, srecognizer keeps its current value,
			// which starts as null and, being static, is shared by every instance.
			srecognizer = (SpeechRecognizer) devices.get(1);	
		}	 
		
		Container contentPane;
		contentPane = getContentPane();
		GridBagLayout mainGrid = new GridBagLayout();
		contentPane.setLayout(mainGrid);
		GridBagConstraints mainC = new GridBagConstraints();
		mainC.fill = GridBagConstraints.BOTH;
		// Grid origin for the frame: the heading spans 20 columns in row 0, and below it the
		// synthesis panel takes columns 0 to 9 and the recognition panel columns 10 to 19, each 8
		// rows high.
		int totalX=0, totalY=0;
		//add a heading
		JLabel label = new JLabel("", MetalIconFactory.getTreeComputerIcon(), SwingConstants.CENTER);
		mainC.weightx = 100;
		// A vertical weight of 0 keeps the heading at its preferred height, so all extra height
		// goes to the two panels, which get weight 100 below.
		mainC.weighty = 0;		
		mainC.fill = GridBagConstraints.HORIZONTAL;
		mainC.anchor = GridBagConstraints.NORTH;
		// One constraints object is reused for every add; add overwrites position and span, but
		// fill, anchor and weights carry over, which is why they are set again before the panels
		// are added.
		add(label, mainC , totalX, totalY, 20, 1);
		label.setBorder(BorderFactory.createTitledBorder("Speech Control Panel"));
		mainC.weightx = 100;
		mainC.weighty = 100;
		mainC.fill = GridBagConstraints.BOTH;
		mainC.anchor = GridBagConstraints.NORTH;
		add(addSynthPanel(), mainC , totalX, totalY+1, 10, 8);
		add(addRecogPanel(), mainC , totalX+10, totalY+1, 10, 8);		
	}

		
	private JPanel addSynthPanel() {	
		int boxY = 0,boxX = 0;
		JPanel devPanel = new JPanel();
		GridBagConstraints devC = new GridBagConstraints();
		GridBagLayout devG= new GridBagLayout();
		devPanel.setLayout(devG);
		devPanel.setBorder(BorderFactory.createTitledBorder("Synthesis Control Panel"));
		// Voice names are read once, so the combo only offers the voices the generator reports at
		// construction.
		String[] voiceS = sgenerator.getVoices();
			
		// show the synthesizer 
		devC.weightx = 0;
		devC.weighty = 0;	
		devC.fill = GridBagConstraints.BOTH;
		devC.anchor = GridBagConstraints.NORTH;
		JComboBox combo = new JComboBox();
		combo.setName("Voices");	
		// The listener is registered before the items are added, so adding the first voice to the
		// empty model selects it and fires SELECTED. That first voice is therefore sent to the
		// generator during construction.
		combo.addItemListener(new ItemListener() {
			public void itemStateChanged (ItemEvent evt ) {
				JComboBox cb = (JComboBox)evt.getSource();
				Object item = evt.getItem();
				// A change of selection also fires DESELECTED for the previous item; only SELECTED
				// sends a command.
				if (evt.getStateChange() == ItemEvent.SELECTED)				 { 
					String[] args = new String[2];
					args[0]="v";
					args[1]=(String) item;
					sgenerator.loadCNTR (new MNSEvent (args));
				}
				else  
				{				
					evt.getStateChange();
				}	
			}
		});
			
		
		int voiceCount = voiceS.length;
		for ( int i=0;i < voiceCount;i++) {
				combo.addItem(voiceS[i]);
		}				
		combo.setEditable(false);
		add (devPanel, combo, devC, boxX,boxY,1,1 );		
		boxY++;
		
		//show slider control for volume, pitch & rate
		for ( int row=0 ;row<3  ;row++) {
			JLabel label = null;
			JSlider slider = null; 
			if (row == 0) {
				label = new JLabel("Volume", JLabel.LEFT);
				slider = createJSlider(60,100,"Volume");		
			}
			else if (row == 1) {
				label = new JLabel("Pitch", JLabel.LEFT);
				slider = createJSlider(-50,100,"Pitch");
			}
			else  {
				label = new JLabel("Rate", JLabel.LEFT);	
				slider = createJSlider(0,200,"Rate");
			}
			
			slider.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent evt) {
					JSlider slider = (JSlider)evt.getSource();
					// The value is sent only once the thumb is released, so a drag produces one
					// command rather than one per step.
					if (!slider.getValueIsAdjusting()) {													
						float value;
						// Dispatch is by the name given in createJSlider, and any name other than
						// volume or pitch is treated as rate. Example: Volume released at 75
						// becomes the float 75, and the event carries {"m", "75.0"}.
						if (slider.getName().equalsIgnoreCase("volume")) {
							value = slider.getValue();
							String[] args = new String[2];
							args[0]="m";
							args[1]=Float.toString(value);
							sgenerator.loadCNTR (new MNSEvent (args));
						}
						else if (slider.getName().equalsIgnoreCase("Pitch")) {
								value = slider.getValue();
								String[] args = new String[2];
								args[0]="p";
								args[1]=Float.toString(value);
								sgenerator.loadCNTR (new MNSEvent (args));
							}							
							else  {
								value = slider.getValue();
								String[] args = new String[2];
								args[0]="r";
								args[1]=Float.toString(value);
								sgenerator.loadCNTR (new MNSEvent (args));
								}
		
						}
					}
			});

			JPanel panel = new JPanel();
			GridLayout layout = new GridLayout(1,2);
			panel.setLayout(layout);		
			panel.add(label);
			panel.add(slider);
			devC.weighty=0;	
			devC.weightx=100;
			devC.fill=GridBagConstraints.HORIZONTAL;
			panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			// Rows are boxY+row, that is rows 1 to 3 under the combo in row 0, and boxY then
			// advances by 3 to row 4.
			add (devPanel, panel, devC, boxX,boxY+row,1,1 );			
		}
		boxY=boxY+3;
		
		JLabel label = new JLabel("Test ");
		// The test label, text area and button all get vertical weight 100, so they share the
		// panel's extra height.
		devC.weighty=100;	
		devC.weightx=100;
		devC.fill=GridBagConstraints.BOTH;
		add (devPanel, label, devC, boxX, boxY,1,1 );
		boxY++;
		
		// speaker input box
		JTextArea textTS = new JTextArea("Hello this is the interactive voice controller");		                
		// The listener below reads this area at click time, so edits made after construction are
		// what gets spoken.
		add (devPanel, textTS, devC, boxX, boxY,1,1 );
		boxY++;
		JButton speechtest = new JButton("Speak");
		speechtest.setActionCommand("stest");
		speechtest.addActionListener (
		new AbstractAction () {
			   public void actionPerformed (ActionEvent e) {
				    try {
						sgenerator.speakLine(textTS.getText());															
						}
					catch (Exception ex) {
						ex.printStackTrace();							    	
						}										    																		          

		  		}
			}
		  );

		//test button
		devC.weighty=100;
		devC.weightx=50;
		// With VERTICAL fill the button stretches in height but keeps its preferred width.
		devC.fill=GridBagConstraints.VERTICAL;
		add (devPanel, speechtest, devC, boxX, boxY,1,1 );
		return devPanel;
			

	}
	
		/**
		 * Lays out one column: a volume slider from 0 to 100 at row 0, a caption at row 1, and a
		 * scrolling text area from row 2 spanning 6 rows.
		 */
		private JPanel addRecogPanel() {	
			int boxY = 0,boxX = 0;		
			JPanel devPanel = new JPanel();
			GridBagConstraints devC = new GridBagConstraints();
			GridBagLayout devG= new GridBagLayout();
			devPanel.setLayout(devG);
			devPanel.setBorder(BorderFactory.createTitledBorder("Synthesis Control Panel"));
			JLabel label;
			JSlider slider;
			devPanel.setBorder(BorderFactory.createTitledBorder("Recognition Panel"));
				
			boxY=0;
								
			//show slider control for volume
			devC.weightx = 0;
			devC.weighty = 0;
			devC.fill = GridBagConstraints.VERTICAL;
			devC.anchor = GridBagConstraints.NORTH;
			label = new JLabel("Volume", JLabel.LEFT);
			slider = createJSlider(0,100,"Volume");
		
			slider.addChangeListener(new ChangeListener() {
				
				public void stateChanged(ChangeEvent evt) {
					JSlider slider = (JSlider)evt.getSource();
					if (!slider.getValueIsAdjusting()) {													
						float value;
						if (slider.getName().equalsIgnoreCase("volume")) {
							value = slider.getValue();
							//call CRL event here
						}							
					}
				}
			});
		
			GridLayout gl = new GridLayout(1,2);
			// The second argument turns off double buffering for this row panel.
			JPanel panel = new JPanel(gl, false);
			GridBagLayout gb = new GridBagLayout() ;	
			panel.add (label);
			panel.add (slider);
			devC.weighty=0;	
			devC.weightx=100;
			devC.fill=GridBagConstraints.HORIZONTAL;
			panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
			add (devPanel, panel, devC, boxX,boxY,1,1 );			
			boxY++;
		
			// output window of voice
			label = new JLabel ("Recognizer output: ");
			devC.weighty=0;
			devC.weightx=100;
			devC.fill=GridBagConstraints.BOTH;
			devC.anchor = GridBagConstraints.NORTH;
			add (devPanel, label, devC, boxX ,boxY,1,1);
			boxY++;
			JScrollPane scroll;
			scroll = new JScrollPane();
									
			JTextArea com = new JTextArea();
			com.setRows(25);
			com.setEditable(false);
			com.setCaretColor(Color.RED);
			com.setLineWrap(false);
			// Font.decode yields the named family at plain 12 points, or a default font when that
			// family is absent, and deriveFont then sets the size to 10.
			com.setFont(Font.decode("SYSTEM").deriveFont(10F));
			com.setText("Main Bio messages");
									
			scroll = new JScrollPane(com);
			// The vertical scrollbar is always visible, and the pane asks for 250 by 250 pixels.
			scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			scroll.setPreferredSize(new Dimension (250,250));
			// This later call overrides the earlier setEditable(false), so the area ends up
			// editable.
			com.setEditable(true);		
				
			devC.weighty=100;
			devC.weightx=100;
			devC.fill=GridBagConstraints.BOTH;
			devC.anchor = GridBagConstraints.NORTH;
			scroll.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			add (devPanel, scroll, devC, boxX, boxY, 1, 6);
			return devPanel;
	}

    /**
     * Places a component on the frame's content pane. It writes position and span into the
     * caller's constraints object, so that object keeps these values afterwards.
     */
    public void add(Component c, GridBagConstraints gbc, int x, int y, int w, int h) {
           gbc.gridx = x;
           gbc.gridy = y;
           gbc.gridwidth = w;
           gbc.gridheight = h;
           getContentPane().add(c, gbc);
    }
    /**
     * Same as the frame version, but adds to the given container.
     */
    public void add(Container cont, Component c, GridBagConstraints gbc, int x, int y, int w, int h) {
           gbc.gridx = x;
           gbc.gridy = y;
           gbc.gridwidth = w;
           gbc.gridheight = h;

           cont.add(c, gbc);
     }
 
     /**
      * Builds a slider whose tick spacing comes from integer division of the range. Examples:
      * Volume 60 to 100 gives size 40, major 13 and minor 1; Pitch -50 to 100 gives 150, 50 and 5;
      * Rate 0 to 200 gives 200, 66 and 6. JSlider starts at the midpoint of its range, for example
      * 25 for Pitch.
      */
     protected JSlider createJSlider (int min, int max, String name) {
          JSlider slider = new JSlider(min, max);
          slider.setName(name);
          boolean tst = slider.getPaintTicks();						
          slider.setPaintTicks(true);
          int size = max - min; 
          slider.setMajorTickSpacing(size / 3);
          slider.setMinorTickSpacing(size / 30);
          slider.setPaintLabels (true);
      
          return slider;
    }
    
    public void actionPerformed(ActionEvent e) {
 	    String name;
	    name=e.getActionCommand();
	    if (name.equalsIgnoreCase("close") || name.equalsIgnoreCase("stest")) {

	    }
	}
    
	/**
	 * Static, so every panel and every listener in it share one generator.
	 */
	static SpeechGenerator sgenerator=null; 
	private static SpeechRecognizer srecognizer=null;
	private JViewport port;
	
}
