package fenlador;

/**
 * Implemented by Energy and DynamicMood; FenlaDor and BioThread pass each new EnergyPrimitive
 * through it.
 */
public interface EnergyPrimitivesListener {

	public void energyModified(EnergyPrimitive Ep);
	
}
