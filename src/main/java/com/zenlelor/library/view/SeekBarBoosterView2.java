/*
 * Draws a vertical level meter with a label column from "Max" to "0", a framed track of
 * gradient-filled segments, tick marks, optional decorative drawables and a draggable indicator,
 * and reports progress changes to a listener. onMeasure derives all sizes and the segment count
 * from the content height and the attributes, and fixes the width. onDraw then builds the layout
 * rectangles in sequence: drawTopIcon sets barRect, drawTrackBackground derives backgroundRect
 * from it, and drawTrackOutline derives trackRect from that. Every later step, the gradient shader
 * and the touch test read these rectangles, so the call order must stay. Touches that start on the
 * indicator drag progress vertically, and setProgressAnimation animates it through the progress
 * setter.
 */
package com.zenlelor.library.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.theme.ThemeApplier;

import app.ui.attrs.AttrIds;

import app.util.ColorStates;
import app.util.DensityUtil;
import app.util.ViewEnabledWalker;

public class SeekBarBoosterView2 extends View {
    /**
     * Drawn top to bottom at even spacing along the segment column, so "Max " marks full progress
     * and "0 " marks zero; they are right-aligned, so the trailing space separates them from the
     * bar.
     */
    private static final String[] LABELS = new String[]{"Max ", "75 ", "50 ", "25 ", "0 "};
    private float labelWidth;
    private Paint labelPaint;
    private Paint valuePaint;
    private Paint paint;

    public int max = 100;
    public int progress = 0;

    private Rect fillRect;
    private Rect indicatorRect;

    private Rect barRect;

    private Rect thumbRect;
    private int thumbWidth;
    private int halfThumbWidth;
    private float trackLength;

    private int[] gradientColors;

    /**
     * Number of segments that fit the track, computed in onMeasure.
     */
    private int segmentCount;
    private float iconScale;

    private int iconBaseSize;

    private RectF trackRect;
    private RectF segmentRect;
    private float segmentHeight;
    /**
     * Gap between segments. onMeasure resets it from 2dp and then widens it so the segments fill
     * the track exactly.
     */
    private float segmentGap;

    private RectF backgroundRect;
    private OnSeekBarBoosterListener listener;
    public boolean dragging;
    private float iconHeight;
    private float inset;
    private float thumbHeight;
    private float trackWidth;
    private float trackHeight;
    private Drawable topDrawable;
    private Drawable bottomDrawable;
    private Drawable leftDrawable;
    private Drawable indicatorDrawable;
    private float iconWidth;
    private float indicatorWidth;
    private float contentWidth;
    private float barWidth;
    private float innerHeight;
    private float viewHeight;
    private int paddingExtra;
    private PointF lastTouch;
    private int insetX;
    private ObjectAnimator animator;
    private int minValue;
    private int maxValue;

