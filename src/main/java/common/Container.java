package common;

/** The latest visualizer frame: one magnitude per FFT band. */
public class Container {

    private float[] values = new float[0];

    public float[] getValues() {
        return values;
    }

    /** fft is Visualizer's format: real and imaginary byte pairs from index 2 on. */
    public void setFft(byte[] fft) {
        float[] magnitudes = new float[fft.length / 2 - 1];
        for (int k = 0; k < magnitudes.length; k++) {
            magnitudes[k] = (float) Math.hypot(fft[2 * k + 2], fft[2 * k + 3]);
        }
        values = magnitudes;
    }
}
