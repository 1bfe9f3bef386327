/*
 * Draws a rotary knob as an indicator drawable turned to match progress, surrounded by a row of
 * dot drawables that light up as progress rises, and turns drags around the ring centre into
 * progress steps. onSizeChanged lays out ringBounds and dotBounds, which draw and onTouchMove then
 * read. The dot sits left of the ring, and each dot position is reached by rotating the canvas
 * about the ring centre. Progress, colours, the indicator and dot drawables, and the touch anchor
 * all come from RotateViewBase, which calls onTouchMove while a drag lasts.
 */
package com.zenlelor.library.view.rotate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import app.util.ColorStates;

public class RotateCircleView extends RotateViewBase {
    /**
     * Size and place of the unrotated dot, left of the ring on its horizontal centre line; set
     * only in onSizeChanged.
     */
    private final Rect dotBounds = new Rect();
    private final Rect ringBounds = new Rect();
    /**
     * One thirteenth of the smaller content side, used as the dot's side length.
     */
    private int unitSize;

    public RotateCircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // 17 dots spaced 15 degrees apart over the 240 degree sweep; dots up to the progress angle are highlighted
    private void drawDots(Canvas canvas) {
        float centerX = this.ringBounds.centerX();
        float centerY = this.ringBounds.centerY();
        // Progress 0..100 mapped onto the 240 degree sweep; for example 50 gives 120, so dots 0 to
        // 8 (0 to 120 degrees) are lit.
        float f = 240.0f * this.progress / 100.0f;
        for (int i = 0; i < 17; i++) {
            float f2 = i * 15.0f;
            canvas.save();
            // Each save and restore pair keeps the rotation for one dot from adding to the next.
            canvas.rotate(f2 - 30.0f, centerX, centerY);
            // A disabled view shows lit dots in the disabled colour but keeps unlit ones in the
            // inactive colour; at progress 0 every dot counts as unlit, including dot 0, whose
            // angle 0 is not greater than 0.
            if (isEnabled() || f2 > f || f == 0.0f) {
                if (f == 0.0f || f2 > f) {
                    this.dot.setState(ColorStates.STATE_NORMAL);
                    this.dot.setColorFilter(this.inactiveColor, PorterDuff.Mode.SRC_ATOP);
                } else {
                    this.dot.setState(ColorStates.STATE_SELECTED);
                    this.dot.setColorFilter(this.progressColor, PorterDuff.Mode.SRC_ATOP);
                }
            } else {
                this.dot.setState(ColorStates.STATE_DISABLED);
                this.dot.setColorFilter(this.disabledColor, PorterDuff.Mode.SRC_ATOP);
            }
            // The same Drawable is restyled and redrawn for every dot, so its state and filter
            // must be set before each draw.
            this.dot.setBounds(this.dotBounds);
            this.dot.draw(canvas);
            canvas.restore();
        }
    }

    private void drawIndicator(Canvas canvas) {
        float f = 240.0f * this.progress / 100.0f;
        float centerX = this.ringBounds.centerX();
        float centerY = this.ringBounds.centerY();
        canvas.save();
        // Progress 0 turns the indicator -120 degrees, 50 leaves it unturned, 100 turns it +120,
        // pivoting on the ring centre.
        canvas.rotate(f - 120.0f, centerX, centerY);
        Drawable drawable = this.indicator;
        if (drawable != null) {
            drawable.setState(isEnabled() ? ColorStates.STATE_NORMAL : ColorStates.STATE_DISABLED);
            this.indicator.setBounds(this.ringBounds);
            this.indicator.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    protected boolean onTouchMove(float f, float f2) {
        // A 180 degree turn from the touch anchor equals 100 steps; the int cast truncates toward
        // zero, so a 9 degree clockwise turn from progress 40 gives 45 and a 1 degree turn gives
        // no step, and the sum is clamped to 0..100.
        float min = (float) Math.min(Math.max(0, this.progress + ((int) ((calculateAngle(this.ringBounds.centerX(), this.ringBounds.centerY(), this.touchX, this.touchY, f, f2) / 180.0f) * 100.0f))), 100);
        int round = Math.round(min / 1.0f) * 1;
        // Returning false leaves the anchor in RotateViewBase where it was, so small turns build
        // up until they reach a whole step.
        if (round == this.progress) {
            return false;
        }
        this.progress = round;
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Dots are drawn after the indicator, so they paint over it where the two overlap.
        drawIndicator(canvas);
        drawDots(canvas);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // getMeasuredWidth and getMeasuredHeight still hold the previous measure result here, 0 on
        // the first pass, since super.onMeasure runs last.
        this.unitSize = Math.min((getMeasuredWidth() - getPaddingLeft()) - getPaddingRight(), (getMeasuredHeight() - getPaddingTop()) - getPaddingBottom()) / 13;
        // Integer.MIN_VALUE is the value of MeasureSpec.AT_MOST; in that mode the width asks for
        // the indicator plus one dot and gap on each side and padding, capped at the offered size
        // unless that size is 0 or less, then fixed as EXACTLY.
        if (View.MeasureSpec.getMode(i) == Integer.MIN_VALUE && this.indicator != null) {
            int i3 = (this.unitSize + this.spacing) * 2;
            Drawable drawable = this.indicator;
            int intrinsicWidth = i3 + (drawable != null ? drawable.getIntrinsicWidth() : 0) + getPaddingLeft() + getPaddingRight();
            int size = View.MeasureSpec.getSize(i);
            i = View.MeasureSpec.makeMeasureSpec((size <= 0 || intrinsicWidth <= size) ? intrinsicWidth : size, View.MeasureSpec.EXACTLY);
        }
        if (View.MeasureSpec.getMode(i2) == Integer.MIN_VALUE && this.indicator != null) {
            // Height reserves a dot and gap only once, above the ring.
            int i4 = this.unitSize + this.spacing;
            Drawable drawable2 = this.indicator;
            int intrinsicHeight = i4 + (drawable2 != null ? drawable2.getIntrinsicHeight() : 0) + getPaddingTop() + getPaddingBottom();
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
        // The dot side is one thirteenth of the smaller content side; the ring gets what is left
        // after a dot and gap on both sides across and one above.
        int min = Math.min(paddingRight, paddingBottom) / 13;
        this.unitSize = min;
        this.dotBounds.set(0, 0, min, min);
        int min2 = Math.min(paddingRight - ((this.dotBounds.width() + this.spacing) * 2), paddingBottom - (this.dotBounds.width() + this.spacing));
        this.ringBounds.set(0, 0, min2, min2);
        int i5 = (i / 2) - (min2 / 2);
        // The ring is centred on the full view width and on the height left below the top band;
        // with no padding, spacing 6 and a 260 by 200 view: dot 15, ring side min(218, 179) = 179,
        // ring left 130 - 89 = 41, ring top 0 + 21 = 21.
        int paddingTop2 = (((paddingBottom - (this.dotBounds.width() + this.spacing)) - min2) / 2) + getPaddingTop() + this.dotBounds.width() + this.spacing;
        this.ringBounds.offsetTo(i5, paddingTop2);
        // The dot sits spacing pixels left of the ring, centred on the ring's middle height; in
        // the example above that is left 20, top 110 - 7 = 103.
        this.dotBounds.offsetTo((this.ringBounds.left - this.spacing) - this.dotBounds.width(), this.ringBounds.centerY() - (this.dotBounds.height() / 2));
    }
}
