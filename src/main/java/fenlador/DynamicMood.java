/*
 * Keeps a named mood as three parallel Vectors of MoodParam: the live parameters, an energy
 * predictor and a strategy predictor. addParameter fills all three together, so index n refers to
 * the same name in each, and remParameter removes from all three. The named constructor copies its
 * values from the matching template in GlobalState.getMoods() and registers itself in
 * GlobalState's current moods; the empty constructor is used for templates read from file.
 * Registers are picked by index 0, 1 or 2, and any other index falls back to parameters.
 */
package fenlador;

import java.util.Vector;

public class DynamicMood extends Thread implements EnergyPrimitivesListener{
	public String bioname;
	public String dependency;
	/**
	 * Every element is cast to MoodParam by the get, set and array methods.
	 */
	private Vector parameters,energyPredictor,strategyPredictor;
	
	public DynamicMood(String name){
		super(name);
		bioname=name;
		parameters=new Vector(1,1);
		energyPredictor=new Vector(1,1);
		strategyPredictor=new Vector(1,1);
		setTemplateMood(bioname);
		GlobalState.addCurrentMood(this);
	}
	
	public DynamicMood(){
		parameters=new Vector(1,1);
		energyPredictor=new Vector(1,1);
		strategyPredictor=new Vector(1,1);
	}
	
	public void energyModified(EnergyPrimitive Ep) {

	}

	public String getname(){
		return bioname;
	}
	
	public void setname(String name){
		bioname=name;
	}
	
	public void setdependency(String dependency){
		this.dependency=dependency;
	}
	
	/**
	 * Returns the values of the chosen register in order. For example, register 1 holding energy
	 * 0.5 and waittime 1 gives [0.5, 1].
	 */
	public double[] getArrayPredictor(int register){
		Object[] test;
		switch (register) {
		case 0:
			test=parameters.toArray();
			break;
		case 1:
			test=energyPredictor.toArray();
			break;
		case 2:
			test=strategyPredictor.toArray();
			break;
		default:
			test=parameters.toArray();
			break;
		}
		double[] result= new double[test.length];
		for(int t=0;t<test.length;t++){
			result[t]=((MoodParam)test[t]).getv();
		}
		return result;
	}
	
	public void setArrayPredictor(int register,double[] values){
		Vector test;
		switch (register) {
		case 0:
			test=parameters;
			break;
		case 1:
			test=energyPredictor;
			break;
		case 2:
			test=strategyPredictor;
			break;
		default:
			test=parameters;
			break;
		}
		// Copies min(values.length, size) values. For example, three values into five params set
		// the first three and leave the rest.
		for(int t=0;(t<values.length)&&(t<test.size());t++){
			MoodParam m=(MoodParam)test.get(t);
			m.setv(values[t]);
		}
	}
	
	/**
	 * Matches names case-insensitively against parameters and removes that index from all three
	 * Vectors, which keeps them aligned; only the first match is removed.
	 */
	public boolean remParameter(String name){
		for(int n=0;n<parameters.size();n++){
			MoodParam dn=(MoodParam)parameters.get(n);
			if(name.equalsIgnoreCase(dn.getn())){
				parameters.remove(n);
				energyPredictor.remove(n);
				strategyPredictor.remove(n);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Case-insensitive lookup that returns the first match, or -100 when no name matches; callers
	 * such as getMoodParam turn -100 into 1.
	 */
	public double getParameter(String name){
		for(int n=0;n<parameters.size();n++){
			MoodParam dn=(MoodParam)parameters.get(n);
			if(name.equalsIgnoreCase(dn.getn()))
				return dn.getv();
		}
		return -100;
	}
	
	public Vector getParameters(int index){
		switch (index) {
		case 0:
			return parameters;
		case 1:
			return energyPredictor;
		case 2:
			return strategyPredictor;
		default:
			return parameters;
		}

	}
	
	/**
	 * Changes only the parameters register, at the first case-insensitive match; an unknown name
	 * changes nothing and adds nothing.
	 */
	public synchronized void setParameter(String name,double value){
		for(int a=0;a<parameters.size();a++){
			MoodParam mp=(MoodParam)parameters.get(a);
			if(mp.getn().equalsIgnoreCase(name)){
				mp.setv(value);
				break;
			}
		}
	}
	
	public void addParameter(String name, double value){
		parameters.add(new MoodParam(name, value));
		energyPredictor.add(new MoodParam(name, value));
		strategyPredictor.add(new MoodParam(name, value));
	}
	
	/**
	 * Replaces all three registers with empty Vectors sized to the old counts, so every parameter
	 * is dropped.
	 */
	public void cleanParameter(){
		parameters=new Vector(parameters.size());
		energyPredictor=new Vector(energyPredictor.size());
		strategyPredictor=new Vector(strategyPredictor.size());
	}
	
	public void run(){
	}
	
	/**
	 * Looks for a template whose bioname matches case-insensitively. On a match it reloads all
	 * three registers from that template's parameters, takes the template's name and wakes any
	 * threads waiting on this mood.
	 */
	public synchronized void setTemplateMood(String name){
		Vector moods=GlobalState.getMoods();
		for(int a=0;a<moods.size();a++){
			DynamicMood d=(DynamicMood)moods.get(a);
			if(d.bioname.equalsIgnoreCase(name)){
				// All three are cleared, so addParameter keeps them at the same positions.
				parameters.clear();
				energyPredictor.clear();
				strategyPredictor.clear();
				Vector init=d.getParameters(0);
				for(int n=0;n<init.size();n++){
					MoodParam p=(MoodParam)init.get(n);
					addParameter(p.getn(), p.getv());
				}
				this.bioname=name;
				notifyAll();
				return;
			}
		}
		// No template matched, so the first template is used, which needs at least one template
		// loaded. The name is copied inside the loop, so it changes only when that template has
		// parameters.
		DynamicMood d=(DynamicMood)moods.get(0);
		Vector init=d.getParameters(0);
		parameters.clear();
		energyPredictor.clear();
		strategyPredictor.clear();
		for(int n=0;n<init.size();n++){
			MoodParam p=(MoodParam)init.get(n);
			addParameter(p.getn(), p.getv());
			this.bioname=d.bioname;
		}
	}
	
	public void printMood(){
		for(int a=0;a<parameters.size();a++){
			MoodParam p=(MoodParam)parameters.get(a);
			System.out.println(p.getn()+"  "+p.getv());
		}
	}

}
