/*
 * Draws BARS horizontal bars stacked from bottom to top, each centred, as wide as its level and
 * filled with a vertical gradient. update() turns raw values into levels from 0 to 1, but only
 * while both playing and the visualizer flag are on. The gradient depends on the height, so it is
 * dropped when the colours or the size change and rebuilt in the next onDraw.
 */
package visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The volume pages' spectrum: a column of level bars drawn from the latest visualizer values.
 * While the visualizer is off or nothing plays, the bars rest at their lowest step.
 */
public class VisualizerView extends View {

    private static final int BARS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float[] levels = new float[BARS];
    private int[] colors = {0xFF00E5FF, 0xFFFF4081};
    private boolean playing;
    private boolean visualizerEnable;

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        if (!playing) {
            clear();
        }
    }

    public void setVisualizerEnable(boolean enable) {
        this.visualizerEnable = enable;
        if (!enable) {
            clear();
        }
    }

    public void setColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            // A single colour is doubled because a LinearGradient needs at least two colours.
            this.colors = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
            paint.setShader(null);
            invalidate();
        }
    }

    /** values: FFT magnitudes (0..~181); each bar shows the mean of its share of them. */
    public void update(float[] values) {
        if (!playing || !visualizerEnable || values == null || values.length == 0) {
            return;
        }
        // Values are split into BARS equal runs, and any remainder is ignored: 64 values give per
        // 5, so the bars use values 0 to 59 and values 60 to 63 are dropped. With fewer than 12
        // values per is 1, and the bars past the last value get level 0.
        int per = Math.max(1, values.length / BARS);
        for (int i = 0; i < BARS; i++) {
            float sum = 0;
            int count = 0;
            for (int k = i * per; k < Math.min(values.length, (i + 1) * per); k++) {
                sum += values[k];
                count++;
            }
            // A mean of 128 or more fills the bar's full width.
            levels[i] = count == 0 ? 0 : Math.min(1f, sum / count / 128f);
        }
        invalidate();
    }

    private void clear() {
        for (int i = 0; i < BARS; i++) {
            levels[i] = 0;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        if (paint.getShader() == null) {
            paint.setShader(new LinearGradient(0, h, 0, 0, colors, null, Shader.TileMode.CLAMP));
        }
        float step = (float) h / BARS;
        float gap = step * 0.25f;
        for (int i = 0; i < BARS; i++) {
            // Every bar keeps at least a tenth of the view's width, even at level 0.
            float width = w * Math.max(0.1f, levels[i]);
            // With h 240, step is 20 and gap is 5: bar 0 spans 225 to 240 at the bottom, and each
            // next bar sits 20 higher.
            float top = h - (i + 1) * step + gap;
            canvas.drawRect((w - width) / 2f, top, (w + width) / 2f, top + step - gap, paint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        paint.setShader(null);
    }
}
