/*
 * Holds the Alpha2 and Beta2 values ReadOutput reads per state.
 */
package garmetra;

class StoreOutput       
{
		public double alpha=0.00;
	    public double beta=0.00;
}
