/*
 * Holds a cell's outgoing weights, drawn uniformly in [-1,1), and derives energy as output times
 * 2π.
 */
package qcnn;

class QCell {
		
	public QCell(int fconnections){
		this.fconnections=new double[fconnections];
		for(int i=0;i<fconnections;i++){
			this.fconnections[i]=Math.random()*2-1;
		}
	}
	
	public void energy(){
		energy=output*2*Math.PI;
		
	}
	
		
	
	private double output;
	
	private double input;
	
	private double energy;
	
	private double[] fconnections;
}
