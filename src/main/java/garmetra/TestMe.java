/*
 * Runs the cumulative pick of ReadOutput.getState on fixed thresholds. Because nextDouble is below
 * 1.0, the last threshold always exceeds the draw, so one threshold is always printed before the
 * draw.
 */
package garmetra;

import java.util.Random;

public class TestMe{
	public static void main(String[] args){
		double[] number = new double[5];
		number[0] = 0.0;
		number[1] = 0.3;
		number[2] = 0.6;
		number[3] = 0.7;
		number[4] = 1.0;
        Random randomnumber = new Random();
        double randnum = randomnumber.nextDouble();
        

	   for(int temp=0; temp < number.length; temp ++) // now parse the random number. 
	   { 
  		if(number[temp] > randnum){
  			System.out.println(number[temp] + " " + randnum);
  			 break;
  		}
	   }
	  
	  System.out.println(randnum);

	}
	
}
