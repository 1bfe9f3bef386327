/*
 * A single-line text view that scrolls overflowing text once as a marquee, without needing focus
 * or selection.
 */
package com.prisario.equalizer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(1);
        setSingleLine();
    }

    /**
     * Always reporting selected is what lets the marquee run, since TextView only animates a
     * marquee for a selected or focused view.
     */
    @Override
    public boolean isSelected() {
        return true;
    }
}
