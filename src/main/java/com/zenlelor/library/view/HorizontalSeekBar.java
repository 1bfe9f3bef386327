/*
 * Registers itself as the platform SeekBar listener and forwards all three callbacks, passing
 * itself, to a SeekBarChangeListener. The public setOnSeekBarChangeListener is an overload for
 * that other type, so the platform listener stays this object. Animated and direct moves share one
 * animator, and each move cancels the animator before setting a value.
 */
package com.zenlelor.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

import app.theme.Theme;

import listener.SeekBarChangeListener;

/**
 * The volume pages' horizontal bar: a SeekBar whose changes go to a SeekBarChangeListener, which
 * can move to a value with or without animation and takes its colours from the theme.
 */
public class HorizontalSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    private SeekBarChangeListener listener;
    private ObjectAnimator progressAnimator;

    public HorizontalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The super call is needed because the overload below takes a different listener type.
        super.setOnSeekBarChangeListener(this);
    }

    public void setOnSeekBarChangeListener(SeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setProgressAnimation(int progress) {
        cancelAnimation();
        // The target is clamped to 0..max. With max 100, a request of 150 animates to 100. The
        // "progress" property is driven through setProgress over 400 ms.
        progressAnimator = ObjectAnimator.ofInt(this, "progress", getProgress(), Math.max(0, Math.min(getMax(), progress)));
        progressAnimator.setDuration(400L);
        progressAnimator.start();
    }

    public void setProgressWithoutAnimation(int progress) {
        // Without this cancel, a running animation would overwrite the value on its next frame.
        cancelAnimation();
        setProgress(progress);
    }

    private void cancelAnimation() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    public void setStyleType(Theme theme) {
        // The accent colour tints both the progress and the thumb; the track behind them takes the
        // theme's background colour.
        setProgressTintList(ColorStateList.valueOf(theme.accentColor()));
        setThumbTintList(ColorStateList.valueOf(theme.accentColor()));
        setProgressBackgroundTintList(ColorStateList.valueOf(theme.progressBackgroundColor()));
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
            listener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }
}
