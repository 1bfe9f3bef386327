/*
 * A CoordinatorLayout that can be told to ignore touches: while the public flag is set, both touch
 * callbacks return false without calling the parent, so this layout neither intercepts nor
 * consumes events; otherwise both defer to CoordinatorLayout.
 */
package com.lb.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class InterceptTouchCoordinatorLayout extends CoordinatorLayout {

    public InterceptTouchCoordinatorLayout(Context context) {
        super(context);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts false, so the layout behaves like a plain CoordinatorLayout until the flag is set.
     */
    public boolean interceptTouchDisabled = false;

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (interceptTouchDisabled)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (interceptTouchDisabled)
            return false;
        return super.onTouchEvent(event);
    }

    /**
     * Passing true turns off both interception and handling; passing false restores them.
     */
    public void setInterceptTouchEvent(boolean disallowIntercept) {
        this.interceptTouchDisabled = disallowIntercept;
    }
}
