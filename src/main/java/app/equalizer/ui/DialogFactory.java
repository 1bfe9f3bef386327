package app.equalizer.ui;

import android.graphics.drawable.GradientDrawable;

/** Builds the drawables of the lighting screen's items. */
public class DialogFactory {

    /** A rectangle with rounded corners filled with a linear gradient of the colours. */
    public static GradientDrawable createGradientDrawable(float radius, int[] colors, GradientDrawable.Orientation orientation) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
