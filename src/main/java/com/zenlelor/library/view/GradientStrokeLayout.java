/*
 * Draws its own rounded background, built again each time the colours or the selected state
 * change. setStrokeStyle stores the five colours. Until it is called, all of them are 0, which is
 * fully transparent.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A frame with a rounded stroke: the plain stroke colour normally, a two-colour gradient frame
 * when selected.
 */
public class GradientStrokeLayout extends FrameLayout {

    private int strokeColor;
    private int selectedStrokeColor;
    private int fillColor;
    private int gradientStart;
    private int gradientEnd;

    public GradientStrokeLayout(Context context) {
        this(context, null);
    }

    public GradientStrokeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeStyle(int strokeColor, int selectedStrokeColor, int fillColor, int gradientStart, int gradientEnd) {
        this.strokeColor = strokeColor;
        this.selectedStrokeColor = selectedStrokeColor;
        this.fillColor = fillColor;
        this.gradientStart = gradientStart;
        this.gradientEnd = gradientEnd;
        updateBackground();
    }

    @Override
    public void setSelected(boolean selected) {
        // The super call comes first, so isSelected() inside updateBackground already reads the
        // new state.
        super.setSelected(selected);
        updateBackground();
    }

    private void updateBackground() {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable drawable;
        if (isSelected()) {
            // When selected, the fill is a left-to-right gradient and fillColor is not used.
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{gradientStart, gradientEnd});
        } else {
            drawable = new GradientDrawable();
            drawable.setColor(fillColor);
        }
        // The corner radius is 8 dp and the stroke is 2 dp, both converted to pixels. At density 3
        // that gives a 24 px radius and a 6 px stroke.
        drawable.setCornerRadius(8 * density);
        drawable.setStroke((int) (2 * density), isSelected() ? selectedStrokeColor : strokeColor);
        setBackground(drawable);
    }
}
