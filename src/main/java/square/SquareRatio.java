package square;

import android.view.View;

/**
 * Shape of a ratio layout: its height is its width times ratio (mode 0).
 */
public class SquareRatio {
    public final float ratio;
    public final int mode;

    public SquareRatio(float ratio, int mode) {
        this.ratio = ratio;
        this.mode = mode;
    }

    /**
     * Measure specs for a layout measured at the given size: the width is kept and the height
     * follows from it.
     */
    public int[] measure(int width, int height) {
        int h = Math.round(width * ratio);
        return new int[]{View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)};
    }
}
