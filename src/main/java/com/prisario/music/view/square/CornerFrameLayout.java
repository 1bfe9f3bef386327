package com.prisario.music.view.square;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds a bottom sheet's content; its rounded look comes from the background the
 * dialog sets on it.
 */
public class CornerFrameLayout extends FrameLayout {
    public CornerFrameLayout(Context context) {
        super(context);
    }

    public CornerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
