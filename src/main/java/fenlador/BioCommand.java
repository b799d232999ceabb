/*
 * Holds one DynamicMood that starts from the "normal" template and is tagged with a dependency
 * name, and lets callers read its parameters or switch it to another template; the sensor and
 * energy callbacks do nothing.
 */
package fenlador;

import nns.BioSensorEvent;

public class BioCommand {
	
	public BioCommand() {
		
	}

	public void sensorCRLPercieved(BioSensorEvent event) {
		
	}

	public void sensorPercieved(BioSensorEvent event) {
		
	}

	public BioCommand(String name) {
		currentmood=new DynamicMood("normal");
		currentmood.setdependency(name);
	}

	public BioCommand(ThreadGroup threadgroup, String name){
		currentmood=new DynamicMood("normal");
		currentmood.setdependency(name);
	}
	
	public void energyConsumed(EnergyPrimitive ep){};
	
	/**
	 * getParameter returns -100 when no parameter has this name, and that is reported here as 1.
	 */
	public double getMoodParam(String name){
		double result=currentmood.getParameter(name);
		if(result==-100)
			result=1;
		return result;
	}
	
	/**
	 * Builds a fresh DynamicMood from the named template and carries the old dependency over; the
	 * new mood's constructor also adds it to GlobalState's current moods.
	 */
	public void setMood(String name){
		String dep=currentmood.dependency;
		currentmood=new DynamicMood(name);
		currentmood.setdependency(dep);
	}
	private DynamicMood currentmood=null;
	/**
	 * @return the currentmood
	 */
	public DynamicMood getCurrentmood() {
		return currentmood;
	}
	
}
