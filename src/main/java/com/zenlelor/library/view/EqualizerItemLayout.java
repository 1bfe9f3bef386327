/*
 * LinearLayout whose width can be forced to slotWidth pixels. While slotWidth is zero or negative,
 * the parent's width spec is used as given.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class EqualizerItemLayout extends LinearLayout {

    public int slotWidth;

    public EqualizerItemLayout(Context context) {
        this(context, null);
    }

    public EqualizerItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EqualizerItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (slotWidth <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Swaps the parent's width spec for an EXACTLY spec. For example, slotWidth 120 forces
            // a 120 px wide layout whatever the parent offered, while the height spec passes
            // through.
            super.onMeasure(View.MeasureSpec.makeMeasureSpec(slotWidth, View.MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    public void setSlotWidth(int slotWidth) {
        // Equal values skip requestLayout, so repeating a width causes no extra layout pass.
        if (this.slotWidth != slotWidth) {
            this.slotWidth = slotWidth;
            requestLayout();
        }
    }
}
