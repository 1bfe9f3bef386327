/*
 * Image view that toggles its selected state on each click and reports the new state to listener.
 * The first argument is true for clicks and false for calls to setSelected from code.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import i4.OnSelectChangedListener;

public class SelectBox extends AppCompatImageView implements View.OnClickListener {

    public OnSelectChangedListener listener;

    public SelectBox(Context context) {
        this(context, null);
    }

    public SelectBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (listener != null) {
            // Fires even when the value did not change, passing the state read back after the
            // update.
            listener.onSelectChanged(false, isSelected());
        }
    }

    @Override
    public final void onClick(View v) {
        // Calling super bypasses the override above, so a click yields one callback marked true
        // rather than an extra one marked false.
        super.setSelected(!isSelected());

        if (listener != null) {
            listener.onSelectChanged(true, isSelected());
        }
    }

    public void setOnSelectChangedListener(OnSelectChangedListener listener) {
        this.listener = listener;
    }

    public OnSelectChangedListener getOnSelectChangedListener() {
        return this.listener;
    }
}
