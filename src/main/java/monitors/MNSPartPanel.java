/*
 * Builds a control panel for the devices of one MNSRobotPart: for each device it adds a join/inv
 * check-box pair, a 0–100 slider and four label/text-field/button groups for acceleration, speed,
 * max and min. The panel itself is the listener for all of them. Check boxes set flags in the
 * shared join and inv arrays, and slider releases read those flags to decide which devices get an
 * MNSEvent and whether the value is mirrored. Set buttons parse their text field and call the
 * matching setter on the part. Every component carries its device index at the end of its name or
 * label, and the listeners parse that index back out.
 */
package monitors;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mns.MNSEvent;
import mns.MNSRobotPart;

/**
 * GUI panel for the devices of one robot part.
 */
public class MNSPartPanel extends JPanel implements ActionListener,ChangeListener,ItemListener   {
    
    /**
     * Read at build time for names and current settings, then written by every listener.
     */
    private MNSRobotPart part;
    private JTextField[] collects;
    
    /**
     * Indexed by device number and sized to the full device count, so the index stays aligned even
     * when a part named "mouth" skips device 0.
     */
    private JTextField[] accl;
    private JTextField[] speed;
    private JTextField[] min;
    private JTextField[] max;
    
    /**
     * Each button's label, for example "accl 3", is also its default action command, which
     * actionPerformed splits into a word and an index.
     */
    private JButton[] acclb;
    private JButton[] speedb;
    private JButton[] minb;
    private JButton[] maxb;
    
    // used to store the other item that are joined to the one beeing moved.
    private boolean[] inv;
    /**
     * Per-device flags, all false at first and toggled only by the check boxes; stateChanged reads
     * them to choose which devices receive a slider value and whether to invert it.
     */
    private boolean[] join;
    
    
    /** Listen to the check boxes. */
    public void itemStateChanged(ItemEvent e) {
      JCheckBox source = (JCheckBox)e.getSource();
      if (e.getStateChange() == ItemEvent.DESELECTED)
      {
          String device = source.getName();
          // The name is "join N" or "inv N", and the number after the first space is the index, so
          // "inv 2" clears inv[2]; the first letter then picks the array.
          int devnumber = Integer.parseInt(device.substring(device.indexOf(' ')+1));
          
          // keep track of wheter the device is being join or not
          if (device.startsWith("j"))
          {
              join[devnumber]=false;
          } else if (device.startsWith("i")){
              inv[devnumber]=false;
          }
          
          
      }
      else if (e.getStateChange() == ItemEvent.SELECTED)
      {
          
          String device = source.getName();
          // Same parsing as the deselect branch, for example "join 4" sets join[4] to true.
          int devnumber = Integer.parseInt(device.substring(device.indexOf(' ')+1));
          
          // keep track of whether the device is being join or not
          if (device.startsWith("j"))
          {
              join[devnumber]=true;
          } else if (device.startsWith("i")){
              inv[devnumber]=true;
          }
      }
    }

    
    public void stateChanged(ChangeEvent e)
    {

        
        JSlider source = (JSlider)e.getSource();
      
        // Acting only once the user lets go sends one final value instead of a stream of events
        // while the knob is dragged.
        if (!source.getValueIsAdjusting())
        {
            int position = source.getValue();
            String device = source.getName();
     
            // Slider names are "Device" plus the index, so the text after the last 'e' is the
            // number: "Device12" gives 12.
            int devnumber = Integer.parseInt(device.substring(device.lastIndexOf('e')+1));
            
           // When the moved slider is joined, its position drives every joined device, itself
           // included, and the other sliders stay where they are; the return skips the
           // single-device path below.
           if (join[devnumber])
           {
                int devMAx = part.getDevices().length;
                int devCounter = 0;
               
            // Starts at 1 for "mouth" to match the constructor, which builds no controls for
            // device 0 of that part.
            if (part.getname().trim().equalsIgnoreCase("mouth")) 
            {
                devCounter = 1;
            }
               for(int index = devCounter;index < devMAx ;index ++)
               {
                if (join[index])
                {
                    
                    if (inv[index])
                    {
                        // Inverted devices get the value mirrored within the 0–100 slider range,
                        // so a position of 30 is sent as 70.
                        part.getDevice(index).load(new MNSEvent(Integer.toString(100-position) ));
                    }
                    else
                    {
                        part.getDevice(index).load(new MNSEvent(Integer.toString(position) ));
                    }
                }

               }
               return;
           }
           // Not joined: only the slider's own device is driven, inverted in the same way when its
           // inv flag is set.
           if (inv[devnumber])
               {
                part.getDevice(devnumber).load(new MNSEvent(Integer.toString(100-position) ));
               }
               else
               {
                  part.getDevice(devnumber).load(new MNSEvent(Integer.toString(position) )); 
               }
        }
    }
    
