/*
 * Drives text to speech from MNS events. load speaks a File's contents or a String, and loadCNTR
 * changes volume, pitch, rate or voice. At construction every voice of each engine listed by
 * SpeechSynthesizer is gathered into voiceList, and the first one becomes mainVoice. Speech is
 * queued on the synthesizer engine with this object as the speakable listener. Each speakable
 * callback therefore logs the event and forwards a numeric BioDeviceEvent code to the single
 * registered listener. Most setters wait for the engine to reach ALLOCATED before changing a
 * property.
 */
package devs.speechpackage;

import devs.speechpackage.fortunegen.FortuneTeller;

import java.beans.PropertyVetoException;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.speech.Engine;
import javax.speech.synthesis.SpeakableAdapter;
import javax.speech.synthesis.SpeakableEvent;
import javax.speech.synthesis.Synthesizer;
import javax.speech.synthesis.SynthesizerModeDesc;
import javax.speech.synthesis.Voice;
import javax.xml.parsers.DocumentBuilderFactory;

import mns.BioDevice;
import mns.BioDeviceEvent;
import mns.BioDeviceListener;
import mns.MNSEvent;

import monitors.CommCenter;

public class SpeechGenerator extends SpeakableAdapter implements BioDevice
{
/**
 * Voice currently in use; it is set to the first found voice at construction and replaced only
 * when setVoice finds a match.
 */
private Voice mainVoice;
private SpeechSynthesizer mainSynth=new SpeechSynthesizer();
/**
 * Holds LocalVoice entries in engine order, then in each engine's voice order; getVoices and
 * getLocalVoice both read it in that order.
 */
private java.util.List voiceList;
/**
 * Single receiver of state events; addListener replaces any earlier one, and while it is null
 * events are dropped.
 */
private mns.BioDeviceListener listener;
private String name="speech generator";

private FortuneTeller fortune=new FortuneTeller();

public SpeechGenerator()
{
this.setVoices();
}

/**
 * Null data is ignored. A File is read and spoken whole. A String starting with "fortune" (e.g.
 * "fortune please") is replaced by a random fortune, and any other String is spoken as is. Other
 * types get only the first showComm call.
 */
public void load(MNSEvent event)
{
 Object o=event.getData(); 
 if (o==null) return;
 CommCenter.showComm("Speech initiated with: "+o);
 if (o instanceof File) this.speakFile((File)o);
 else if (o instanceof String) 
  {
   if (((String)o).startsWith("fortune")) 
   {
    String f=fortune.getRandom();
    CommCenter.showComm("Speech generated with: "+f);
    this.speakLine(f);
   }
   else  this.speakLine((String)o);
  }
}


