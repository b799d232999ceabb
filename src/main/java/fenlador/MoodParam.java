/*
 * Mutable name and value pair; DynamicMood stores these in its registers and matches the names
 * case-insensitively.
 */
package fenlador;

public class MoodParam {
	private double value;
	private String name;
	public MoodParam(String name, double value) {
		this.name = name;
		this.value = value;
	}
	
	public double getv(){
		return value;
	}
	
	public void setv(double value){
		this.value=value;
	}
	
	public String getn(){
		return name;
	}
	
}
