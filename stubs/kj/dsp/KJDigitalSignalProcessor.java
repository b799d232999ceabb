// Stand-in for the KJ DSP library's processor interface (kj.dsp, not served by a registry).
package kj.dsp;

public interface KJDigitalSignalProcessor {
	/** Called with the samples now being heard, one array per channel, values in -1..1. */
	void process(float[] left, float[] right, float frameRateRatioHint);
}
