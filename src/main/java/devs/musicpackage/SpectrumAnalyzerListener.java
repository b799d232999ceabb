package devs.musicpackage;

/**
 * DanceGenerator implements this and forwards each array as a space-separated string.
 */
public interface SpectrumAnalyzerListener {
	/**
	 * Callback method to receive info from {@link SpectrumAnalyzer}
	 * 
	 * @param coeffs
	 *            Array of integer numbers containing the values of the spectral content of the ongoing played audio data.
	 */
	public void update(int[] coeffs);
}
