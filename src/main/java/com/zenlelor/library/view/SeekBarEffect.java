/*
 * One band drawn as a vertical line: a full-height track with the progress part painted from the
 * bottom up. Touch maps the finger's height to progress and reports start, change and stop to a
 * SeekBarEffectListener. Changes made from code go to the same listener with fromUser false.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.theme.Theme;

import widget.SeekBarEffectListener;

/**
 * One equalizer band: a vertical slider (top = maxProgress) for the band at markIndex. Its value
 * label, when set, shows the level in dB that the progress stands for (-15..+15).
 */
public class SeekBarEffect extends View {

    public TextView valueText;
    public SeekBarEffectListener listener;
    /**
     * Progress is kept within 0..maxProgress.
     */
    private int maxProgress = 100;
    private int progress;
    private int markIndex;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SeekBarEffect(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both lines use a 4 dp stroke; their colours are replaced by setColorTheme.
        float stroke = 4.0F * getResources().getDisplayMetrics().density;
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.GRAY);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.CYAN);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public int getMarkIndex() {
        return markIndex;
    }

    public void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    public void setProgress(int value) {
        setProgress(value, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // Clamped, redrawn and reported on every call, even when the value did not change.
        progress = Math.max(0, Math.min(maxProgress, value));
        invalidate();
        if (listener != null) {
            listener.onSeekBarProgressChanged(this, progress, fromUser);
        }
    }

    /** The level the progress stands for, in whole dB: 0 -> "-15", half -> "0", max -> "+15". */
    public String getNumberText() {
        // For example, progress 25 of 100 gives 0.5 − 1 = −0.5, then × 15 = −7.5, and Math.round
        // returns −7, so the text is "-7".
        int db = Math.round(((float) progress / maxProgress * 2.0F - 1.0F) * 15.0F);
        return db > 0 ? "+" + db : String.valueOf(db);
    }

    public void setColorTheme(Theme theme) {
        trackPaint.setColor(theme.progressBackgroundColor());
        progressPaint.setColor(theme.accentColor());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = getWidth() / 2.0F;
        // Progress 0 puts y at the bottom, so no progress line shows; at max, y is 0 and the line
        // reaches the top.
        float y = getHeight() - getHeight() * (float) progress / maxProgress;
        canvas.drawLine(x, 0, x, getHeight(), trackPaint);
        canvas.drawLine(x, y, x, getHeight(), progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Stops the parent from intercepting, so a scrolling container does not take over the
            // drag.
            getParent().requestDisallowInterceptTouchEvent(true);
            if (action == MotionEvent.ACTION_DOWN && listener != null) {
                listener.onEffectStartTracking(this);
            }
            // At least 1, which avoids dividing by zero before layout.
            int height = Math.max(1, getHeight());
            // A touch at y 50 in a 200 px view gives 150 / 200 × 100 = 75. Touches above or below
            // the view are clamped to max or 0.
            setProgress(Math.round((height - event.getY()) / height * maxProgress), true);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (listener != null) {
                listener.onEffectStopTracking(this);
            }
        }
        // Returning true keeps the move and up events of this gesture coming to this view.
        return true;
    }
}
