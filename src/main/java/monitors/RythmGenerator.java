/*
 * Provides a dance window that lists the mp3 files of a chosen folder and lets the user pick one
 * by selecting its text. The Pause, Play and Stop buttons wrap actions bound to the
 * DanceGenerator. Load calls the inner OpenFile, which fills the song list and remembers the
 * folder. A mouse release on the list then matches the selected text to a listed line and passes
 * the folder path joined with that line to the generator. A song can only be chosen after a folder
 * has been loaded.
 */
package monitors;

import com.lightdev.app.playlisteditor.ui.JPlayerDisplay;

import devs.musicpackage.DanceGenerator;
import devs.musicpackage.PlayItemAction;
import devs.musicpackage.SpectrumAnalyzer;
import devs.musicpackage.StopPlaybackAction;
import devs.musicpackage.TogglePauseAction;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTextArea;

import mainframe.MIFrame;

public class RythmGenerator extends MIFrame implements ActionListener,  MouseListener{
  private DanceGenerator dGenerator;
  /**
   * Holds the last opener whose dialog returned a folder; mouseReleased builds the song path from
   * its directory.
   */
  private OpenFile currentFileOpener;
  private JTextArea listArea;
  private JButton playPauseBtn;
  private JSlider volume;
  private JPlayerDisplay displayPanel;
  private JLabel statusMsg;
  private JPanel southPanel;
  private String currentSong;
  private FileDialog fileDialog;
  
