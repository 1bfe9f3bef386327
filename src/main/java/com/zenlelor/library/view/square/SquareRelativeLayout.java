/*
 * Lays out children as a RelativeLayout whose measure specs can first be reshaped by a SquareSpec.
 * The attribute constructor turns a styled type and ratio into a RatioSpec. onMeasure passes the
 * default measured size to that spec and measures the children with the specs it returns.
 * setSquare swaps the spec or clears it.
 */
package com.zenlelor.library.view.square;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import l9.RatioSpec;

import app.ui.attrs.AttrIds;

import o4.SquareSpec;

public class SquareRelativeLayout extends RelativeLayout {

    /**
     * Stays null with the one-argument constructor, and onMeasure then measures the usual way.
     */
    public SquareSpec square;

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // These defaults apply when no attributes are given: type 0 and ratio 1.0.
        int squareType = 0;
        float squareRatio = 1.0f;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, AttrIds.squareRelativeLayout);
            squareType = ta.getInt(1, 0);
            squareRatio = ta.getFloat(2, 1.0f);
            ta.recycle();
        }

        RatioSpec spec;
        // Type 1 picks mode 3, type 2 picks mode 5 and any other value picks mode 4. A ratio of
        // zero or less becomes 1.0, so -2 gives 1.0.
        if (squareType == 1) {
            spec = new RatioSpec(3);
            spec.ratio = squareRatio <= 0 ? 1.0f : squareRatio;
        } else if (squareType == 2) {
            spec = new RatioSpec(5);
            spec.ratio = squareRatio <= 0 ? 1.0f : squareRatio;
        } else {
            spec = new RatioSpec(4);
            spec.ratio = squareRatio <= 0 ? 1.0f : squareRatio;
        }

        square = spec;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the default size first, then measure again with the
        // specs computed from the square spec.
        if (square != null) {
            // The default sizes set here are read back below as the input to square.measure.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                    getDefaultSize(0, heightMeasureSpec));

            int[] dimensions = square.measure(
                    getMeasuredWidth(), getMeasuredHeight());

            super.onMeasure(dimensions[0], dimensions[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setSquare(SquareSpec square) {
        this.square = square;
    }
}
