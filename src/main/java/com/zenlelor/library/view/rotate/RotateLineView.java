/*
 * Draws a rotary knob as an indicator drawable turned to match progress, inside a stroked 240
 * degree arc whose leading part shows progress in a solid colour or a sweep gradient.
 * onSizeChanged sets bounds for the indicator and derives arcBounds for the stroke from it; draw
 * reads both, and onTouchMove turns drags around the indicator centre into progress. Progress,
 * colours, drawables, sizes and the touch anchor come from RotateViewBase, which calls onTouchMove
 * while a drag lasts.
 */
package com.zenlelor.library.view.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.util.ColorStates;

public class RotateLineView extends RotateViewBase {
    private final RectF arcBounds;
    private final Rect bounds;
    private final Paint paint;

    public RotateLineView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the stroke is as wide as dotSize, and its round caps
        // extend each arc end by half that width.
        Paint paint = new Paint(1);
        this.paint = paint;
        paint.setStrokeWidth(this.dotSize);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.bounds = new Rect();
        this.arcBounds = new RectF();
    }

    // Draws the background track over the full 240 degree sweep, then the progress part on top
    private void drawProgressArc(Canvas canvas) {
        float f = 240.0f * this.progress / 100.0f;
        // The Paint is shared by both arcs and across frames, so a gradient left from the last
        // draw is cleared before the track.
        this.paint.setShader(null);
        this.paint.setColor(this.inactiveColor);
        // With Canvas angles running clockwise from 3 o'clock, -210 starts at the lower left and
        // the 240 degree sweep ends at the lower right, leaving a 120 degree gap at the bottom.
        canvas.drawArc(this.arcBounds, -210.0f, 240.0f, false, this.paint);
        // Disabled views draw progress in disabledColor even when gradientColors is set.
        if (isEnabled()) {
            int[] iArr = this.gradientColors;
            if (iArr != null) {
                setPaintShader(this.paint);
            } else {
                this.paint.setShader(null);
                this.paint.setColor(this.progressColor);
            }
        } else {
            this.paint.setShader(null);
            this.paint.setColor(this.disabledColor);
        }
        // Drawn over the track from the same start; progress 75 sweeps 180 degrees and ends at
        // -30, up and to the right.
        canvas.drawArc(this.arcBounds, -210.0f, f, false, this.paint);
    }

    private void drawIndicator(Canvas canvas) {
        float f = 240.0f * this.progress / 100.0f;
        float centerX = this.bounds.centerX();
        float centerY = this.bounds.centerY();
        canvas.save();
        // Rotation runs from -120 at progress 0 to +120 at 100, 2.4 degrees per step, the same
        // rate at which the arc grows.
        canvas.rotate(f - 120.0f, centerX, centerY);
        Drawable drawable = this.indicator;
        if (drawable != null) {
            drawable.setState(isEnabled() ? ColorStates.STATE_NORMAL : ColorStates.STATE_DISABLED);
            this.indicator.setBounds(this.bounds);
            this.indicator.draw(canvas);
        }
        canvas.restore();
    }

    private void setPaintShader(Paint paint) {
        if (paint == null) {
            return;
        }
        RectF rectF = this.arcBounds;
        // A null positions array spreads the colours evenly; a new gradient is built on each draw
        // from the current arcBounds.
        Shader sweepGradient = new SweepGradient(rectF.centerX(), rectF.centerY(), this.gradientColors, null);
        Matrix matrix = new Matrix();
        RectF rectF2 = this.arcBounds;
        // SweepGradient starts at 3 o'clock; turning it 90 degrees clockwise moves its seam to 6
        // o'clock, inside the arc's bottom gap, so no colour jump shows on the arc.
        matrix.setRotate(90.0f, rectF2.centerX(), rectF2.centerY());
        sweepGradient.setLocalMatrix(matrix);
        paint.setShader(sweepGradient);
    }

    @Override
    protected boolean onTouchMove(float f, float f2) {
        // Same mapping as the circle view, 180 degrees per 100 steps, truncated and clamped to
        // 0..100, pivoting on the indicator bounds rather than the arc.
        float min = (float) Math.min(Math.max(0, this.progress + ((int) ((calculateAngle(this.bounds.centerX(), this.bounds.centerY(), this.touchX, this.touchY, f, f2) / 180.0f) * 100.0f))), 100);
        int round = Math.round(min / 1.0f) * 1;
        // An unchanged value returns false so RotateViewBase keeps the old anchor and partial
        // turns add up.
        if (round == this.progress) {
            return false;
        }
        this.progress = round;
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawIndicator(canvas);
        // The arc is drawn after the indicator and covers it where they meet.
        drawProgressArc(canvas);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        if (View.MeasureSpec.getMode(i) == Integer.MIN_VALUE && this.indicator != null) {
            // In AT_MOST mode the width asks for the indicator plus one stroke and gap on each
            // side and padding, capped by the offered size unless that is 0 or less, then fixed as
            // EXACTLY.
            int intrinsicWidth = ((this.dotSize + this.spacing) * 2) + this.indicator.getIntrinsicWidth() + getPaddingLeft() + getPaddingRight();
            int size = View.MeasureSpec.getSize(i);
            i = View.MeasureSpec.makeMeasureSpec((size <= 0 || intrinsicWidth <= size) ? intrinsicWidth : size, View.MeasureSpec.EXACTLY);
        }
        if (View.MeasureSpec.getMode(i2) == Integer.MIN_VALUE && this.indicator != null) {
            // Height reserves one stroke and gap, above the indicator only.
            int intrinsicHeight = this.dotSize + this.spacing + this.indicator.getIntrinsicHeight() + getPaddingTop() + getPaddingBottom();
            int size2 = View.MeasureSpec.getSize(i2);
            i2 = View.MeasureSpec.makeMeasureSpec((size2 <= 0 || intrinsicHeight <= size2) ? intrinsicHeight : size2, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(i, i2);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        int paddingLeft = i - getPaddingLeft();
        int paddingRight = paddingLeft - getPaddingRight();
        int paddingTop = i2 - getPaddingTop();
        int paddingBottom = paddingTop - getPaddingBottom();
        // The indicator side is the largest square that leaves a stroke and gap on both sides
        // across and one above.
        int min = Math.min(paddingRight - ((this.dotSize + this.spacing) * 2), paddingBottom - (this.dotSize + this.spacing));
        this.bounds.set(0, 0, min, min);
        int i5 = (i / 2) - (min / 2);
        // Vertical slack is split evenly below the top band; for a 300 by 220 view with no
        // padding, dotSize 10 and spacing 6: side min(268, 204) = 204, left 150 - 102 = 48, top 0
        // + 16 = 16.
        int paddingTop2 = (((((i2 - getPaddingTop()) - getPaddingBottom()) - (this.dotSize + this.spacing)) - min) / 2) + getPaddingTop() + this.dotSize + this.spacing;
        this.bounds.offsetTo(i5, paddingTop2);
        this.arcBounds.set(this.bounds);
        float f = (this.dotSize / 2.0f) + this.spacing;
        // Growing by half the stroke plus spacing puts the stroke's inner edge spacing pixels
        // outside the indicator; in the example above arcBounds top becomes 16 - 11 = 5.
        this.arcBounds.inset(-f, -f);
    }
}