  public RythmGenerator(SpectrumAnalyzer analyzer, DanceGenerator dGenerator){
	  super(500, 300, "Dance generator", true, true);
	   this.dGenerator=dGenerator;
	   buildGui(analyzer);
  }
  public void setMusicDirectory(String musicDir){
	  
  }
  /**
   * Lays out the scrollable song list with the Load button beside it in a grid panel at the
   * centre. Below sit a player display and the row of player buttons.
   */
  private void buildGui(SpectrumAnalyzer analyzer){
	  
	    volume = new JSlider(); // the volume that changeVolume steps: 0 to 100, from 50
	    listArea = new JTextArea("Songs");
	    listArea.setLineWrap(true);
	    listArea.setEditable(false);
	    listArea.addMouseListener(this);
	    listArea.setFocusable(true);

	    final JScrollPane scrollPane = new JScrollPane(listArea);
	    scrollPane.setBorder(BorderFactory.createTitledBorder(
	      "Available Songs"));
	    scrollPane.getViewport().setBackground(Color.WHITE);

	    
	    final GridBagConstraints gbc=new   GridBagConstraints();
	    final GridBagLayout gbl= new GridBagLayout();
	    JPanel listPanel=new JPanel(gbl);

	    gbc.fill   = GridBagConstraints.BOTH;
	    gbc.weightx = 100;
	    gbc.weighty = 100;
	    // The list takes grid columns 0 to 9, and the Load button panel takes columns 10 to 12
	    // across the same 10 rows.
	    addp(scrollPane, gbc, 0, 0, 10, 10  , listPanel);

	    displayPanel = new JPlayerDisplay();
	    displayPanel.addMouseListener(this);
	    JButton btn = new JButton("load");
	    btn.setFont(new Font("Default",Font.BOLD,10));

	    JPanel ButtonPanel=new JPanel();
  	  Dimension btnSize = new Dimension(100,21);
        // display panel buttons
        btn.setActionCommand("load");
        btn.setText("Load");
        btn.setPreferredSize(btnSize);
        btn.addActionListener(this);
        ButtonPanel.add(btn);
        // Only the Load button has this frame as its listener; the player buttons act through the
        // actions they were built with.
        addp(ButtonPanel, gbc, 10, 0, 3, 10  , listPanel);

		JPanel playerButtonPanel = new JPanel();
        btn = new JButton(new TogglePauseAction(dGenerator));
        btn.setActionCommand("pause");
        btn.setFont(new Font("Default",Font.BOLD,10));

        btn.setText("Pause");
        btn.setPreferredSize(btnSize);
        playerButtonPanel.add(btn);

        playPauseBtn = new JButton(new PlayItemAction(dGenerator));

        btn.setActionCommand("play");
        btn.setFont(new Font("Default",Font.BOLD,10));

        playPauseBtn.setText("Play");
        playPauseBtn.setPreferredSize(btnSize);

        playerButtonPanel.add(playPauseBtn);

        btn = new JButton();
        btn.setActionCommand("prev");
        btn.setFont(new Font("Default",Font.BOLD,10));

        btn.setText("Rew");
        btn.setPreferredSize(btnSize);
        playerButtonPanel.add(btn);

        btn = new JButton(new StopPlaybackAction(dGenerator));
        btn.setActionCommand("stop");
        btn.setFont(new Font("Default",Font.BOLD,10));

        btn.setText("Stop");
        btn.setPreferredSize(btnSize);
        playerButtonPanel.add(btn);
        
        JPanel playerPanel = new JPanel(new BorderLayout());
        playerPanel.add(playerButtonPanel, BorderLayout.CENTER);

        // display information about the song selected.
        displayPanel = new JPlayerDisplay();
        displayPanel.addMouseListener(this);

        southPanel = new JPanel(new BorderLayout());
        southPanel.add(displayPanel, BorderLayout.CENTER);
        southPanel.add(playerPanel, BorderLayout.SOUTH);
        final Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());
        contentPane.add(listPanel,BorderLayout.CENTER);
	    contentPane.add(southPanel,BorderLayout.SOUTH);

  }
  
  /**
   * Sets the position and span on the shared constraints object, so they persist into the next
   * call.
   */
  public void addp(Component c, GridBagConstraints gbc,int x, int y, int w, int h, JPanel destination) {
	    gbc.gridx=x;
	    gbc.gridy=y;
	    gbc.gridwidth=w;
	    gbc.gridheight=h;
	    destination.add(c, gbc);
	  }
  /**
   * Clamps the stepped value to the slider's range. For example, from 50 with a change of +60 the
   * sum 110 is at or above the maximum of 100, so the value becomes 100. From 50 with -70, the sum
   * -20 is at or below 0, so the value becomes 0.
   */
  public void changeVolume(int change){
	      // Get current volume
	      int value = volume.getValue() + change;

	      // Ensure new volume is in the proper range
	      int min = volume.getMinimum();
	      int max = volume.getMaximum();
	      if (value <= min) {
	          volume.setValue(min);
	      } else if (value >= max) {
	          volume.setValue(max);
	      } else {
	          volume.setValue(value);
	      }

  }


	public void mouseClicked(MouseEvent e) {
		
	}
	public void mousePressed(MouseEvent e) {
		
	}
	/**
	 * Acts only when the selection on the song list ends with "mp3". It then takes the first line
	 * longer than 5 characters that contains the selection and passes the loaded folder followed
	 * by that line to the generator. Selecting "ong.mp3" would match a listed "song.mp3". Because
	 * the search stops at the first match, the file lines, which come before any appended "Current
	 * Song" lines, are found first.
	 */
	public void mouseReleased(MouseEvent e) {

        final Object source = e.getSource();

        // Determines if the song list was clicked.
        if (source.equals(listArea)) {

                final String song = listArea.getSelectedText();
                if(song!=null){
                if (listArea.getSelectedText().endsWith("mp3")) { //$NON-NLS-1$                    
                	final String list = listArea.getText();
                    final StringTokenizer tokenizer = new StringTokenizer(list, "\n");
                    while (tokenizer.hasMoreTokens()) {
                        final String s=tokenizer.nextToken();
                        if (s.length()>5 && s.indexOf(song)>=0){
                        	listArea.append("\nCurrent Song: "+s);
                        	dGenerator.setCurrentsong(currentFileOpener.getDescriptor() + s);
                        	break;
                        }
                    }
                    
                }
                }
        }
	}
	public void mouseEntered(MouseEvent e) {
		
	}
	public void mouseExited(MouseEvent e) {
		
	}
	public void actionPerformed(ActionEvent e) {
		// Constructing the opener shows the modal dialog and refills the list before the next line
		// runs.
		if(e.getActionCommand()=="load"){
			// a cancelled dialog keeps the folder whose songs are still listed
			OpenFile opener=new OpenFile(listArea,"/home/someuser/workspace/CoL/rbtrsc/");
			if(opener.getDescriptor()!=null) currentFileOpener=opener;
		}
	}
    /**
     * Opens the frame's shared load dialog and lists the mp3 files of the chosen folder in the
     * given text area. The folder path is kept for getDescriptor.
     */
    class OpenFile {
        private File currentFile;
        private JTextArea destin;
        private String destination;

        public OpenFile(JTextArea destin, String destination) {
            this.destin = destin;

            Frame frame=null;
            for (Container p=getParent();p!=null; p =p.getParent())
                if (p instanceof Frame) {
                    frame=(Frame )p;
                    break;
                }
            // The dialog is created once per frame and reused by later loads.
            if (fileDialog==null) {
                fileDialog=new FileDialog(frame);
                fileDialog.setSize(700, 500);

            }
             fileDialog.setMode(FileDialog.LOAD);
                fileDialog.setVisible(true);

            String directory=fileDialog.getDirectory();
            // dialog was cancelled
            if (directory == null) return;
            this.destination=directory;
            // The old list is cleared only after a folder is confirmed, so cancelling leaves it
            // unchanged.
            destin.setText("");

            visitAllFiles(new File(directory));
        }
        /**
         * Lists only the direct children of the folder without descending into subfolders. It
         * appends each non-directory entry whose name ends in "mp3" as its own line.
         */
        private void visitAllFiles(File dir) {

            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Get filename of file or directory
                File file = new File(dir, children[i]);


                if (!file.isDirectory() && file.getName().endsWith("mp3")) {
                  String message = file.getName() + "\n";

                  destin.append(message);
                }
            }
          }

		/**
		 * Returns the folder the dialog reported, which mouseReleased places directly in front of
		 * the song name.
		 */
		public String getDescriptor() {
			return destination;
		}
    }

}
