/*
 * Does the same job as BioThread without being a thread: it owns a DynamicMood from the "normal"
 * template and an Energy loop bound to it. It forwards objects to Energy as primitives and reports
 * missing mood parameters as 1.
 */
package fenlador;

import monitors.CommCenter;

public class FenlaDor {
    private EnergyPrimitivesListener energy = null;
	private DynamicMood currentmood=null;
	private EnergyPrimitivesListener listener=null;
	
	
	public FenlaDor(String name) {
		CommCenter.showBioData("BioDevice "+name+" created");
		currentmood=new DynamicMood("normal");
        currentmood.setdependency(name);
		// Energy starts its loop here and reads this object's mood through getCurrentmood, so the
		// mood has to exist first.
		energy=new Energy(this);
		energy.energyModified(new EnergyPrimitive(name));
	}

    /**
     * s is fixed at RUNNABLE, so this always returns 3.
     */
    public int getstate() {
        Thread.State s=Thread.State.RUNNABLE;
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
	 * Reloads the template into the same mood object, which the Energy loop keeps using, and
	 * restores the dependency.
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
}
