/*
 * A RelativeLayout whose height is always its width times an aspect ratio read from the layout
 * attributes, 1 by default.
 */
package com.zenlelor.library.view;

import app.ui.attrs.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    private float aspectRatio = 1f;

    public SquareLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, AttrIds.squareLayout);
        this.aspectRatio = obtainStyledAttributes.getFloat(0, 1.0f);
        obtainStyledAttributes.recycle();
    }

    @Override
    protected void onMeasure(int i, int i2) {
        setMeasuredDimension(getDefaultSize(0, i), getDefaultSize(0, i2));
        int measuredWidth = getMeasuredWidth();
        // The width comes from the parent's spec, and the children are then measured with exact
        // specs of that width and width × aspectRatio: a 300px width at ratio 0.5 gives a 150px
        // height.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) (((float) measuredWidth) * this.aspectRatio), View.MeasureSpec.EXACTLY));
    }
}
