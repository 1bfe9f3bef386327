// Stand-in: the title bar's app-wall (gift) entry of the outside app-wall service; shows a plain view and opens nothing.
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AppWallView extends View {
    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
