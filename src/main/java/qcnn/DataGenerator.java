/*
 * Writes a binary file, data.dt, of random training samples. The file starts with a header of
 * three doubles: the sample count, the input width and the output width. That many samples follow,
 * each holding input-width and then output-width doubles from the package's own Random. Both
 * constructors open raf and then call genData, which closes the file, deletes it and recreates it,
 * so raf must already be open when genData runs. Readers get a fresh handle positioned at the
 * header through getDataStream.
 */
package qcnn;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class DataGenerator {

	public DataGenerator(){
		f=new File("data.dt");
		try {
			raf=new RandomAccessFile(f.getName(), "rw");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			genData(10,5);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public DataGenerator(int inputW, int outputW){
		f=new File("data.dt");
		try {
			raf=new RandomAccessFile(f.getName(), "rw");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		
		try {
			genData(inputW,outputW);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void genData(int in, int out) throws IOException{
		raf.close();
		f.delete();
		f=new File("data.dt");
		raf=new RandomAccessFile(f.getName(), "rw");
		
		// With 500 samples, 10 inputs and 5 outputs, the file is 24 + 500*15*8 = 60024 bytes.
		raf.writeDouble(this.getDataLength());
		raf.writeDouble(in);
		raf.writeDouble(out);
		
		Random R= new Random();
		for(int n=0;n<this.getDataLength();n++){
			for(int i=0;i<in;i++){
				raf.writeDouble(R.nextDouble());
			}
			for(int i=0;i<out;i++){
				raf.writeDouble(R.nextDouble());
			}
		}
		raf.close();
		}
	
	public String getDataFileName(){
			return "data.dt";
	}
	
	public RandomAccessFile getDataStream() throws FileNotFoundException{
		f=new File("data.dt");
		return new RandomAccessFile(f.getName(), "rw");
	}
		
	private int getDataLength(){
		return this.dataLength;
	}
	
	public static void main(String args[]){
		new DataGenerator();
	}
	
	RandomAccessFile raf=null;
	
	File f=null;
	
	int dataLength=500;
}
