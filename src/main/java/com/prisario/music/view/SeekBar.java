/*
 * Wraps AppCompatSeekBar so listeners receive this class instead of the platform type. The bar
 * registers itself as its own platform listener in the constructor and forwards each of the three
 * callbacks to the one listener set through setOnSeekBarChangeListener.
 */
package com.prisario.music.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A seek bar that reports to its own listener type.
 */
public class SeekBar extends AppCompatSeekBar implements android.widget.SeekBar.OnSeekBarChangeListener {
    private OnSeekBarChangeListener listener;

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public SeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The platform listener slot must stay pointed at this bar; calling the inherited platform
        // setter later would replace it and stop all forwarding.
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        // Events before a listener is set are dropped; fromUser is passed on as given.
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }
}
