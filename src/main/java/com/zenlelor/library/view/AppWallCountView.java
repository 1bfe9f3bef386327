package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The small round badge with the number of new apps on the gift button. */
public class AppWallCountView extends AppCompatTextView {

    public AppWallCountView(Context context) {
        this(context, null);
    }

    public AppWallCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable badge = new GradientDrawable();
        badge.setShape(GradientDrawable.OVAL);
        badge.setColor(0xFFE53935);
        setBackground(badge);
    }
}
