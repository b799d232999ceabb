package devs.musicpackage;

import com.lightdev.app.playlisteditor.ui.JPlayerDisplay;
import com.lightdev.lib.audio.Player;
import com.lightdev.lib.audio.PlayerListener;

import java.awt.List;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;

import kj.dsp.KJDigitalSignalProcessingAudioDataConsumer;

import mns.MNSEvent;

import monitors.CommCenter;

import nns.BioSensor;
import nns.BioSensorEvent;
import nns.BioSensorListener;
import nns.NNS;

/**
 * Sensor that plays MP3 files found under the musicdefault directory and reports each spectrum
 * update to its listener, a Translator.
 */
public class DanceGenerator extends BioSensor implements PlayerListener, ActionListener, SpectrumAnalyzerListener{
	private KJDigitalSignalProcessingAudioDataConsumer synchronizer =new KJDigitalSignalProcessingAudioDataConsumer (4096,10L);

	/*
	 * The player
	 */
	private Player player;

	/*
	 * Spectrum analyzer
	 */
	private SpectrumAnalyzer analyzer;

	/*
	 * List containing the files
	 */
	private List songList;
	
	
	/*
	 * Callback implementation for the SpectrumAnalyzer
	 * @see devs.musicpackage.SpectrumAnalyzerListener#update(int[])
	 */
	public void update (int[] coeffs) {
		
		// Builds a space-separated line, e.g. {12, 33} gives "12 33 " with a trailing space, which
		// the Translator's tokenizer ignores.
		String dat="";
		
		for (int i = 0; i < coeffs.length; i++) {
			dat+=coeffs[i]+" ";
		}
		
		// Without a listener the coefficients are dropped.
		if(this.getListener()!=null){
			this.getListener().sensorPercieved(new BioSensorEvent("dance generator",dat));
		};
		
	}
	
	
	
    /*
     * Action callback method
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
	public void actionPerformed(ActionEvent e) {}
	/*
	 * Action callback method
	 * @see mns.MNSListener#process(mns.MNSEvent)
	 */
	public void process (MNSEvent m) {
		
		// The event data must be a String, or the cast throws. Text up to and including the first
		// '*' is dropped, e.g. "x*dance" becomes "dance".
		String act=(String)m.getData();
		
		if(act.indexOf('*')>=0){
			act=act.substring(act.indexOf('*')+1);
		}
		
		// Commands match by prefix. "start" and "dance" both play, and other commands are ignored.
		if(act.startsWith("start")||act.startsWith("dance")){
			play.actionPerformed(new ActionEvent(this, 0, "play"));
			this.seState(5);
		}else if(act.startsWith("stop")){
			stop.actionPerformed(new ActionEvent(this, 0, "stop"));
			this.seState(0);
		};

	}
	
	
	
	/*
	 * Callback implementation for the Player
	 * @see com.lightdev.lib.audio.PlayerListener#stateChanged(int, int)
	 */
	 public void stateChanged (Player p, int fromStatus, int toStatus) {
		 
		 System.out.println("Player stateChanged: fromStatus=" + fromStatus + ", toStatus=" + toStatus+" "+this.getClass()+" "+Level.FINEST);

		 // Only statuses 1 to 6 are handled. Status 4 attaches the synchronizer to the player's
		 // output line, and statuses 5 and 6 stop it; a replaced player's events are left out.
		 if (p != player) return;
		 switch (toStatus) {
		 case 1:
			 System.out.println("Player stateChanged: initializing "+this.getClass()+" "+Level.INFO);
			 break;

		 case 2:
			 System.out.println("Player stateChanged: skipping "+this.getClass()+" "+Level.INFO);
			 break;

		 case 3:
			 System.out.println("Player stateChanged: ready "+this.getClass()+" "+Level.INFO);
			 break;

		 case 4:
			 synchronizer.start(player.getSourceDataLine());

			 if (fromStatus == 3) {
				System.out.println("Player stateChanged: started "+p.getArtist()+" - "+player.getTitle()+" "+this.getClass()+" "+Level.INFO);
			 } else if (fromStatus == 5) {
				System.out.println("Player stateChanged: resume "+this.getClass()+" "+Level.INFO);
			 }
			 break;

		 case 5:
			 System.out.println("Player stateChanged: paused "+this.getClass()+" "+Level.INFO);
			 synchronizer.stop();
			 break;

		 case 6:
			 System.out.println(Messages.getString("DanceGenerator.39")+" "+this.getClass()+" "+Level.INFO);
			 synchronizer.stop();
			 break;
		 }
	 }
	 
		
	 /*
	  * Callback implementation for the Player
	  * @see com.lightdev.lib.audio.PlayerListener#progress(long)
	  */
	 public void progress (Player p, long progressValue) {
	 }
	
