package qcnn;

 public class Random
{
    /**
     Creates a new random number generator from the shared seed
     and draws a first value into random.
    */
    Random()
    {
	// Reseeds from the shared static state, so each new instance continues one common sequence. No
	// time or entropy enters it, so runs repeat.
	reseed(seed);

	random=this.nextDouble();

    }

    /**
     Reseeds this random number generator using a single long
     seed. 
     @param seed the initial seed 
    */
    public void reseed(long seed)
    {
        setSeed(seed);
	
    }  
  

    /**
     Sets the shared seed of the random number generators using a
     single long seed. 
     @param seed the initial seed 
    */
    public synchronized void setSeed(long seed)
    {
        // Uses the same multiplier, increment and 48-bit mask as java.util.Random's linear
        // congruential generator.
        this.seed = (seed ^ multiplier) & mask;
        haveNextNextGaussian = false;
    }

    private double nextNextGaussian;
    private boolean haveNextNextGaussian = false;

    /**
     Generates the next pseudorandom number. 
     @param bits random bits
     @return the next pseudorandom value from this
     random number generator's sequence
    */
    protected synchronized int next(int bits)
    {
        long nextseed = (seed * multiplier + addend) & mask;
        seed = nextseed;
        // Returns the top bits of the 48-bit state, whose low bits are the least random.
        return (int)(nextseed >>> (48 - bits));
    }

    /**
     Generates the next pseudorandom, uniformly distributed 
     double value between 0.0 and 1.0 from this random
     number generator's sequence.
     @return the next pseudorandom, uniformly distributed 
     double value between 0.0 and 1.0 from this random
     number generator's sequence
    */
    public double nextDouble()
    {
        // Joins 26 and 27 bits into a 53-bit value; dividing by 2^53 yields a double in [0, 1).
        long l = ((long)(next(26)) << 27) + next(27);

        return l / (double)(1L << 53);
    }

   
    public double random;

    /**
     * Static, so all instances share and advance a single state.
     */
    private static long seed;

    private final static long multiplier = 0x5DEECE66DL;

    private final static long addend = 0xBL;

    private final static long mask = (1L << 48) - 1;

    private static final int BITS_PER_BYTE = 8;

    private static final int BYTES_PER_INT = 4;

}
