/*
 * FrameLayout that shares a gesture with parentRecyclerView by toggling whether that parent may
 * intercept. Interception is blocked on down. While moving, it stays blocked only if horizontal
 * travel from the down point exceeds vertical travel, and it is released on up or cancel. With no
 * parent set, it behaves as a plain FrameLayout.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerViewNestedHost extends FrameLayout {

    public RecyclerView parentRecyclerView;

    public float downX;
    public float downY;

    public RecyclerViewNestedHost(Context context) {
        super(context);
    }

    public RecyclerViewNestedHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (parentRecyclerView != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();

                // Blocking at down keeps the parent from claiming the gesture before any direction
                // is known.
                parentRecyclerView.requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);

                // For example, 30 px across and 10 px down keeps the parent blocked, while 10
                // across and 30 down lets it intercept. Equal distances also let it intercept.
                parentRecyclerView.requestDisallowInterceptTouchEvent(deltaX > deltaY);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                parentRecyclerView.requestDisallowInterceptTouchEvent(false);
            }
        }

        return super.onInterceptTouchEvent(event);
    }

    public void setParentRecyclerView(RecyclerView parentRecyclerView) {
        this.parentRecyclerView = parentRecyclerView;
    }
}