    public SeekBarBoosterView2(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SeekBarBoosterView2(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Attributes are read by index from AttrIds.seekBarBoosterView2. Each default is the
        // field's current value, except iconScale, which defaults to 3.4.
        TypedArray obtainAttributes = context.getResources().obtainAttributes(attributeSet, AttrIds.seekBarBoosterView2);
        if (obtainAttributes != null) {
            this.max = obtainAttributes.getInt(5, this.max);
            this.progress = obtainAttributes.getInt(6, this.progress);
            this.topDrawable = obtainAttributes.getDrawable(2);
            this.bottomDrawable = obtainAttributes.getDrawable(3);
            this.leftDrawable = obtainAttributes.getDrawable(0);
            this.indicatorDrawable = obtainAttributes.getDrawable(8);
            this.iconBaseSize = obtainAttributes.getDimensionPixelOffset(7, this.iconBaseSize);
            this.iconScale = obtainAttributes.getFloat(9, 3.4f);
            this.insetX = obtainAttributes.getDimensionPixelOffset(4, this.insetX);
            this.paddingExtra = obtainAttributes.getDimensionPixelOffset(1, this.paddingExtra);
            obtainAttributes.recycle();
        }
        this.barRect = new Rect();
        this.fillRect = new Rect();
        this.thumbRect = new Rect();
        this.indicatorRect = new Rect();
        this.trackRect = new RectF();
        this.segmentRect = new RectF();
        this.backgroundRect = new RectF();
        this.lastTouch = new PointF();
        this.paint = new Paint(1);
        this.paint.setStyle(Paint.Style.FILL);
        this.labelPaint = new Paint(1);
        this.labelPaint.setTextSize(DensityUtil.spToPx(context, 12.0f));
        this.labelPaint.setColor(-1);
        this.valuePaint = new Paint(1);
        this.valuePaint.setTextAlign(Paint.Align.CENTER);
        this.valuePaint.setTextSize(DensityUtil.spToPx(context, 16.0f));
        this.valuePaint.setColor(-1);
        ThemeApplier.getInstance().getTheme();
        this.gradientColors = new int[]{-5832874, -177, -27338, -58604};
        // The value range that formatValue maps onto; with 0..100 the drag label shows progress as
        // a percentage of max.
        setRange(0, 100);
    }

    /**
     * Clamps to 0..max and, only on a change, stores the value, redraws and notifies the listener.
     * z is true for drag steps from applyDragDelta and false when reached through setProgress.
     */
    public void updateProgress(int i, boolean z) {
        if (i < 0) {
            i = 0;
        }
        if (i > this.max) {
            i = this.max;
        }
        if (this.progress != i) {
            this.progress = i;
            onSizeChanged(getWidth(), getHeight(), 0, 0);
            invalidate();
            if (this.listener != null) {
                this.listener.onProgressChanged(this, i, z);
            }
        }
    }

    /**
     * The bar drawable and background come first, then the track frame and segments, then ticks
     * and the left and bottom drawables over them, and finally the indicator and text on top.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTopIcon(canvas);
        drawTrackBackground(canvas);
        drawTrackOutline(canvas);
        drawActiveSegments(canvas);
        drawTicks(canvas);
        drawLeftIcon(canvas);
        drawBottomIcon(canvas);
        drawIndicator(canvas);
        drawLabels(canvas);
        drawValueLabel(canvas);
    }

    /**
     * Keeps the height the parent gives and replaces the width. All lengths the drawing methods
     * use are derived here, so they stay 0 until the first measure.
     */
    @Override
    protected void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        int contentHeight = (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom();
        if (this.labelPaint != null) {
            // the longest label decides the width of the label column
            String str = "";
            // Compares character counts, not pixel widths; "Max " is the only four-character
            // label, so it sets the column width.
            for (String str2 : LABELS) {
                if (str2.length() > str.length()) {
                    str = str2;
                }
            }
            this.labelWidth = this.labelPaint.measureText(str);
        }
        this.iconWidth = ((float) this.iconBaseSize) * this.iconScale;
        if (this.indicatorDrawable != null) {
            // Indicator height keeps the drawable's aspect ratio at iconWidth and is truncated to
            // whole pixels; without the drawable it stays 0.
            this.iconHeight = (int) ((((float) this.indicatorDrawable.getIntrinsicHeight()) / ((float) this.indicatorDrawable
                    .getIntrinsicWidth())) * this.iconWidth);
        }
        this.segmentHeight = (float) DensityUtil.dpToPx(getContext(), 4.0f);
        this.inset = (float) DensityUtil.dpToPx(getContext(), 4.0f);
        // The gap is reassigned on each measure before the leftover is added, so repeated measures
        // do not keep widening it.
        this.segmentGap = (float) DensityUtil.dpToPx(getContext(), 2.0f);
        this.thumbWidth = this.iconBaseSize;
        this.halfThumbWidth = this.thumbWidth / 2;
        // Track length is the content height minus the indicator height, twice insetX and twice
        // inset.
        this.trackLength = (((float) contentHeight) - this.iconHeight) - (this.insetX * 2);
        this.trackLength -= this.inset * 2.0f;
        // n segments need n-1 gaps, so the count is (L + gap) / (height + gap), truncated.
        this.segmentCount = (int) ((this.trackLength + this.segmentGap) / (this.segmentHeight + this.segmentGap));
        // spread the leftover length over the gaps
        float f = this.trackLength - ((((float) this.segmentCount) * (this.segmentHeight + this.segmentGap)) - this.segmentGap);
        if (f > 0.0f && this.segmentCount > 1) {
            // The leftover is divided by the gap count. A 210px track gives 17 segments with 10px
            // left over, so each of the 16 gaps grows by 0.625px.
            this.segmentGap += f / ((float) (this.segmentCount - 1));
        }
        // The frame is one segment width (thumbWidth) plus an inset on each side, and one inset
        // taller than the segment column at each end.
        this.trackWidth = ((float) this.thumbWidth) + (this.inset * 2.0f);
        this.trackHeight = this.trackLength + (this.inset * 2.0f);
        // Bar width is six base sizes plus four insets. drawTrackOutline leaves 2.5 thumb widths
        // plus one inset on each side of a frame that is one thumb width plus two insets wide, so
        // the frame sits centred.
        this.barWidth = ((this.inset * 4.0f) + ((float) (this.iconBaseSize * 5))) + ((float) this.iconBaseSize);
        this.innerHeight = (float) (contentHeight - (this.insetX * 2));
        this.contentWidth = this.barWidth + (this.insetX * 2);
        this.viewHeight = (float) contentHeight;
        this.indicatorWidth = (this.paddingExtra * 2) + this.contentWidth;
        // The left band is 1/36 of its width tall: a 360px wide band is 10px tall.
        this.thumbHeight = (this.indicatorWidth * 10.0f) / 360.0f;
        // The measured width is the label column plus the content block, paddingExtra on both
        // sides and the horizontal padding, whatever the width spec asked for.
        setMeasuredDimension((int) (this.labelWidth + this.contentWidth + (this.paddingExtra * 2) + getPaddingLeft() + getPaddingRight()),
                getMeasuredHeight());
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case 0:
                // Code 0 is ACTION_DOWN. A drag starts only inside the drawn indicator, and only
                // then are the touch point stored and onStartTracking called.
                this.dragging = isTouchOnIndicator(motionEvent);
                if (this.dragging) {
                    this.lastTouch.set((float) motionEvent.getX(), (float) motionEvent.getY());
                    if (this.listener != null) {
                        this.listener.onStartTracking(this);
                        break;
                    }
                }
                break;
            // Codes 1 and 3 (ACTION_UP, ACTION_CANCEL) end the drag, and the redraw hides the
            // value label. onStopTracking is called even when no drag began.
            case 1:
            case 3:
                this.dragging = false;
                invalidate();
                if (this.listener != null) {
                    this.listener.onStopTracking(this);
                }
                break;
            case 2:
                // Code 2 is ACTION_MOVE. The stored point advances only after a nonzero progress
                // step, so slow moves accumulate.
                if (this.dragging && applyDragDelta(((float) motionEvent.getX()) - this.lastTouch.x, ((float) motionEvent.getY()) - this.lastTouch
                        .y)) {
                    this.lastTouch.set((float) motionEvent.getX(), (float) motionEvent.getY());
                    break;
                }
        }
        // Every event is consumed while the view is enabled.
        return true;
    }

