/*
 * LinearLayoutManager whose supportsPredictiveItemAnimations() always returns true, because its only constructor sets
 * the final predictiveAnimations field to true.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CustomLinearLayoutManager extends LinearLayoutManager {

    public final boolean predictiveAnimations;

    public CustomLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.predictiveAnimations = true;
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return predictiveAnimations;
    }
}
