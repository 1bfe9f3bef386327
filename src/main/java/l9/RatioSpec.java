package l9;

import android.view.View;

import o4.SquareSpec;

/**
 * A SquareSpec by ratio (height over width). Mode 4 keeps the width and sets the height to
 * width * ratio; mode 3 keeps the height and sets the width to height / ratio; mode 5 takes the
 * largest size of that ratio that fits inside both.
 */
public class RatioSpec implements SquareSpec {
    public final int mode;
    public float ratio = 1.0f;

    public RatioSpec(int mode) {
        this.mode = mode;
    }

    @Override
    public int[] measure(int width, int height) {
        int w = width;
        int h = height;
        if (mode == 3) {
            w = Math.round(height / ratio);
        } else if (mode == 5) {
            h = Math.round(width * ratio);
            if (h > height) {
                h = height;
                w = Math.round(height / ratio);
            }
        } else {
            h = Math.round(width * ratio);
        }
        return new int[]{View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY)};
    }
}
