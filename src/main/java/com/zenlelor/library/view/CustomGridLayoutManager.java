/*
 * GridLayoutManager whose supportsPredictiveItemAnimations() override returns the public, mutable predictiveAnimations flag. The
 * attribute constructor sets the flag true, while the span/orientation constructor leaves it at
 * the Java default of false.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class CustomGridLayoutManager extends GridLayoutManager {

    public boolean predictiveAnimations;
    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.predictiveAnimations = true;
    }

    public CustomGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public CustomGridLayoutManager(int spanCount, int orientation) {
        super(null, spanCount, orientation, false);
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return predictiveAnimations;
    }

    /** Turns the list's own scrolling off while it is disabled. */
    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