    private void drawTrackBackground(Canvas canvas) {
        this.paint.setShader(null);
        this.paint.setColor(-14277085);
        // The background is barWidth by innerHeight, inset by insetX inside barRect, which
        // drawTopIcon sets. Without a top drawable, barRect keeps its earlier bounds, all zero at
        // first.
        this.backgroundRect.set(0.0f, 0.0f, (float) ((int) this.barWidth), (float) ((int) this.innerHeight));
        this.backgroundRect.offsetTo(this.barRect.left + this.insetX, this.barRect.top + this.insetX);
        float radius = this.barWidth / 10.0f;
        canvas.drawRoundRect(this.backgroundRect, radius, radius, this.paint);
    }

    private void drawActiveSegments(Canvas canvas) {
        this.paint.setColor(-14277082);
        this.paint.setShader(null);
        // Paints every segment in a flat colour first as the unlit column, then the filled
        // segments with the gradient over them. With 17 segments and progress 40 of 100 the scaled
        // value is 6.8: segments 0 to 5 are whole and segment 6 is filled to 0.8 of its height.
        drawSegmentRange(canvas, 0, this.segmentCount, 1.0f);
        setPaintShader(this.paint);
        float max = Math.max(0.0f, Math.min(1.0f, ((float) this.progress) / ((float) this.max)));
        int i = (int) (((float) this.segmentCount) * max);
        drawSegmentRange(canvas, 0, i - 1, 1.0f);
        // the last segment is drawn partially filled
        float f = (((float) this.segmentCount) * max) - ((float) i);
        if (f > 0.0f) {
            drawSegmentRange(canvas, i, i, f);
        }
    }

