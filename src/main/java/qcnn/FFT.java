package qcnn;

/**
 * Type of QPecep's unused fft field; the transforms themselves are in FastFT.
 */
public class FFT {
}
