/*
 * Measures the frame through an optional SquareRatio that turns the offered sizes into new measure
 * specs. setSquare swaps the ratio and requests a layout, so the change takes effect on the next
 * pass.
 */
package com.prisario.music.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import square.SquareRatio;

/**
 * A FrameLayout whose height follows its width through a SquareRatio; without one it measures
 * the usual way.
 */
public class SquareFrameLayout extends FrameLayout {
    private SquareRatio square;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSquare(SquareRatio square) {
        this.square = square;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (square != null) {
            // getDefaultSize with a default of 0 yields the spec's size for EXACTLY or AT_MOST and
            // 0 for UNSPECIFIED, so square.measure receives pixel sizes rather than specs; its two
            // results are used as the width and height specs.
            int[] specs = square.measure(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            super.onMeasure(specs[0], specs[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