    private void drawSegmentRange(Canvas canvas, int i, int i2, float f) {
        // Indices count from the bottom and are mirrored, since drawSegment puts index
        // segmentCount-1 at the bottom. A range ending at -1 draws nothing, and negative indices
        // are skipped.
        for (int i3 = (this.segmentCount - 1) - i; i3 >= (this.segmentCount - 1) - i2; i3--) {
            if (i3 >= 0) {
                drawSegment(canvas, i3, f);
            }
        }
    }

    private void drawSegment(Canvas canvas, int i, float f) {
        // Bottom edge of segment i, measured from the top of the segment column. At 2 pixels per
        // dp the 210px track has 17 segments 8px tall with 4.625px gaps: index 16 ends at 210 and
        // index 0 at 210 - 16 × 12.625 = 8, so its top touches 0.
        float f2 = this.trackLength - (((float) ((this.segmentCount - i) - 1)) * (this.segmentHeight + this.segmentGap));
        // Segments are iconBaseSize wide, the frame's inner width; a partial fill f keeps the
        // bottom edge and lowers the top.
        this.segmentRect.set(0.0f, f2 - (this.segmentHeight * f), (float) this.iconBaseSize, f2);
        this.segmentRect.offset(this.trackRect.left + this.inset, this.trackRect.top + this.inset);
        canvas.drawRect(this.segmentRect, this.paint);
    }

    private void drawTrackOutline(Canvas canvas) {
        this.paint.setShader(null);
        this.paint.setColor(-16777216);
        // The frame's left edge is 2.5 thumb widths plus one inset into the background, which
        // centres it in barWidth. Its top is half an indicator height down, so the indicator
        // centred on the top end of the column still starts inside the background.
        float left = (this.backgroundRect.left + (2.5f * ((float) this.thumbWidth))) + this.inset;
        this.trackRect.set(0.0f, 0.0f, this.trackWidth, this.trackHeight);
        this.trackRect.offsetTo(left, this.backgroundRect.top + (this.iconHeight / 2.0f));
        float radius = this.trackRect.width() / 6.0f;
        canvas.drawRoundRect(this.trackRect, radius, radius, this.paint);
    }

