package common.equalizer.core.model.edge;

import android.content.res.Resources;
import android.graphics.Color;

/**
 * Turns the stored edge lighting percentages into pixel sizes, and holds the gradient colours.
 * A percentage p maps linearly onto [min, max] dp: width 2..20 dp, corner radii 0..60 dp.
 */
public class EdgeConfig {
    private static final float WIDTH_MIN_DP = 2f;
    private static final float WIDTH_MAX_DP = 20f;
    private static final float RADII_MAX_DP = 60f;
    private static final int[] DEFAULT_COLORS = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED
    };
    private static EdgeConfig instance;

    public static synchronized EdgeConfig getInstance() {
        if (instance == null) {
            instance = new EdgeConfig();
        }
        return instance;
    }

    private static int toPx(int percent, float minDp, float maxDp) {
        int p = Math.max(0, Math.min(100, percent));
        float dp = minDp + (maxDp - minDp) * p / 100f;
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int getEdgeWidth(int percent) {
        return toPx(percent, WIDTH_MIN_DP, WIDTH_MAX_DP);
    }

    public int getInTopRadii(int percent) {
        return toPx(percent, 0, RADII_MAX_DP);
    }

    public int getInDownRadii(int percent) {
        return toPx(percent, 0, RADII_MAX_DP);
    }

    public int getOutTopRadii(int percent) {
        return toPx(percent, 0, RADII_MAX_DP);
    }

    public int getOutDownRadii(int percent) {
        return toPx(percent, 0, RADII_MAX_DP);
    }

    /** The colours of the sweep gradient; the first colour repeats last so the ring is seamless. */
    public int[] getGradientColors() {
        return DEFAULT_COLORS.clone();
    }
}
