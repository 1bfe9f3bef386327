/** Stand-in for the outside app-wall service's gift-wall entry in the side menu: a plain layout that animates nothing. */
package com.prisario.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AppWallSidebarAnimLayout extends FrameLayout {
    public AppWallSidebarAnimLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Refreshes the entry; the stand-in has no gifts to show. */
    public void b() {
    }

    public void playAnimation() {
    }
}