     /**
     * Handles the set buttons: the command is "name index", and the value in
     * the matching text field is sent to the part.
     */
    public  void actionPerformed(ActionEvent e) 
    {
        String actioncommand = e.getActionCommand();
        // For the command "speed 2", the text after the first space gives 2 and the text before it
        // gives "speed".
        int device = Integer.parseInt(actioncommand.substring(actioncommand.indexOf(' ')+1));
        actioncommand = actioncommand.substring(0,actioncommand.indexOf(' ')).trim();
        System.out.println(':'+actioncommand+':'+device+':');
        
        int gain = 0;
        try
        {
            // The word is compared case-insensitively; a word matching none of the four branches
            // changes nothing.
            if (actioncommand.equalsIgnoreCase("accl"))
            {
                System.out.println(accl[device].getText()); 
                // The field's current text must be a plain integer; otherwise the setter is not
                // called.
                gain = Integer.parseInt(accl[device].getText());
                part.setPartAccel(gain, device);
            } else if (actioncommand.equalsIgnoreCase("speed"))
            {
                System.out.println(speed[device].getText());
                gain = Integer.parseInt(speed[device].getText());
                part.setPartSpeed(gain, device);            
            } else if  (actioncommand.equalsIgnoreCase("max"))
            {
                System.out.println(max[device].getText());
                gain = Integer.parseInt(max[device].getText());
                part.setPartMax(gain, device);            
            } else if   (actioncommand.equalsIgnoreCase("min"))
            {
                System.out.println(min[device].getText());
                gain = Integer.parseInt(min[device].getText());
                part.setPartMin(gain, device);                
            }
        }
        catch (NumberFormatException nfe)
        {
            // non-numeric input is ignored
        }
    }
    
