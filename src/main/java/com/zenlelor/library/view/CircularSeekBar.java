/*
 * Draws a track and a progress arc on the same rectangle, both starting at 135 degrees, with the
 * progress arc sweeping 270 * progress / max. Touches become progress through progressAt. Each
 * change goes through the private setProgress, which clamps the value, redraws and notifies the
 * listener with a fromUser flag.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listener.EnableTipsListener;

import widget.CircleSeekBarListener;

/**
 * A dial: a 270 degree track with the progress arc over it; dragging around the centre sets the
 * progress (0..max). While disabled a touch only tells the enable-tips listener.
 */
public class CircularSeekBar extends View {

    private static final float START_ANGLE = 135.0F;
    private static final float SWEEP_ANGLE = 270.0F;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL, and readable from outside.
     */
    public boolean tracking;
    private int max = 100;
    private int progress;
    private CircleSeekBarListener listener;
    private EnableTipsListener enableTipsListener;
    private boolean showEnableTips;
    private boolean playing;
    private boolean showVisualizer;
    private float[] visualizerData;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both arcs use a 6 dp stroke; on a density 2 screen that is 12 px.
        float stroke = 6.0F * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.GRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setColor(Color.CYAN);
    }

    public void setOnCircleSeekBarChangeListener(CircleSeekBarListener listener) {
        this.listener = listener;
    }

    public int getMax() {
        return max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int value, boolean fromUser) {
        // For example 130 with max 100 becomes 100; the listener hears the clamped value, even
        // when it did not change.
        progress = Math.max(0, Math.min(max, value));
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    public void setIsShowEnableTips(boolean show) {
        this.showEnableTips = show;
    }

    public void setShowEnableTips(EnableTipsListener listener) {
        this.enableTipsListener = listener;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
        invalidate();
    }

    public void setShowVisualizer(boolean show) {
        this.showVisualizer = show;
        invalidate();
    }

    public void setVisualizerData(float[] data) {
        this.visualizerData = data;
        if (showVisualizer && playing) {
            invalidate();
        }
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is centred on the arc, so insetting the rectangle by the stroke width keeps
        // the whole stroke inside the view.
        float inset = trackPaint.getStrokeWidth();
        arcRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // Canvas angles grow clockwise, so the track runs from lower-left over the top to
        // lower-right; progress 50 of 100 sweeps 270 * 50 / 100 = 135 degrees.
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            if (event.getAction() == MotionEvent.ACTION_UP && showEnableTips && enableTipsListener != null) {
                enableTipsListener.showOpenTips();
            }
            // A disabled dial consumes every touch, so nothing beneath reacts; only the release
            // shows the tips, and only when setIsShowEnableTips allowed them.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onTrackingChanged(this, true);
                }
                // fall through: the touched point sets the progress
            case MotionEvent.ACTION_MOVE:
                setProgress(progressAt(event.getX(), event.getY()), true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                tracking = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onTrackingChanged(this, false);
                }
                return true;
            default:
                return true;
        }
    }

    /** The progress for a touch point: its angle from the start of the track, clamped to the track. */
    private int progressAt(float x, float y) {
        // atan2 of the offset from the centre gives -180..180 degrees, measured clockwise from the
        // right because y grows downward.
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2.0F, x - getWidth() / 2.0F));
        // Adding 720 keeps the value positive before the modulo, giving 0..360 measured from the
        // track's start.
        double fromStart = (angle - START_ANGLE + 720.0) % 360.0;
        if (fromStart > SWEEP_ANGLE) {
            // A point in the 90 degree gap at the bottom snaps to the nearer end: angle 80 gives
            // 305, which is 35 past the end and under half the gap, so 270 (max); angle 100 gives
            // 325, which snaps to 0.
            fromStart = fromStart - SWEEP_ANGLE < (360.0 - SWEEP_ANGLE) / 2 ? SWEEP_ANGLE : 0.0;
        }
        // The fraction of the sweep is scaled to max and rounded; for example 135 of 270 with max
        // 100 gives 50.
        return (int) Math.round(fromStart / SWEEP_ANGLE * max);
    }
}
