package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import listener.EnableTipsListener;

/**
 * A LinearLayout that, while disabled, takes the touches of its children and tells its listener,
 * so the user learns that the equalizer must be turned on first.
 */
public class CustomEnabledLinearLayout extends LinearLayout {

    public EnableTipsListener enableTipsListener;

    public CustomEnabledLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowEnableTips(EnableTipsListener listener) {
        this.enableTipsListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !isEnabled() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_UP && enableTipsListener != null) {
                enableTipsListener.showOpenTips();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
