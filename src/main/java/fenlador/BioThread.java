/*
 * A named thread that owns a DynamicMood copied from the "normal" template and an Energy loop
 * bound to it. The constructor announces the device, builds the mood, starts Energy and feeds it
 * the name as a first EnergyPrimitive. On each cycle Energy reads this thread's mood and Java
 * thread state. stepEnergy forwards any object to Energy as another primitive.
 */
package fenlador;

import monitors.CommCenter;

public class BioThread extends Thread{
    private EnergyPrimitivesListener energy = null;
	private DynamicMood currentmood=null;
	
	
	public BioThread(String name) {
		super(name);
		CommCenter.showBioData("BioDevice "+name+" created");
		currentmood=new DynamicMood("normal");
        currentmood.setdependency(name);
		// Energy starts its own thread in its constructor and reads currentmood through
		// getCurrentmood, so the mood has to be built before this line.
		energy=new Energy(this);
		energy.energyModified(new EnergyPrimitive(name));
	}

    /**
     * Maps the Java thread state to an integer code; WAITING and TIMED_WAITING both give 8. The
     * final else matches none of the six enum values, and its 4 is the same code as NEW.
     */
    public int getstate() {
        State s=super.getState();
        if(s==Thread.State.NEW){
            return 4;
        }
        else if(s==Thread.State.RUNNABLE){
            return 3;
        }
        else if(s==Thread.State.BLOCKED){
            return 7;
        }
        else if(s==Thread.State.WAITING){
            return 8;
        }
        else if(s==Thread.State.TIMED_WAITING){
            return 8;
        }
        else if(s==Thread.State.TERMINATED){
            return 0;
        }
        else
            return 4;
    }
    
	public double getMoodParam(String name){
		double result=currentmood.getParameter(name);
		if(result==-100)
			result=1;
		return result;
	}
	
	/**
	 * Reloads the template into the same DynamicMood object instead of replacing it, so the Energy
	 * loop keeps working on the mood it already holds.
	 */
	public void setMood(String name){
		String dep=currentmood.dependency;
		currentmood.setTemplateMood(name);
		currentmood.setdependency(dep);
	}
			
	public synchronized DynamicMood getCurrentmood() {
		return currentmood;
	}
	
	public  void stepEnergy(Object o){
		energy.energyModified(new EnergyPrimitive(o));
	}
	
	public BioThread() {
	}

}
