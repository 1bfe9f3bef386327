/*
 * Draws a vertical level meter: a rounded track, 23 tick marks on both sides, a column of 39
 * segments whose lower part is filled with a gradient in proportion to progress/max, and a thumb
 * drawable at the progress height. onSizeChanged sizes the thumb and track from the view size.
 * onDraw paints the background, ticks, segments and thumb in that order. Drawing the segments also
 * stores the spacing and usable length that thumb placement and drag handling later read. A
 * vertical drag that starts in the thumb's band moves progress through updateProgress, which
 * clamps it to 0..max and redraws only on a change.
 */
package com.zenlelor.library.view;

import android.content.Context;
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

import app.theme.Theme;
import app.theme.ThemeApplier;

import app.util.ColorStates;

public class SeekBarBoosterView extends View {
    private RectF trackRect;
    private RectF segmentRect;
    private Paint paint;
    /**
     * Upper bound of progress; setProgress and updateProgress clamp progress into 0..max, and the
     * drawing code divides by it.
     */
    public int max = 100;
    public int progress = 0;

    public boolean dragging;
    private Drawable thumbDrawable;
    private Rect thumbBounds;
    private int thumbHeight;
    private int thumbWidth;
    private PointF lastTouch;
    private int[] gradientColors;
    /**
     * Half of one sixth of the track width; drawSegment writes it on every draw and drawThumb
     * reads it.
     */
    private float segmentSpacing;
    /**
     * Height of the segment column (track height less four spacings). drawSegment writes it and
     * drawThumb and applyDragDelta read it, so it stays 0 until the first segment is drawn.
     */
    private float trackLength;

    /**
     * Clamps the value to 0..max. Only if it differs from the current progress does it store it,
     * rerun the size calculation with the current dimensions and request a redraw; an equal value
     * does nothing.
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
        }
    }

    /**
     * The order matters: each step paints over the previous one, and drawActiveSegments sets
     * segmentSpacing and trackLength before drawThumb uses them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrackBackground(canvas);
        drawTicks(canvas);
        drawActiveSegments(canvas);
        drawThumb(canvas);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // First records the sizes the parent offered. The super call then replaces them with an
        // exact width of a quarter of that height, so a 400px tall view measures 100px wide.
        setMeasuredDimension(getDefaultSize(0, i), getDefaultSize(0, i2));
        super.onMeasure(MeasureSpec.makeMeasureSpec(getMeasuredHeight() / 4, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Integer division happens first: a 100px wide view gives 100 / 6 = 16, times 4 = 64px
        // thumb width.
        this.thumbWidth = (i / 6) * 4;
        if (this.thumbDrawable != null) {
            // Thumb height keeps the drawable's intrinsic aspect ratio at the computed width;
            // without a drawable it keeps its previous value, initially 0.
            this.thumbHeight = (int) ((((float) this.thumbDrawable.getIntrinsicHeight()) / ((float) this.thumbDrawable
                    .getIntrinsicWidth())) * ((float) this.thumbWidth));
        }
        float availableWidth = (float) ((i - getPaddingLeft()) - getPaddingRight());
        // The track height leaves room for the full thumb height, and the offset below starts the
        // track half a thumb height under the top padding.
        float availableHeight = (float) (((i2 - getPaddingTop()) - getPaddingBottom()) - this.thumbHeight);
        // The track is a third of the padded width, centred horizontally in the full view width.
        this.trackRect.set(0.0f, 0.0f, availableWidth / 3.0f, availableHeight);
        this.trackRect.offsetTo((((float) i) - this.trackRect.width()) / 2.0f, ((float) getPaddingTop()) + (((float) this.thumbHeight) / 2.0f));
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!isEnabled()) {
            return false;
        }
        // Action codes 0, 1, 2 and 3 are MotionEvent.ACTION_DOWN, ACTION_UP, ACTION_MOVE and
        // ACTION_CANCEL.
        switch (motionEvent.getAction()) {
            case 0:
                // A down outside the thumb's band consumes the event but neither starts a drag nor
                // records the point; a down on it falls through to store the point below.
                this.dragging = isTouchOnThumb(motionEvent);
                if (!this.dragging) {
                    return true;
                }
                break;
            case 1:
            case 3:
                this.dragging = false;
                invalidate();
                return true;
            case 2:
                // lastTouch advances only when the move produced a whole progress step, so small
                // moves build up until they are large enough to change progress.
                if (this.dragging && applyDragDelta(((float) motionEvent.getX()) - this.lastTouch.x, ((float) motionEvent.getY()) - this.lastTouch.y)) {
                    this.lastTouch.set((float) motionEvent.getX(), (float) motionEvent.getY());
                }
                return true;
            default:
                return true;
        }
        this.lastTouch.set((float) motionEvent.getX(), (float) motionEvent.getY());
        return true;
    }

    public SeekBarBoosterView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SeekBarBoosterView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        init(context);
    }

    private void drawTrackBackground(Canvas canvas) {
        this.paint.setShader(null);
        this.paint.setColor(-16777216);
        // Corner radius is a sixth of the track width.
        float width = this.trackRect.width() / 6.0f;
        canvas.drawRoundRect(this.trackRect, width, width, this.paint);
    }

    /**
     * First paints all 39 segments in a flat colour as the unlit column, then switches to the
     * gradient and repaints the filled ones over them. With progress 50 of 100 the scaled value is
     * 19.5, so segments 0 to 18 are drawn whole and segment 19 at half its height.
     */
    private void drawActiveSegments(Canvas canvas) {
        this.paint.setColor(-14277082);
        this.paint.setShader(null);
        drawSegmentRange(canvas, 0, 39, 1.0f);
        setPaintShader(this.paint);
        float max = Math.max(0.0f, Math.min(1.0f, ((float) this.progress) / ((float) this.max))) * 39.0f;
        int i = (int) max;
        // When i is 0 the range 0..-1 draws nothing, so zero progress leaves only the unlit
        // column.
        drawSegmentRange(canvas, 0, i - 1, 1.0f);
        // the last segment is drawn partially filled
        float f = max - ((float) i);
        if (f > 0.0f) {
            drawSegmentRange(canvas, i, i, f);
        }
    }