  /**
   * Expects a String array of at least two items: a one-letter code (m volume, p pitch, r rate, v
   * voice) and its value. For m, p and r the value must parse as a float or parseFloat throws.
   * Non-array data is ignored.
   */
  public void loadCNTR(MNSEvent event) 
  {
   Object o=event.getData();
   if (o instanceof String[]) 
    {
     String[] com=(String[])o;
     if ("m".equals(com[0])) this.setVolume(Float.parseFloat(com[1]));
     else if ("p".equals(com[0])) this.setPitch(Float.parseFloat(com[1]));
     else if ("r".equals(com[0])) this.setRate(Float.parseFloat(com[1]));
     else if ("v".equals(com[0])) this.setVoice(com[1]);
     else CommCenter.showComm("Speech synthesizer do not know this control command: "+com[0]+"  "+com[1]);
     // Code 0 is fired after every control array, unknown codes included.
     if (listener!=null) listener.bioEvent(new BioDeviceEvent(this,0));
    }
  }
  public void process(MNSEvent event) 
  { } 
  

public String getControls () { return null;}

public void flushQueue()
{
mainSynth.getEngine().cancelAll();
}

public void addListener(BioDeviceListener l)
{
listener=l;
}

public int getCurrentPosition()
{
return -100;
}

/**
 * Reports 5 while the engine state equals QUEUE_NOT_EMPTY and 0 otherwise, the same codes the
 * callbacks send for top of queue and for end.
 */
public int getCurrentState()
{
if (mainSynth.getEngine().getEngineState()==Synthesizer.QUEUE_NOT_EMPTY)
return 5;
else return 0;
}

/**
 * Waits for an allocated engine and finds the voice by case-insensitive name. When the voice
 * belongs to another engine, it switches engines and waits again before setting the voice. On
 * failure mainVoice stays as it was, and the closing message names that voice.
 */
private synchronized void setVoice(String name)
{
 try
 {
  mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
 if (name!=mainVoice.getName())
 {
 LocalVoice lVoice=this.getLocalVoice(name);
 if (lVoice!=null)
 {
  if (lVoice.getengineName() != mainSynth.getSynthDesc().getEngineName())
  {
    mainSynth.setEngine(lVoice.getengineName());
    mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
  }
  mainVoice=lVoice.getlocalVoice();
  mainSynth.getEngine().getSynthesizerProperties().setVoice(mainVoice);            
 }
 else 
CommCenter.showError("SpeechGenerator:Voice '"+name+"' not found ");
 }
 }
 catch (Exception e)
{
CommCenter.showError("SpeechGenerator:Voice not found "
                  + e +","+name );
}
CommCenter.showComm("voice "+mainVoice.getName()+" is up and running");

}

/**
 * Linear search that returns the first name match ignoring case, or null.
 */
private LocalVoice getLocalVoice(String name)
{
Iterator i=voiceList.iterator();
while (i.hasNext())
{
LocalVoice lVoice=(LocalVoice)i.next();
if (lVoice.getlocalName().equalsIgnoreCase(name)) return lVoice;
}
return null;
}

/**
 * Names come in voiceList order, so index j here matches index j in voiceList.
 */
public String[] getVoices()
{
 
String[] result=new String[voiceList.size()];
for (int j=0;j<voiceList.size();j++)
{
result[j]=((LocalVoice)(voiceList.get(j))).getlocalName();
}
return result;
}


/**
 * Needs at least one voice across all engines; with none, get(0) throws and the constructor fails.
 */
private void setVoices()
{
voiceList=new Vector();
for (int i = 0; i < mainSynth.getEngineList().size(); i++)
 {
  SynthesizerModeDesc desc = (SynthesizerModeDesc) mainSynth.getEngineList().get(i);
  Voice[] voices = desc.getVoices();
  for (int j = 0; j < voices.length; j++)
   {
    voiceList.add(new LocalVoice(voices[j], desc.getEngineName()));
    CommCenter.showComm(voices[j].getName()+" "+desc.getEngineName());
   }
 }

mainVoice=((LocalVoice)(voiceList.get(0))).getlocalVoice();
CommCenter.showComm( "found total of: "+voiceList.size()+" Voices");
CommCenter.showComm("Default voice installed is: "+mainVoice.getName());
}

/**
 * Scales the incoming value by 3 before applying it, e.g. 40 becomes 120.
 */
private void setPitch(float pitch)
{
 try
 {
  float ptch=pitch*3;
  mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
  mainSynth.getEngine().getSynthesizerProperties().setPitch(ptch);
CommCenter.showDebug("Pitch set");
 }
 catch (Exception e)
 {
 CommCenter.showError("SpeechGenerator:"+e);
 }
}

/**
 * Scales by 2.5, e.g. 60 becomes 150.
 */
private void setRate(float rate)
{
try
{
float rte=(float)(rate*2.5);
 mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
mainSynth.getEngine().getSynthesizerProperties().setSpeakingRate(rte);
CommCenter.showDebug("Rate set");
 }
 catch (Exception e)
 {
  CommCenter.showError("SpeechGenerator:"+e);
 }
}

/**
 * Treats the value as a percentage, so 80 becomes 0.8. Unlike pitch and rate, it does not wait for
 * ALLOCATED first.
 */
private void setVolume(float volume)
{
try
{
 float vol=volume/100;
 mainSynth.getEngine().getSynthesizerProperties().setVolume(vol);
CommCenter.showDebug("Volume set");
}
catch (PropertyVetoException e)
{
CommCenter.showError("SpeechGenerator:"+e);
}
}

/**
 * Multiplies the current pitch by a percentage: a current pitch of 120 with 50 gives 60.
 */
private void setPitchRange(float pitchrange)
{
try 
{
 float ptchrng=mainSynth.getEngine().getSynthesizerProperties().getPitch();
 ptchrng=ptchrng*(pitchrange/100);
 mainSynth.getEngine().getSynthesizerProperties().setPitch(ptchrng);
}
catch (PropertyVetoException e)
{
CommCenter.showError("SpeechGenerator:"+e);
}
}

/**
 * These getters wait for ALLOCATED; if interrupted, they log the error and still read the
 * property.
 */
public float getVolume()
{
 try 
 {
  mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
 }
 catch (InterruptedException e)
 {
CommCenter.showError("SpeechGenerator:"+e);
 }
 return mainSynth.getEngine().getSynthesizerProperties().getVolume();
}


public float getRate()
{
try 
 {
  mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
 }
 catch (InterruptedException e)
 {
CommCenter.showError("SpeechGenerator:"+e);
 }
 return mainSynth.getEngine().getSynthesizerProperties().getSpeakingRate();

}

public float getPitch()
{
try 
 {
  mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
 }
catch (InterruptedException e)
 {
CommCenter.showError("SpeechGenerator:"+e);
 }

return mainSynth.getEngine().getSynthesizerProperties().getPitch();

}


public float getPitchRange()
{
 try 
 {
  mainSynth.getEngine().waitEngineState(Engine.ALLOCATED);
 }
 catch (InterruptedException e)
 {
CommCenter.showError("SpeechGenerator:"+e);
 }
return mainSynth.getEngine().getSynthesizerProperties().getPitchRange();

}

/**
 * Logs the current settings and substitutes a random fortune for a line starting with "fortune".
 * It then waits for RESUMED and queues the text with this object as listener, so the callbacks
 * below fire.
 */
public void speakLine (String line)
{
CommCenter.showComm("Speechsynthsizer: Voice initiated with following settings: ");
CommCenter.showComm("Speed: "+this.getRate()+", Volume: "+this.getVolume()+"' Pitch: "+this.getPitch()+"' PitchRange: "+this.getPitchRange());
if (line.startsWith("fortune")) line=fortune.getRandom();
CommCenter.showComm("Speech generated with: "+line);
try
{
mainSynth.getEngine().waitEngineState(Engine.RESUMED);
mainSynth.getEngine().speak(line, this);
}
catch (Exception e) {
CommCenter.showError("SpeechGenerator:"+e);
}



}
 
/**
 * Reads all lines and joins them with no separator, so text split over two lines runs together.
 * The result is queued without waiting for RESUMED.
 */
public void speakFile(File f)
{
 DocumentBuilderFactory.newInstance(); 
try
{
BufferedReader bR = new BufferedReader(new InputStreamReader(new FileInputStream(f)));
String line;
String fileText = "";
while ((line=bR.readLine())!=null)
 {
  fileText=fileText+line;
 }
mainSynth.getEngine().speak(fileText,this);

}
catch(Exception e)
{
CommCenter.showError("SpeechGenerator:"+e);
}

}
 
/**
 * Each callback logs the event and sends its code: ended 0, paused 1, cancelled 2, started and
 * word started 4, marker and top of queue 5, resumed 6.
 */
public void markerReached(SpeakableEvent e)
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 5));
}

