/*
 * Keeps the process-wide mood registry in static fields: moods holds the templates read from the
 * moods file, currentMoods the live DynamicMood objects, and globalMood a shared ZeroMood.
 * generateMoods has to run before any named DynamicMood is built, because DynamicMood copies its
 * values from moods and falls back to the first entry. Constructing a GlobalState loads the
 * templates and creates a qBrain. Most of the rest are static accessors; only some of them are
 * synchronized on the class.
 */
package fenlador;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.Vector;

import monitors.CommCenter;

import nordedex.qBrain;

public class GlobalState extends BioThread {
	
	public static Vector moods=new Vector(1);
	public static DynamicMood globalMood=null;
	public static Vector currentMoods=new Vector(1);
	private Vector classesAttributes=new Vector(1);
	private qBrain brain; 

	public static void modified(){
	}
	
	public GlobalState(){
		generateMoods();
		brain=new qBrain("Mood Brain");
	}
	
	public static void generateMoods(){
		DynamicMood dn=null;
        try {
        	FileInputStream fstream;
        	try {
        		// The path is relative to the working directory; if neither file opens, the
        		// IOException branch below reports it.
        		fstream = new FileInputStream("robot/fenlador/"+"moods");
        	} catch (FileNotFoundException e) {
        		fstream = new FileInputStream("fenlador/"+"moods");
    		}
            DataInputStream in = new DataInputStream(fstream);
            BufferedReader d = new BufferedReader(new InputStreamReader(in));
            // Replaces the template list instead of adding to it, so calling this again drops the
            // earlier templates.
            moods=new Vector(1,1);
            String line = null;
            while ((line = d.readLine()) != null) {
                // A line starting with ':' opens a new template named by the rest of the line.
                // Later lines are name and value split at the first space; for example, "energy
                // 0.8" adds energy=0.8. Lines before the first header are ignored.
                if (line.charAt(0)==':') {
                    dn=new DynamicMood();
                    dn.setname(line.substring(1));
                    moods.add(dn);
                } 
                else{
                    if (dn!=null){
                        String name=line.substring(0,line.indexOf(' '));
                        double val=Double.parseDouble(line.substring(line.indexOf(' ')));
                        dn.addParameter(name, val);
                    }
                }
            }
            in.close();
            CommCenter.showBioData("Moods generated: "+moods.size());
        } catch (IOException e) {
        	CommCenter.showBioData("problem creating moods: "+e.getMessage());
        	e.printStackTrace();
        }
	}

	/**
	 * Creates the global mood only on the first call and reports the registry sizes on every call.
	 */
	public static void iniMainMood(){
		if(globalMood==null){
			globalMood=new ZeroMood("normal");
			globalMood.setdependency("Global State controller");
		}
		CommCenter.showBioData("global state actif :"+currentMoods.size());
		CommCenter.showBioData("global state default :"+moods.size());
	}
	
	/**
	 * Removes the first current mood equal to o; the break stops iteration right after the Vector
	 * has been changed.
	 */
	public synchronized void unregister(DynamicMood o) {
		Iterator i = currentMoods.iterator();
		while (i.hasNext()) {
			DynamicMood dn=((DynamicMood) i.next());
			if (o.equals(dn)){
				currentMoods.remove(dn);
				break;
			}
		}
		CommCenter.showBioData("The current number of running bio processes is: "+currentMoods.size());
		notifyAll();
	}
	
	/**
	 * Once a template name matches case-insensitively, every current mood from index 1 onward is
	 * cleared and refilled with that template's parameters, while index 0 is left alone. template
	 * stays set, so the rebuild runs again for each later template position. setName renames the
	 * Thread, not bioname.
	 */
	public static synchronized void setTemplateMood(String name){
		DynamicMood template=null;
		for(int a=0;a<moods.size();a++){
			if(((DynamicMood)moods.get(a)).bioname.equalsIgnoreCase(name)){
				template=(DynamicMood)moods.get(a);
			}
			if(template!=null){
				for(int c=1;c<currentMoods.size();c++){
					DynamicMood d=(DynamicMood)currentMoods.get(c);
					d.cleanParameter();
					d.setName(template.getname());
					Vector init=template.getParameters(0);
					for(int n=0;n<init.size();n++){
						MoodParam p=(MoodParam)init.get(n);
						d.addParameter(p.getn(), p.getv());
					}
				}
			}
		}
	}
	
	public static synchronized void update(){
		for(int a=0;a<currentMoods.size();a++){
		}
	}

	private static synchronized void addMoods(DynamicMood o){
		moods.add(o);
	}
	
	public static Vector getCurrentMoods() {
		return currentMoods;
	}

	public static synchronized void setCurrentMoods(Vector currentMoods) {
		GlobalState.currentMoods = currentMoods;
	}

	public static DynamicMood getGlobalMood() {
		return globalMood;
	}

	public static synchronized void setGlobalMood(DynamicMood globalMood) {
		GlobalState.globalMood = globalMood;
	}

	/**
	 * @return the moods
	 */
	public static Vector getMoods() {
		return moods;
	}

	/**
	 * @param moods the moods to set
	 */
	public static synchronized void setMoods(Vector moods) {
		GlobalState.moods = moods;
	}

	public synchronized Vector getClassesAttributes() {
		return classesAttributes;
	}

	/**
	 * DynamicMood's named constructor calls this, so every named mood joins the list.
	 */
	public static synchronized void addCurrentMood(DynamicMood d) {
		currentMoods.add(d);
		CommCenter.showBioData("new active mood added :"+currentMoods.size());
		CommCenter.showBioData("active state moods :"+currentMoods.size());
	}
	
	public static synchronized void delCurrentMood(DynamicMood d) {
		currentMoods.remove(d);
		CommCenter.showBioData("active mood removed :"+currentMoods.size());
		CommCenter.showBioData("active state moods :"+currentMoods.size());
	}
	

	public synchronized void setClassesAttributes(Vector classesAttributes) {
		this.classesAttributes = classesAttributes;
	}
	
	public static double getFood(){
		return 1.0;
	}

}