    private void drawTicks(Canvas canvas) {
        try {
            this.paint.setShader(null);
            this.paint.setColor(-7499373);
            float inset = this.inset;
            // 23 ticks span the segment column in 22 steps, first at its top and last at its
            // bottom. On each side, long ticks reach one thumb width out and odd ones half that,
            // starting one inset away from the frame.
            float step = this.trackLength / 22.0f;
            float f = this.trackRect.top + inset;
            float f2 = this.trackRect.left - inset;
            float f3 = f2 - ((float) this.thumbWidth);
            float f4 = f2 - ((float) this.halfThumbWidth);
            float f5 = this.trackRect.right + inset;
            float f6 = ((float) this.thumbWidth) + f5;
            float f7 = f5 + ((float) this.halfThumbWidth);
            for (int i = 0; i < 23; i++) {
                float f8 = (((float) i) * step) + f;
                float[] fArr = new float[8];
                fArr[0] = f3;
                fArr[1] = f8;
                fArr[2] = f2;
                fArr[3] = f8;
                fArr[4] = f5;
                fArr[5] = f8;
                fArr[6] = f6;
                fArr[7] = f8;
                // every other tick is shorter
                if (i % 2 != 0) {
                    fArr[0] = f4;
                    fArr[6] = f7;
                }
                canvas.drawLines(fArr, this.paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawLabels(Canvas canvas) {
        // Four equal steps place the five labels from the segment column's top to its bottom.
        float step = this.trackLength / ((float) (LABELS.length - 1));
        for (int i = 0; i < LABELS.length; i++) {
            String str = LABELS[i];
            float textWidth = this.labelPaint.measureText(str);
            float baseline = DensityUtil.getTextBaseline(this.labelPaint, this.trackRect.top + this.inset + (step * ((float) i)));
            // Right-aligned to the end of the label column that onMeasure sized.
            canvas.drawText(str, (((float) getPaddingLeft()) + this.labelWidth) - textWidth, baseline, this.labelPaint);
        }
    }

    /**
     * Draws leftDrawable as a thin band across the content block from the end of the label column,
     * centred on the height that matches progress. For progress 25 of 100 and a 200px track, that
     * is 150px below the column top.
     */
    private void drawLeftIcon(Canvas canvas) {
        if (this.leftDrawable != null) {
            float ratio = 1.0f - (((float) this.progress) / ((float) this.max));
            float f = (this.trackRect.top + this.inset) + (ratio * this.trackLength);
            this.thumbRect.set(0, 0, (int) this.indicatorWidth, (int) this.thumbHeight);
            this.thumbRect.offsetTo((int) (((float) getPaddingLeft()) + this.labelWidth), (int) (f - (this.thumbHeight / 2.0f)));
            this.leftDrawable.setBounds(this.thumbRect);
            this.leftDrawable.draw(canvas);
        }
    }

    /**
     * Stretches bottomDrawable over the same rectangle as the background; it is drawn after the
     * segments and ticks, so it covers them.
     */
    private void drawBottomIcon(Canvas canvas) {
        if (this.bottomDrawable != null) {
            this.fillRect.set(0, 0, (int) this.barWidth, (int) this.innerHeight);
            this.fillRect.offsetTo(this.barRect.left + this.insetX, this.barRect.top + this.insetX);
            this.bottomDrawable.setBounds(this.fillRect);
            this.bottomDrawable.draw(canvas);
        }
    }

    /**
     * Stretches topDrawable over the content block right of the label column. It also sets
     * barRect, which the background, the bottom drawable and through them the whole track layout
     * depend on.
     */
    private void drawTopIcon(Canvas canvas) {
        if (this.topDrawable != null) {
            this.barRect.set(0, 0, (int) this.contentWidth, (int) this.viewHeight);
            this.barRect.offsetTo((int) (getPaddingLeft() + this.labelWidth + this.paddingExtra), getPaddingTop());
            this.topDrawable.setBounds(this.barRect);
            this.topDrawable.draw(canvas);
        }
    }

    private void drawIndicator(Canvas canvas) {
        if (this.indicatorDrawable != null) {
            float ratio = 1.0f - (((float) this.progress) / ((float) this.max));
            float f = (this.trackRect.top + this.inset) + (ratio * this.trackLength);
            this.indicatorRect.set(0, 0, (int) this.iconWidth, (int) this.iconHeight);
            Rect rect = this.indicatorRect;
            RectF rectF = this.trackRect;
            // Centres the indicator horizontally on the track frame and vertically on the progress
            // height; isTouchOnIndicator and drawValueLabel read these bounds.
            rect.offsetTo((int) (rectF.left - ((this.iconWidth - rectF.width()) / 2.0f)), (int) (f - (this.iconHeight / 2.0f)));
            this.indicatorDrawable.setBounds(this.indicatorRect);
            this.indicatorDrawable.setState(isEnabled() ? ColorStates.enabledState : ColorStates.disabledState);
            this.indicatorDrawable.draw(canvas);
        }
    }

    /**
     * Shown only while dragging. The text is centred over the indicator, 24px plus half a text
     * height above its top, but never higher than half a text height plus 8px below the top
     * padding. Exceptions are caught and printed, so a failure only skips the label.
     */
    private void drawValueLabel(Canvas canvas) {
        if (this.dragging) {
            try {
                String formatValue = formatValue(this.progress, this.max);
                if (formatValue != null) {
                    float textSize = this.valuePaint.getTextSize();
                    float centerX = ((float) this.indicatorRect.right) - (this.indicatorRect.width() / 2.0f);
                    float paddingTop = (((float) getPaddingTop()) + (textSize / 2.0f)) + 8.0f;
                    float max = Math.max(paddingTop, (((float) this.indicatorRect.top) - 24.0f) - (textSize / 2.0f));
                    canvas.drawText(formatValue, centerX, DensityUtil.getTextBaseline(this.valuePaint, max), this.valuePaint);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // maps the progress onto the configured value range; null when no valid range is set
    private String formatValue(int i, int i2) {
        if (this.minValue == 0 && this.maxValue == 0) {
            return null;
        }
        if (this.minValue >= this.maxValue) {
            return null;
        }
        // Progress is scaled linearly onto minValue..maxValue and truncated: progress 30 of max
        // 100 with range 0..100 gives 30, shown as "+30%", or "%30+" when
        // ViewEnabledWalker.isLayoutRtl reports true.
        int i3 = (int) ((((float) i) / ((float) i2)) * ((float) (this.maxValue - this.minValue)) + ((float) this.minValue));
        return ViewEnabledWalker.isLayoutRtl(this) ? "%" + i3 + "+" : "+" + i3 + "%";
    }

    private boolean isTouchOnIndicator(MotionEvent motionEvent) {
        // Inclusive hit test on the indicator bounds from the last draw; these are all zero before
        // the first draw or without an indicator drawable.
        return motionEvent.getX() >= ((float) this.indicatorRect.left) && motionEvent.getX() <= ((float) this.indicatorRect.right) && motionEvent
                .getY() >= ((float) this.indicatorRect.top) && motionEvent.getY() <= ((float) this.indicatorRect.bottom);
    }

    private void setRange(int i, int i2) {
        this.minValue = i;
        this.maxValue = i2;
    }

    private void setPaintShader(Paint paint) {
        if (paint != null) {
            // The gradient spans the segment column from bottom to top, so a filled segment's
            // colour depends on its height, not on progress.
            paint.setShader(new LinearGradient(this.trackRect.left + this.inset, this.trackRect.bottom - this.inset, this.trackRect.left + this.inset, this.trackRect.top + this.inset, this.gradientColors, null, Shader.TileMode.CLAMP));
        }
    }

    private boolean applyDragDelta(float f, float f2) {
        // Only the vertical delta counts. It is scaled by max/trackLength, truncated toward zero
        // and negated so moving up raises progress; 10px up on a 200px track with max 100 gives
        // +5.
        int i = -(int) (f2 * this.max / this.trackLength);
        if (i == 0) {
            return false;
        }
        updateProgress(this.progress + i, true);
        return true;
    }

    public void setOnSeekBarChangeListener(OnSeekBarBoosterListener onSeekBarBoosterListener) {
        this.listener = onSeekBarBoosterListener;
    }

    public void setProgress(int i) {
        if (i < 0) {
            i = 0;
        }
        if (i > this.max) {
            i = this.max;
        }
        if (this.progress != i) {
            updateProgress(i, false);
        }
    }

    /**
     * Cancels any running animation so two animators do not compete, clamps the target, then
     * animates the "progress" property from the current value over 400 ms. ObjectAnimator applies
     * each frame through setProgress, so listeners receive z as false.
     */
    public void setProgressAnimation(int i) {
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (i < 0) {
            i = 0;
        }
        if (i > this.max) {
            i = this.max;
        }
        this.animator = ObjectAnimator.ofInt(this, "progress", new int[]{this.progress, i});
        this.animator.setDuration(400);
        this.animator.start();
    }

    public void setProgressWithoutAnimation(int i) {
        // Cancelling first keeps a running animation from overwriting the value set here on its
        // next frame.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        setProgress(i);
    }

    public interface OnSeekBarBoosterListener {
        void onStopTracking(SeekBarBoosterView2 seekBarBoosterView);

        void onProgressChanged(SeekBarBoosterView2 seekBarBoosterView, int i, boolean z);

        void onStartTracking(SeekBarBoosterView2 seekBarBoosterView);
    }
}