public void speakableCancelled(SpeakableEvent e)  
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 2));

}

public void speakableEnded(SpeakableEvent e)
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 0));

}

public void speakablePaused(SpeakableEvent e)
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 1));

}
public void speakableResumed(SpeakableEvent e) 
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 6));
}

public void speakableStarted(SpeakableEvent e) 
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 4));
}

public void topOfQueue(SpeakableEvent e)
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 5));
}

public void wordStarted(SpeakableEvent e)
{
dumpEvent(e);
 if (listener!=null) listener.bioEvent(new BioDeviceEvent(this, 4));
 
}

private void dumpEvent(SpeakableEvent e)
{
CommCenter.showComm(" EVT: "+e.paramString()+" source: "+e.getSource());
}

public String getname()
{
return name;
}
public void setName(String name)
{
this.name=name;
}


/**
 * Pairs a voice with the name of the engine that offers it, so setVoice can tell whether switching
 * voice needs an engine change.
 */
class  LocalVoice
{
public LocalVoice(Voice voice, String engineName)
{
this.localVoice=voice;
this.engineName=engineName;
}
public Voice getlocalVoice()
{
return localVoice;
}
public String getengineName()
{
return engineName;
}
public String getlocalName()
{
return localVoice.getName();
}
private Voice localVoice;
private String engineName;
}

}