    /**
     * This panel is used to keep a track of the hardware available
     */
    public MNSPartPanel(MNSRobotPart i_bot) 
    {
        super();
        
        System.out.println (i_bot.getname().trim()+"  creating ");
        part = i_bot;
        GridBagConstraints gbc = new GridBagConstraints();
        GridBagLayout gbl = new GridBagLayout();
        this.setLayout(gbl);
        gbc.fill = GridBagConstraints.BOTH;
        // The titled border shows the part name in upper case.
        this.setBorder(BorderFactory.createTitledBorder(i_bot.getname().toUpperCase()));
        int devMAx = part.getDevices().length;
        int devCounter = 0;

        
        
        // For "mouth", device 0 gets no row; inv and join are still sized to devMAx in both
        // branches because they are indexed by the raw device number.
        if (part.getname().trim().equalsIgnoreCase("mouth")) 
        {
            devCounter = 1;
            inv = new boolean[devMAx-0];
            join = new boolean[devMAx-0];
        } else {
            devCounter = 0;
            inv = new boolean[devMAx-devCounter];
            join = new boolean[devMAx-devCounter];
        }
        collects= new JTextField[devMAx-devCounter];
        
        accl = new JTextField[devMAx];
        speed = new JTextField[devMAx];
        min = new JTextField[devMAx];
        max = new JTextField[devMAx];
        
        acclb = new JButton[devMAx];
        speedb = new JButton[devMAx];
        minb = new JButton[devMAx];
        maxb = new JButton[devMAx];
        
        for(int index = devCounter;index < devMAx ;index ++)
        {
            
            JPanel boxPane = new JPanel();
            
            
            
            // The check-box name is its identity for itemStateChanged, so the "join "/"inv "
            // prefix and the space before the index must be kept.
            JCheckBox checkBox = new JCheckBox("join "+index);
            checkBox.setName("join "+index);
            checkBox.setSelected(false);
            checkBox.addItemListener(this);

            boxPane.add(checkBox);
            
            checkBox = new JCheckBox("inv "+index);
            checkBox.setName("inv "+index);
            checkBox.setSelected(false);
            checkBox.addItemListener(this);

            boxPane.add(checkBox);
            
            
            
            // The name "Device"+index must keep the index after the last 'e', because stateChanged
            // parses it from there.
            JSlider slider = createJSlider(0, 100,"Device"+index);
            slider.addChangeListener(this);
            
            
            JLabel plabel = new JLabel("BioDevice-"+index,SwingConstants.LEFT);

            // The constructor text is replaced at once by the part's current value, so each field
            // opens showing the live setting.
            accl[index] = new JTextField("Acceleration"+index);
            accl[index].setText(Integer.toString(part.getPartAccel(index)));
            
            System.out.println (i_bot.getname().trim()+"  "+part.getPartMin(index));
            JLabel alabel = new JLabel("Accel "+index,SwingConstants.LEFT);
            alabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            // The label text doubles as the action command, so it must stay "word index" with a
            // single space.
            acclb[index] = new JButton("accl "+index);
            acclb[index].addActionListener(this);
            
            speed[index] = new JTextField("Speed"+index);
            speed[index].setText(Integer.toString(part.getPartSpeed(index)));
            
            System.out.println (i_bot.getname().trim()+"  "+part.getPartMin(index));
            JLabel slabel = new JLabel("Speed "+index,SwingConstants.LEFT);
            slabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            speedb[index] = new JButton("speed "+index);
            speedb[index].addActionListener(this);
            
            max[index] = new JTextField("Maximum"+index);
            max[index].setText(Integer.toString(part.getPartMax(index)));
            
            System.out.println (i_bot.getname().trim()+"  "+part.getPartMin(index));
            JLabel mlabel = new JLabel("Max "+index,SwingConstants.LEFT);
            mlabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            maxb[index] = new JButton("max "+index);
            maxb[index].addActionListener(this);
            
            min[index] = new JTextField("Minimum"+index);
            min[index].setText(Integer.toString(part.getPartMin(index)));
            
             System.out.println (i_bot.getname().trim()+"  "+part.getPartMin(index));
            JLabel ilabel = new JLabel("Min "+index,SwingConstants.LEFT);
            ilabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
            minb[index] = new JButton("min "+index);
            minb[index].addActionListener(this);
            
            // Each device takes eight grid rows, so device 2 starts at row 16.
            int baseY = index*8;
            
            // left column = rows 0~7
            add(plabel,gbc,0,baseY,1,1);
            add(boxPane,gbc,1,baseY,1,1);
            // The slider spans two columns and six rows, rows baseY+2 to baseY+7, beside the four
            // control groups.
            add(slider,gbc,0,baseY+2,2,6);

            // control columns = rows 2~4
            
            add(alabel,gbc,2,baseY+2,2,1);
            add(accl[index],gbc,2,baseY+3,2,1);
            add(acclb[index],gbc,2,baseY+4,2,1);
            
            add(slabel,gbc,4,baseY+2,2,1);
            add(speed[index],gbc,4,baseY+3,2,1);
            add(speedb[index],gbc,4,baseY+4,2,1);

            add(mlabel,gbc,6,baseY+2,2,1);
            add(max[index],gbc,6,baseY+3,2,1);
            add(maxb[index],gbc,6,baseY+4,2,1);
            
            add(ilabel,gbc,8,baseY+2,2,1);
            add(min[index],gbc,8,baseY+3,2,1);
            add(minb[index],gbc,8,baseY+4,2,1);            
            
            this.repaint();
        }
        
    }
    
    
    
    /**
     * Overwrites the position and size fields of the shared gbc before each add; reusing one
     * object works because GridBagLayout keeps its own copy of the constraints, and the fill set
     * in the constructor carries over.
     */
    public void add(Component c, GridBagConstraints gbc, int x, int y, int w, int h) 
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        add(c, gbc);
    }


    /**
     * Same as the helper above but adds to the given container, whose constraints only take effect
     * if it uses a GridBagLayout.
     */
    public void add(Container cont, Component c, GridBagConstraints gbc, int x, int y, int w, int h) 
    {
        gbc.gridx = x;
        gbc.gridy = y;
        gbc.gridwidth = w;
        gbc.gridheight = h;
        cont.add(c, gbc);
    }


    
        /**
         * Quick slider creation method
         */
        protected JSlider createJSlider(int min, int max,String name)
        {
           // Major ticks every 25 and minor ticks every 5 give labels at 0, 25, 50, 75 and 100
           // when called with 0 and 100.
           JSlider slider = new JSlider(min, max);
           slider.setName(name);
           slider.getPaintTicks();
           slider.setPaintTicks(true);
           int tickSpacing = 25;
           slider.setMajorTickSpacing(tickSpacing);
           tickSpacing = 5;
           slider.setMinorTickSpacing(tickSpacing);
           slider.setPaintLabels(true);
           return slider;
        }
    
}
