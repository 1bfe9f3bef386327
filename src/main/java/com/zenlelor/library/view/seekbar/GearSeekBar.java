/*
 * Fixes its range to 0..2 and acts as its own change listener, forwarding each progress change
 * with its fromUser flag to the custom listener's applyVibration.
 */
package com.zenlelor.library.view.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import listener.OnSeekChangeListener;

/**
 * A seek bar with three steps (0, 1, 2) that reports each step it lands on.
 */
public class GearSeekBar extends AppCompatSeekBar implements SeekBar.OnSeekBarChangeListener {
    private OnSeekChangeListener listener;

    public GearSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(2);
        // A later setOnSeekBarChangeListener call would replace this forwarding, so callers use
        // setOnCustomSeekBarChangeListener instead.
        setOnSeekBarChangeListener(this);
    }

    public void setOnCustomSeekBarChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Changes made before a listener is set are dropped, not queued.
        if (listener != null) {
            listener.applyVibration(progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
