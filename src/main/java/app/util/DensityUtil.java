/*
 * Converts dp and sp to whole pixels with the display density and scaled density, and finds a
 * vertically centred text baseline.
 */
package app.util;

import android.content.Context;
import android.graphics.Paint;

/** Unit conversions between dp, sp and pixels. */
public final class DensityUtil {

    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10dp at density 2.75
        // is 27.5, plus 0.5 gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int sp2px(Context context, float sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int spToPx(Context context, float sp) {
        return sp2px(context, sp);
    }

    /** The baseline that centres the paint's text vertically on centerY. */
    public static float getTextBaseline(Paint paint, float centerY) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Ascent is negative, so with ascent -30 and descent 8 the baseline is centerY + 11.
        return centerY - (metrics.ascent + metrics.descent) / 2f;
    }
}
