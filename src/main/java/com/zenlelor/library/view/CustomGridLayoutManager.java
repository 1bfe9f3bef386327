/*
 * GridLayoutManager whose o() override returns the public, mutable predictiveAnimations flag. The
 * attribute constructor sets the flag true, while the span/orientation constructor leaves it at
 * the Java default of false.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {

    public boolean predictiveAnimations;

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.predictiveAnimations = true;
    }

    public CustomGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public final boolean o() {
        return predictiveAnimations;
    }
}
