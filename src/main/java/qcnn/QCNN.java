/*
 * Wires a QPecep, a DataGenerator and an ErrorHandler into a training loop. The constructors build
 * all three and write the data file; the three-argument form also runs test. test reads samples in
 * order and feeds the inputs through In. It then turns target minus output into an error vector
 * and calls learn and setError, repeating until the ErrorHandler reports done.
 */
package qcnn;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Vector;

public class QCNN {

	public static void main(String args[]){
		new QCNN(10,16,16);
	}
	
		public QCNN(){
		
	}

	public QCNN(int input, int output, int hidden){
		pC=new QPecep(input,output,hidden);
		dG=new DataGenerator(input,output);
		eH=new ErrorHandler(output);
		try {
			dG.genData(input,output);
	} catch (IOException e) {
			e.printStackTrace();
		}
		test();	
	}

	public QCNN(int input, int output, int hidden,int hidden_layers){
		pC=new QPecep(input,output,hidden);
		dG=new DataGenerator();
		eH=new ErrorHandler(output);
		try {
			dG.genData(input,output);
		} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	public void test(){
		try {
			RandomAccessFile raf=dG.getDataStream();
						
			// The header of three doubles takes 24 bytes, and sample reads start right after it.
			int lengt=(int) raf.readDouble();
			int in=(int) raf.readDouble();
			int out=(int) raf.readDouble();
			
			double[] input=new double[in];
			double[] error=new double[out];
			
			eH.init();
			
			while(!eH.done()){
				for(int i=0;i<in;i++){
					try {
						input[i]=raf.readDouble();
					} catch (Exception e) {
						System.out.println("  Start of the file  ");
						// At end of file, input reading restarts at the first sample after the
						// header.
						raf.seek(24);
						input[i]=raf.readDouble();
					}
				}
				// In returns the perceptron's own percept array, so the next loop overwrites that
				// array in place with target minus output.
				error=pC.In(input);
				
				for(int i=0;i<out;i++){
					error[i]=raf.readDouble()-error[i];
				}
				pC.learn(error);
				eH.setError(error);
			}			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	private void activate(){
		for(int i=0;i<input.size();i++){
			input.add(new QCell(hidden.size()));
		}
		for(int i=0;i<output.size();i++){
			output.add(new QCell(1));
		}
		for(int i=0;i<hidden.size();i++){
			hidden.add(new QCell(output.size()));
		}
	}
	
	
	private double lbf(){
		return 0.0;
	}
	private double rbf(){
		return 0.0;
	}

	
	private Vector input;
	private Vector output;
	private Vector hidden;
	
	private QPecep pC;
	
	private DataGenerator dG;
	
	private ErrorHandler eH;
}
