/*
 * Turns any object into a named value for energy listeners. The name is the object's toString, or
 * "noname" for null. The value is taken directly from a Double, built as a byte checksum from a
 * String, or otherwise drawn at random.
 */
package fenlador;

public class EnergyPrimitive {

	private double value;
	private double hash;
	private String name;
	
	public EnergyPrimitive(Object o){
		if(o==null){
			name="noname";
		}
		else
			name=o.toString();
		if(o instanceof Double){
			value=Double.parseDouble(o.toString());
		}
		else
		if(o instanceof String){
			byte[] temp=((String)o).getBytes();
			int result=0;
			for(int m=0;m<temp.length;m++){
				// Keeps a running byte sum modulo 256; for example, "ab" gives 97+98=195, so the
				// value is 195/256.
				result=(result+temp[m])%256;
			}
			value=result/256.0;
		}
		else
			value=Math.random();
	}
	
	public EnergyPrimitive(double value, String name){
		this.value=value;
		this.name=name;
	}
	
	public double getHash() {
		return hash;
	}

	public String getName() {
		return name;
	}

	public double getValue() {
		return value;
	}
	
}