	/*
	 * Callback implementation for the Player
	 * @see com.lightdev.lib.audio.PlayerListener#decoded(byte[], int)
	 */
	public void decoded(Player p,byte[] buf, int byteCount) {
		// Each decoded buffer goes both to the audio output and to the synchronizer.
		p.write(buf, byteCount);
		synchronizer.writeAudioData(java.util.Arrays.copyOf(buf, byteCount));
	}
	
	
	/*
	 * Callback implementation for the Player
	 * @see com.lightdev.lib.audio.PlayerListener#exception(java.lang.Exception)
	 */
	public void exception (Player p, Exception ex) {
		ex.printStackTrace();
	}
	
	
	
	
	
	/**
	 * Passed as the second argument of setVolume when PlayItemAction creates a player.
	 */
	public static final float VOLUME_CORRECTION = 35.0F;
     private String musicdefault=Messages.getString("DanceGenerator.40");
     private String currentsong=null;
	
	/**
	 * The listener must be an NNS, or the cast throws. Field initializers such as musicdefault
	 * have already run, so init can use them.
	 */
	public DanceGenerator(BioSensorListener sl){
		super(0,"dancegenerator");
		
		Translator ts= new Translator((NNS)sl);
		this.setListener(ts);
		
		play = new PlayItemAction(this);
		stop = new StopPlaybackAction(this);
		
		init();
		
	}
	
	
	 
    private PlayItemAction play  ;
    private StopPlaybackAction stop;
    
    public Player getPlayer(){
    	return player;
    }
    
    /**
     * Always 50, whatever the player's level.
     */
    public int getVolume(){
    	return 50;
    }
	
    /**
     * @return Returns the currentsong.
     */
    public synchronized String getCurrentsong() {
        return currentsong;
    }
    /**
     * @param currentsong The currentsong to set.
     */
    public synchronized void setCurrentsong(String currentsong) {
        this.currentsong = currentsong;
    }
    
    /**
	 * @return Returns the analyzer.
	 */
	public synchronized SpectrumAnalyzer getAnalyzer() {
		return analyzer;
	}
	/**
	 * @param analyzer The analyzer to set.
	 */
	public synchronized void setAnalyzer(SpectrumAnalyzer analyzer) {
		this.analyzer = analyzer;
		// A null analyzer only clears the field; it stays registered with any existing player.
		if(this.analyzer!=null){
			this.analyzer.setListener(this);
		};
	}
	/**
	 * @return Returns the synchronizer.
	 */
	public synchronized KJDigitalSignalProcessingAudioDataConsumer getSynchronizer() {
		return synchronizer;
	}
	/**
	 * @param synchronizer The synchronizer to set.
	 */
	public synchronized void setSynchronizer(
			KJDigitalSignalProcessingAudioDataConsumer synchronizer) {
		this.synchronizer = synchronizer;
	}
	
    /*
     * Updates the player and registers the listeners
     */
    public synchronized void setPlayer (Player player) {
        this.player = player;
        this.player.addPlayerListener(this);
        this.player.addPlayerListener(this.analyzer);
        this.player.addPlayerListener(new JPlayerDisplay());
       
        notifyAll();
    }
    
    
    
    private String getSongByLocation(int location) {
        // Out-of-range locations fall back to the first song. An empty list gives "", a file that
        // is not there, so Play plays nothing.
        if (location < songList.getItemCount()) {
            return songList.getItem(location);
        }

        return songList.getItemCount() > 0 ? songList.getItem(0) : "";
    }
    
    private void init(){

        // File.list() returns null when the path is not a readable directory, so musicdefault must
        // name one.
        File audioSourceDir = new File(musicdefault);
        String[] filesToUse = audioSourceDir.list();

    	songList=new List();
    	
    	for (int i = 0; i < filesToUse.length; i++) {
	          File f = new File(audioSourceDir, filesToUse[i]);
	          // Names must end in "mp3" (case-sensitive). Subdirectories are searched depth-first,
	          // and paths are joined with "/".
	          if (!f.isDirectory() && f.getName().endsWith("mp3")) {
	              songList.add(audioSourceDir+"/"+f.getName());
	          } else if (f.isDirectory()) {
	              /** Recurse directories */
	        	  visitAllFiles(f);
	          };
    	};
    	
     
    	// Picks an index in [0, count); with count 0 it is 0.
    	int filenum=(int)(Math.random()*songList.getItemCount());
    
      	currentsong=getSongByLocation(filenum);
        CommCenter.showComm("\n danceGenerator Loaded: "+songList.getItemCount());
        CommCenter.showComm("CurrentSong Loaded: "+currentsong);
    	

    };

    
    /**
     * Same filter and recursion as init, applied to one subdirectory.
     */
    private void visitAllFiles(File dir) {

          String[] children=dir.list();
          for (int i=0; i<children.length; i++) {
              File f = new File(dir, children[i]);
              if (!f.isDirectory() && f.getName().endsWith("mp3")) {
                  songList.add(dir+"/"+f.getName());
              } else if (f.isDirectory()) {
                  /** Recurse directories */
            	  visitAllFiles(f);
              }
          }
          
      }
    
    
}
