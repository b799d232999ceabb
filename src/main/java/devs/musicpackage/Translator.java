/*
 * Turns spectrum lines into motor states for an NNS. Each line's ints are pushed into a 13-row
 * input history, and the history average minus the newest values scales a random nudge to the
 * NNS's current motor state, which is clamped and set back.
 */
package devs.musicpackage;

import fenlador.FenlaDor;

import java.util.StringTokenizer;

import mns.BioDeviceEvent;

import nns.BioSensorEvent;
import nns.BioSensorListener;
import nns.NNS;

public class Translator extends FenlaDor implements BioSensorListener {
	 /**
	  * Row 0 of each history is newest; shiftVal drops row 12.
	  */
	 private int[][] states=new int[13][13];
	 private int[][] input=new int[13][13];
	 private String[] histor=new String[13];
	 
	 private NNS nns;
	 
	 
	
	public void sensorCRLPercieved(BioSensorEvent sbe) {}
	
	
	//receive some sound
	public void sensorPercieved(BioSensorEvent sbe) {
		
		    process(sbe.getEventString());
		
	}
	
	public void bioEvent(BioDeviceEvent bde) {}
	
	
	public Translator(NNS n){
		super("DanceGenerator Translator");
		this.nns=n;
		
		for (int i=0; i<states.length; i++) {
			for (int j=0; j<states[0].length; j++) {
				// Motor history starts at the midpoint 50 everywhere.
				states[i][j]=50;
			}
		}
		
	}
	
	
public void process(String sound){
		
		
		shiftVal(nns.getMotState(),states);
		//receive sounds eg: 12 33 55 66 77 
		
		//input value 
		
		StringTokenizer nt=new StringTokenizer(sound, " ");

		// Each token must parse as an int. At most 13 values fit the histories.
		int[] indata=new int[nt.countTokens()];
		int c=0;

		while (nt.hasMoreTokens()) {
			indata[c]=Integer.parseInt(nt.nextToken());

			c++;
		};
		
		
		
		shiftVal(indata,input);
		
		int[] data=getVal(input);
		
		for (int i = 0; i < indata.length; i++) {
			data[i]-=indata[i];
		};
		
		//pass to nns
		for (int j = 0; j < nns.getMotState().length; j++) {
			// The random factor lies in [-1, 1), so only the size of each difference matters, not
			// its sign.
			states[0][j]+=(int)((Math.random()*2-1)*data[j]);
			
			// Clamp: 97 becomes 90, 3 becomes 10.
			if(states[0][j]<=5){states[0][j]=10;}else if(states[0][j]>=95){states[0][j]=90;};
		};
		// Entries 8 and 7 mirror 6 and 5 around 100, e.g. 30 gives 70.
		states[0][8]=100-states[0][6];
		states[0][7]=100-states[0][5];
		
		
		
		
		nns.setMotState(states[0]);
		
	};
	
	
	
	
	
	
	
	public void shiftVal(int[] val,int[][] target){
		
		for (int i = target.length-1; i >0; i--) {
			for (int j = 0; j < target[0].length; j++) {
				target[i][j]=target[i-1][j];
			}
		}
		
		for (int j = 0; j < val.length; j++) {
			target[0][j]=val[j];
		};
		
		
	};
	
	private int[] getVal(int[][] target){
		
		int[] avg=new int[target[0].length];
		
		for (int i = 0; i < target.length; i++) {
			for (int j = 0; j < target[0].length; j++) {
				avg[j]+=target[i][j];
			}
		};
		
		for (int i = 0; i < avg.length; i++) {
			// Integer division truncates; a column summing to 650 gives 50.
			avg[i]/=target.length;
		}
		
		
		return avg;
		
	};
	

		
}
