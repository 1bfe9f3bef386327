/*
 * Abstract horizontal slider that turns touch positions into a progress from 0 to max. It keeps a
 * thumb square and a larger halo square in step with that progress. onSizeChanged places the track
 * inside the padding plus sidePadding, centred vertically, with a hit area 20px larger on every
 * side. A drag starts on the thumb or track, moves the progress and reports to SeekBarListener.
 * Subclasses set the sizes and max in their constructors and draw background, progress and icon in
 * that order. In right-to-left layouts the axis is mirrored.
 */
package com.zenlelor.library.view.seekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import listener.EnableTipsListener;
import listener.SeekBarListener;

import screen.DpUtils;

import app.util.ConfigUtils;

/**
 * 自定义进度条基类，子类负责绘制背景、进度和滑块图标
 */
public abstract class CustomSeekBar extends View {
    /**
     * Set once in the constructor from the layout direction. When true, progress 0 sits at the
     * right end of the track.
     */
    protected boolean reversed;//是否反转 左右
    protected final Rect trackRect = new Rect();
    protected int trackHeight;//进度条高度
    protected final Rect thumbRect = new Rect();
    protected final Rect thumbHaloRect = new Rect();
    protected final RectF trackHitRect = new RectF();
    protected int cornerRadius;//进度条两端圆角半径
    protected int thumbRadius;//滑块半径
    /**
     * sidePadding is also the track's inset from each padded edge. At either end of the track, the
     * halo square therefore stays inside the padding.
     */
    protected int sidePadding;//光环的半径
    protected int width;
    protected int height;
    protected int max;
    protected int progress;//进度条当前进度
    protected SeekBarListener listener;
    protected boolean doubleOrientation;//双向
    /**
     * True only from a down near the track centre until the first move. On a two-way bar it snaps
     * the progress to max/2.
     */
    protected boolean centerTouch;
    protected int centerTolerance;//中心点触摸点偏移容差
    protected boolean dragging;

    protected abstract void drawBackground(Canvas canvas);

    protected abstract void drawProgress(Canvas canvas);

    protected abstract void drawIcon(Canvas canvas);

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        reversed = DpUtils.isRtl(context);
    }

    /**
     * Every event first asks the parent not to intercept, including events ignored while disabled,
     * so a scrolling parent cannot take over a drag.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //自己处理触摸滑动，并且不让父布局抢夺事件
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    public int getMax() {
        return max;
    }

    private EnableTipsListener tipsListener;

    public void setShowEnableTips(EnableTipsListener tipsListener) {
        this.tipsListener = tipsListener;
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBackground(canvas);
        drawProgress(canvas);
        drawIcon(canvas);
    }

    /**
     * The spec size is used only in EXACTLY mode. Otherwise the width is the screen width and the
     * height is 20 plus twice sidePadding.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = ConfigUtils.getScreenWidth(getContext());
        int defaultHeight = 20 + sidePadding * 2;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth = (widthMode == MeasureSpec.EXACTLY) ? widthSize : defaultWidth;
        int measuredHeight = (heightMode == MeasureSpec.EXACTLY) ? heightSize : defaultHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;

        // Example: width 500 with no padding, sidePadding 26, trackHeight 10 and height 72 give a
        // track from 26 to 474 and from 31 to 41. The hit rect then spans 6 to 494 and 11 to 61.
        int paddingLeft = getPaddingLeft() + sidePadding;
        int verticalOffset = (height - trackHeight) / 2;
        int paddingRight = width - getPaddingRight() - sidePadding;

        this.trackRect.set(paddingLeft, verticalOffset, paddingRight, verticalOffset + trackHeight);
        final int offset = 20;
        trackHitRect.set(trackRect.left - offset, trackRect.top - offset, trackRect.right + offset, trackRect.bottom + offset);
        // The thumb and halo positions depend on the track, so they are rebuilt after every
        // layout.
        updateRects();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes no events. A down press only triggers the tips listener.
        if (!isEnabled()) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN && tipsListener != null) {
                tipsListener.showOpenTips();
            }
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down on the thumb starts a drag without moving the progress. A down elsewhere
                // in the hit area jumps to the touch point, and on a two-way bar it snaps to the
                // centre when within centerTolerance of the track centre.
                if (thumbRect.contains((int) x, (int) y)) {
                    if (listener != null) {
                        listener.onStartTracking(this);
                    }
                    dragging = true;
                    invalidate();
                } else if (trackHitRect.contains((int) x, (int) y)) {
                    if (x >= trackRect.centerX() - centerTolerance && x <= trackRect.centerX() + centerTolerance) {
                        centerTouch = true;
                    }
                    if (listener != null) {
                        listener.onStartTracking(this);
                    }
                    dragging = true;
                    setProgress(x);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move clears centerTouch, so dragging across the centre does not stick at
                // max/2.
                centerTouch = false;
                if (dragging) {
                    setProgress(x);
                }
                break;
            case MotionEvent.ACTION_UP:
            // A second finger going down ends the drag the same way as a lift or cancel.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    invalidate();
                    if (listener != null) {
                        listener.onStopTracking(this);
                    }
                }
                centerTouch = false;
                break;
        }
        // A down that misses both rects returns false, so the rest of that gesture is not
        // delivered to this view.
        return dragging;
    }

    /**
     * Example: track 26 to 474 (width 448) and max 100. A touch at 250 gives round(224/448*100)=50
     * in both directions. A touch at 100 gives 17, or 83 when reversed. Touches outside the track
     * are clamped to its ends first.
     */
    private void setProgress(float touchX) {
        if (doubleOrientation && centerTouch) {
            progress = max / 2;
        } else {
            // 1. 限制 touchX 在轨道范围内
            float clampedX = touchX < trackRect.left ? trackRect.left :
                    (touchX > trackRect.right ? trackRect.right : touchX);

            // 2. 计算 progress（根据是否反转）
            if (reversed) {
                progress = Math.round((trackRect.right - clampedX) / (float) trackRect.width() * max);
            } else {
                progress = Math.round((clampedX - trackRect.left) / (float) trackRect.width() * max);
            }
        }

        updateRects();
        invalidate();

        if (listener != null) {
            // true marks a change from touch; setProgress(int) reports false instead.
            listener.onProgressChanged(this, progress, true);
        }
    }

    /**
     * Maps the progress back to an x on the track, mirrored when reversed, and centres both
     * squares on it at the track's vertical centre. Example: progress 25 of 100 on a 448px track
     * starting at 26 gives cx 26+112=138, or 26+336=362 when reversed.
     */
    protected void updateRects() {
        int cx;

        if (reversed) {
            cx = (int) (trackRect.left + (1f - progress * 1f / max) * trackRect.width());
        } else {
            cx = (int) (trackRect.left + (progress / (float) max) * trackRect.width());
        }

        int cy = trackRect.centerY();
        thumbRect.set(cx - thumbRadius, cy - thumbRadius, cx + thumbRadius, cy + thumbRadius);
        thumbHaloRect.set(cx - sidePadding, cy - sidePadding, cx + sidePadding, cy + sidePadding);
    }

    public void setOnCustomSeekBarChangeListener(SeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the value as given, without clamping to 0..max, then updates the thumb and notifies
     * the listener.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        updateRects();
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, false);
        }
    }

    /**
     * Only changes how touches snap and how subclasses draw; the current progress is left as it
     * is.
     */
    public void setDoubleOri(boolean doubleOri) {
        this.doubleOrientation = doubleOri;
        invalidate();
    }
}
