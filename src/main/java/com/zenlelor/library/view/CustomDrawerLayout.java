/*
 * Changes when the DrawerLayout parent intercepts touches. While the drawer is open, a move that has drifted
 * horizontally no more than touchSlop from the down point is not intercepted, so children keep it.
 * Otherwise events go to the superclass unchanged. touchDownX is set on each down and read on
 * later moves.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class CustomDrawerLayout extends DrawerLayout {

    public float touchDownX;
    public final int touchSlop;

    public CustomDrawerLayout(Context context) {
        this(context, null);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Doubles the system slop. For example, a scaled slop of 8 px becomes 16 px, so a 12 px
        // horizontal drift stays with the children.
        this.touchSlop = (int) (ViewConfiguration.get(context).getScaledTouchSlop() * 2f);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isDrawerOpen(GravityCompat.START)) {
            return super.onInterceptTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = ev.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Only the X axis is compared, so vertical travel never affects this check.
                if (Math.abs(ev.getX() - touchDownX) > touchSlop) {
                    break;
                } else {
                    // Small horizontal moves are left to the children
                    return false;
                }
            }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
