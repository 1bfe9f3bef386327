/*
 * A SeekBar that sends its platform callbacks to its own nested listener interface, passing
 * itself. It can also animate towards a clamped target. Unlike the theme-aware bar, it has no
 * method for jumping to a value without animation.
 */
package com.zenlelor.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The edge lighting's tuning bar: a SeekBar that reports to its own listener and can move to a
 * value with an animation.
 */
public class HorizontalSeekBar2 extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private OnSeekBarChangeListener listener;
    private ObjectAnimator progressAnimator;

    public HorizontalSeekBar2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super call keeps this object as the platform listener; the public setter below takes
        // the nested type instead.
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgressAnimation(int progress) {
        // Any running animation is cancelled so that two animators do not drive progress at once.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        // The target is clamped to 0..max before the 400 ms animation starts from the current
        // progress.
        progressAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), Math.max(0, Math.min(getMax(), progress)));
        progressAnimator.setDuration(400L);
        progressAnimator.start();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onSeekStart(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onSeekStop(this);
        }
    }

    /**
     * The tracking callbacks are named onSeekStart and onSeekStop here, and each one receives this
     * bar.
     */
    public interface OnSeekBarChangeListener {
        void onProgressChanged(HorizontalSeekBar2 seekBar, int progress, boolean fromUser);

        void onSeekStart(HorizontalSeekBar2 seekBar);

        void onSeekStop(HorizontalSeekBar2 seekBar);
    }
}