    /**
     * Indices i..i2 count from the bottom. They are mirrored to drawing indices 38-i down to 38-i2
     * because drawSegment places index 38 at the bottom, and negative drawing indices are skipped.
     */
    private void drawSegmentRange(Canvas canvas, int i, int i2, float f) {
        for (int i3 = 38 - i; i3 >= 38 - i2; i3--) {
            if (i3 >= 0) {
                drawSegment(canvas, i3, f);
            }
        }
    }

    /**
     * Lays out 39 equal segments with 38 gaps over the track height less four spacings, centred in
     * the whole view rather than in trackRect. For a 60x400 track: unit 10, spacing 5, column 380,
     * segment width 40, segment height (380 - 190) / 39 ≈ 4.87. As the filled fraction f shrinks,
     * the bottom edge stays fixed and the top moves down.
     */
    private void drawSegment(Canvas canvas, int i, float f) {
        float width = this.trackRect.width() / 6.0f;
        this.segmentSpacing = width / 2.0f;
        float height = this.trackRect.height() - (this.segmentSpacing * 4.0f);
        this.trackLength = height;
        float f2 = width * 4.0f;
        float f3 = (height - (this.segmentSpacing * 38.0f)) / 39.0f;
        // Bottom edge of segment i: index 38 sits at the column bottom, and each lower index is
        // one segment plus one gap higher.
        float f4 = height - (((float) ((39 - i) - 1)) * (this.segmentSpacing + f3));
        this.segmentRect.set(0.0f, f4 - (f3 * f), f2, f4);
        this.segmentRect.offset((((float) getWidth()) - f2) / 2.0f, (((float) getHeight()) - this.trackLength) / 2.0f);
        canvas.drawRect(this.segmentRect, this.paint);
    }

