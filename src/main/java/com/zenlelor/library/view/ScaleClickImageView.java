/*
 * Image view that shrinks to 95% on touch-down and returns to full size on up or cancel. All
 * events still go to the superclass, whose result is returned, so click handling is unchanged.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleClickImageView extends AppCompatImageView {

    public ScaleClickImageView(Context context) {
        super(context);
    }

    public ScaleClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleClickImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Scale applies around the view's pivot, which is the centre unless set, and
                // changes drawing only, not layout size.
                setScaleX(0.95f);
                setScaleY(0.95f);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                setScaleX(1f);
                setScaleY(1f);
                break;
            }
        }

        return super.onTouchEvent(event);
    }
}
