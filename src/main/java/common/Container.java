package common;

/** The latest visualizer frame: one magnitude per FFT band. */
public class Container {

    private float[] values = new float[0];

    /** Kind given by a dialog that carries its look and action here (26: the quit dialog). */
    public int kind;
    /** The dialog's look (a player.DialogStyle) and the action its confirm button runs. */
    public Object config;
    public Object action;

    public Container() {
    }

    public Container(int kind) {
        this.kind = kind;
        this.config = new player.DialogStyle();
    }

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