    /**
     * Draws 23 tick pairs height/22 apart, so the first sits on the track's top edge and the last
     * on its bottom edge. Each pair is a line ending one sixth of the track width left of the
     * track and one starting the same distance right of it. Long lines are five sixths of the
     * track width and odd ones half that, using the 2px stroke set in init.
     */
    private void drawTicks(Canvas canvas) {
        try {
            this.paint.setShader(null);
            this.paint.setColor(-2138205805);
            float width = this.trackRect.width() / 6.0f;
            float height = this.trackRect.height() / 22.0f;
            float f = this.trackRect.top;
            float width2 = this.trackRect.width() - width;
            float f2 = width2 / 2.0f;
            float f3 = this.trackRect.left - width;
            float f4 = f3 - width2;
            float f5 = f3 - f2;
            float f6 = width + this.trackRect.right;
            float f7 = width2 + f6;
            float f8 = f2 + f6;
            for (int i = 0; i < 23; i++) {
                float f9 = (((float) i) * height) + f;
                float[] fArr = new float[8];
                fArr[0] = f4;
                fArr[1] = f9;
                fArr[2] = f3;
                fArr[3] = f9;
                fArr[4] = f6;
                fArr[5] = f9;
                fArr[6] = f7;
                fArr[7] = f9;
                // every other tick is shorter
                if (i % 2 != 0) {
                    fArr[0] = f5;
                    fArr[6] = f8;
                }
                canvas.drawLines(fArr, this.paint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void drawThumb(Canvas canvas) {
        if (this.thumbDrawable != null) {
            // The thumb top is paddingTop plus two spacings at full progress and moves down by
            // trackLength at zero. For example, progress 25 of 100 puts it 0.75 × trackLength
            // lower than at full.
            int paddingTop = (int) ((((float) getPaddingTop()) + ((1.0f - (((float) this.progress) / ((float) this.max))) * this.trackLength)) + (this.segmentSpacing * 2.0f));
            this.thumbBounds.set(0, 0, this.thumbWidth, this.thumbHeight);
            // Centred horizontally in the view; isTouchOnThumb tests these bounds.
            this.thumbBounds.offsetTo((getWidth() - this.thumbWidth) / 2, paddingTop);
            this.thumbDrawable.setBounds(this.thumbBounds);
            this.thumbDrawable.setState(isEnabled() ? ColorStates.enabledState : ColorStates.disabledState);
            this.thumbDrawable.draw(canvas);
        }
    }

    private void init(Context context) {
        // Gradient colours and the thumb drawable come from the theme held by ThemeApplier.
        Theme theme = ThemeApplier.getInstance().getTheme();
        gradientColors = theme.gradientColors();
        thumbDrawable = theme.createBackground(context);
        trackRect = new RectF();
        segmentRect = new RectF();
        thumbBounds = new Rect();
        lastTouch = new PointF();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the stroke width applies to the tick lines, while
        // shapes use FILL.
        paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2.0f);
    }

    private boolean isTouchOnThumb(MotionEvent motionEvent) {
        // Only the vertical band of the last drawn thumb counts, and any x position is accepted;
        // before the first draw the bounds are all zero.
        return motionEvent.getY() >= ((float) this.thumbBounds.top) && motionEvent.getY() <= ((float) this.thumbBounds.bottom);
    }

    private void setPaintShader(Paint paint) {
        if (paint != null) {
            // Vertical gradient from the track bottom up to its top, with colours spread evenly
            // since no positions are given; CLAMP keeps the end colours beyond the track.
            paint.setShader(new LinearGradient(this.trackRect.right / 2.0f, this.trackRect.bottom, this.trackRect.right / 2.0f, this.trackRect.top, this.gradientColors, null, Shader.TileMode.CLAMP));
        }
    }

    private boolean applyDragDelta(float f, float f2) {
        // Only vertical movement counts. The delta is scaled from pixels to progress units,
        // truncated toward zero and negated so dragging up raises progress. With trackLength 380
        // and max 100, a 10px upward move gives 2.63, truncated to 2.
        int i = -(int) (f2 * this.max / this.trackLength);
        // A zero step returns false so the caller keeps the old touch point and the movement can
        // accumulate.
        if (i == 0) {
            return false;
        }
        updateProgress(this.progress + i, true);
        return true;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
    }

    public void setProgress(int i) {
        if (i < 0) {
            i = 0;
        }
        if (i > this.max) {
            i = this.max;
        }
        // updateProgress clamps again; this check only skips the call when nothing would change.
        if (this.progress != i) {
            updateProgress(i, false);
        }
    }

    public interface OnSeekBarChangeListener {
    }
}
