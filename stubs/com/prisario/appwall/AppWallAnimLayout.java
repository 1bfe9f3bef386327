/*
 * Stand-in for the app-wall library's animated toolbar entry: a plain layout that holds the
 * entry's views, with no app wall behind it and no animation.
 */
package com.prisario.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AppWallAnimLayout extends LinearLayout {

    public AppWallAnimLayout(Context context) {
        this(context, null);
    }

    public AppWallAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
