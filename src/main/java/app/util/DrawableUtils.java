/*
 * Builds drawables in code: rounded rectangles and ovals of one colour, pressed-state selectors
 * made from them, and a two-layer seek bar track. Most helpers go through createRoundDrawable, and
 * several public names are aliases that forward their arguments, sometimes in a different order.
 * Radius arguments are in pixels; createRoundBackground converts 8dp through DensityUtil.
 */
package app.util;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

/**
 * Drawable helpers: resources, rounded shapes and pressed-state selectors.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    /** A rectangle of the color with the given corner radius in pixels. */
    public static GradientDrawable createRoundDrawable(float radius, int color) {
        // A new GradientDrawable is a rectangle by default, so no setShape is needed here.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    public static GradientDrawable createRoundRect(float radius, int color) {
        return createRoundDrawable(radius, color);
    }

    public static GradientDrawable roundedRect(float radius, int color) {
        return createRoundDrawable(radius, color);
    }

    public static GradientDrawable createRoundedDrawable(float radius, int color) {
        return createRoundDrawable(radius, color);
    }

    /** The color normally, the pressed color while pressed, both rounded. */
    public static StateListDrawable createRoundedDrawable(int color, int pressedColor, float radius) {
        // Gives the same result as createRoundSelector; the radius comes last here, unlike the
        // radius-first overload, which returns a plain GradientDrawable.
        return createRoundSelector(color, pressedColor, radius);
    }

    public static StateListDrawable createRoundSelector(int color, int pressedColor, float radius) {
        StateListDrawable drawable = new StateListDrawable();
        // The pressed entry must be added before the empty default set, because a
        // StateListDrawable uses the first matching entry and the default matches everything.
        drawable.addState(ColorStates.STATE_PRESSED, createRoundDrawable(radius, pressedColor));
        drawable.addState(ColorStates.STATE_DEFAULT, createRoundDrawable(radius, color));
        return drawable;
    }

    public static StateListDrawable createSelector(int color, int pressedColor) {
        // A radius of 0 gives square corners.
        return createRoundSelector(color, pressedColor, 0f);
    }

    public static StateListDrawable createOvalSelector(int color, int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(ColorStates.STATE_PRESSED, oval(pressedColor));
        drawable.addState(ColorStates.STATE_DEFAULT, oval(color));
        return drawable;
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        return drawable;
    }

    /** A popup background: the color with 8dp corners. */
    public static GradientDrawable createRoundBackground(Context context, int color) {
        // At density 3, for example, the corners are 24px.
        return createRoundDrawable(DensityUtil.dp2px(context, 8f), color);
    }

    /** A seek bar track: the background color, and the progress color clipped to the level. */
    public static LayerDrawable createProgressDrawable(int backgroundColor, int progressColor, float radius) {
        // The clip shows a share of the progress layer set by its level, from 0 to 10000, starting
        // at the start edge: level 4000 shows 40% of the width.
        ClipDrawable progress = new ClipDrawable(createRoundDrawable(radius, progressColor), Gravity.START,
                ClipDrawable.HORIZONTAL);
        LayerDrawable drawable = new LayerDrawable(new Drawable[]{createRoundDrawable(radius, backgroundColor), progress});
        // These ids let a ProgressBar find the background and progress layers and set the progress
        // layer's level.
        drawable.setId(0, android.R.id.background);
        drawable.setId(1, android.R.id.progress);
        return drawable;
    }
}
