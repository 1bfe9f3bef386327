/*
 * Fills the whole view with the border colour, then paints the colour inset on each side, which
 * leaves a frame about 1 dp wide. Both setters redraw at once.
 */
package com.zenlelor.library.view.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A swatch that shows one colour inside a thin border.
 */
public class ColorPanelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts as opaque black inside a grey border.
     */
    private int color = 0xFF000000;
    private int borderColor = 0xFF6E6E6E;

    public ColorPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The density, used as a pixel count, gives a border of about 1 dp. At density 2 the inset
        // is 2 px.
        float border = getResources().getDisplayMetrics().density;
        paint.setColor(borderColor);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(color);
        canvas.drawRect(border, border, getWidth() - border, getHeight() - border, paint);
    }
}
