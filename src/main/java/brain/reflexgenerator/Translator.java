package brain.reflexgenerator;

import fenlador.FenlaDor;

import java.util.StringTokenizer;

import mns.BioDeviceEvent;

import nns.BioSensorEvent;
import nns.BioSensorListener;
import nns.NNS;

/**
 * The class, which takes motion data and generates steps through NN
 */
public class Translator extends FenlaDor implements BioSensorListener{

	public void sensorCRLPercieved(BioSensorEvent event) {
    }
    public void sensorPercieved(BioSensorEvent event) {
		process(event.getEventString());
	}
	public void bioEvent(BioDeviceEvent bdE) {
		
	}
	
	/**
	 * Constructor
	 * @param nns - the NNS
	 */
	public Translator(NNS nns){
		super("DanceGenerator Translator");
		this.nns = nns;
		//Initialize the first readings for the motion neurons
		for(int i = 0; i<states.length; i++)
			for(int j = 0; j<states[0].length; j++)
				states[i][j] = 50;
	}

	/**
	 * The process method which take the input values and modify the motionNR
	 * @param motionData
	 */
	public void process(String motionData){
		//Gather the "historical" data
		shiftVal(nns.getMotState(), states);
		
		StringTokenizer st = new StringTokenizer(motionData, " ");
		
		// Tokens must be integers, at most 13 of them, or parsing or shiftVal throws.
		int indata[] = new int[st.countTokens()];
		int itt = 0;
		
		while(st.hasMoreTokens()) indata[itt++] = Integer.parseInt(st.nextToken());
		
		shiftVal(indata, input);
		//take the tendencies
		int[] data = getVal(input);
		
		// data becomes the history average minus the newest reading; only data[0] drives the push
		// below.
		for(int i =0; i<indata.length; i++)
			data[i]-=indata[i];
		
		// Each value moves by data[0] times a random factor in [-1,1), truncated; the resets keep
		// it within 46..64.
		for(int i = 0; i<nns.getMotState().length; i++){
					 
				//push random up or down
				states[0][i]+= (int) ((data[0]*((Math.random()*2)-1)));
				
					  //if it leaves the bounds <45 and >65 then back to start
					  if(states[0][i]<=45) states[0][i] = 50;
					  else if(states[0][i]>=65) states[0][i] = 50;
		}
			
			// These overwrite after clamping and mirror 100 minus their pair, so they land in
			// 36..54.
			states[0][8] = (100-states[0][6]);
			states[0][7] = (100-states[0][5]);
			
		nns.setMotState(states[0]);
	}
	public void shiftVal(int[] values, int[][] in){
		for(int j = in.length-1;j>0; j--)
			for(int i = 0; i<in[0].length;i++)
				in[j][i] = in[j-1][i];
		
		// Row 0 takes values; columns past values.length keep their previous values.
		for(int i = 0;i<values.length;i++)
			in[0][i] = values[i];
	}
	private int[] getVal(int[][] in){
		int[] back = new int[in[0].length];

		// Column mean over all rows, using integer division.
		for(int i = 0; i< in.length; i++)
			for(int j = 0;j<in[0].length; j++)
				back[j]+=in[i][j];

		for(int j = 0;j<back.length; j++)
			back[j]/=in.length;
		
		return back;
	}
	
	private int[][] states = new int[13][13];
	private int input[][] = new int[13][13];
	private String[] histor = new String[13];
	private NNS nns;
 }
