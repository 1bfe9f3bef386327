/*
 * Base for rotary knob views: holds the progress value, colours, drawables and sizes that
 * subclasses draw with, and runs the touch gesture they share. The constructor reads XML
 * attributes, then replaces the indicator and colours from the current theme. onTouchEvent stores
 * a touch anchor on press, asks the subclass's onTouchMove to turn each move into a new progress,
 * moves the anchor only when progress changed, and reports to an OnRotateChangedListener while
 * showing a floating percentage toast. setProgress, the animated and instant setters, and
 * setStyleType change state from code.
 */
package com.zenlelor.library.view.rotate;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Keep;

import app.theme.Theme;
import app.theme.ThemeApplier;

import app.equalizer.ui.FloatToast;

import app.ui.attrs.AttrIds;

import listener.OnRotateChangedListener;

public class RotateViewBase extends View {
    protected int disabledColor;
    protected Drawable dot;
    protected int dotSize;
    /**
     * Scratch vectors reused by calculateAngle so a drag allocates no new points.
     */
    private final PointF endVector;
    protected int[] gradientColors;
    protected Drawable indicator;
    protected int inactiveColor;
    /**
     * Touch input and setProgressAnimation keep it within 0..100; setProgress itself does not
     * clamp.
     */
    protected int progress;
    private ObjectAnimator progressAnimator;
    protected int progressColor;
    private OnRotateChangedListener rotateListener;
    protected boolean pressed;
    protected int spacing;
    private final PointF startVector;
    /**
     * Used on every touch release, so setCustomToast must be called before the view takes touches.
     */
    protected FloatToast toast;
    /**
     * Anchor point for the next angle: set on press and after each move that changed progress.
     */
    protected float touchX;
    protected float touchY;

    public RotateViewBase(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public RotateViewBase(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.startVector = new PointF();
        this.endVector = new PointF();
        // Attribute indices follow the order of AttrIds.rotateViewAttrs; the second arguments are
        // the values used when an attribute is missing.
        TypedArray obtainAttributes = context.getResources().obtainAttributes(attributeSet, AttrIds.rotateViewAttrs);
        if (obtainAttributes != null) {
            this.dotSize = obtainAttributes.getDimensionPixelSize(2, 10);
            this.spacing = obtainAttributes.getDimensionPixelSize(3, 6);
            this.indicator = obtainAttributes.getDrawable(1);
            this.dot = obtainAttributes.getDrawable(0);
            this.inactiveColor = obtainAttributes.getColor(5, -14080463);
            this.disabledColor = obtainAttributes.getColor(6, -14080463);
            this.progressColor = obtainAttributes.getColor(4, -14080463);
            this.gradientColors = parseColors(obtainAttributes.getString(7));
            obtainAttributes.recycle();
        }
        // The current theme overrides the indicator and colors taken from the attributes
        Theme theme = ThemeApplier.getInstance().getTheme();
        this.indicator = theme.createAlbumDrawable(context);
        this.inactiveColor = theme.progressBackgroundColor();
        this.progressColor = theme.accentColor();
        this.disabledColor = ThemeApplier.getInstance().defaultTextColor();
    }

    private int[] parseColors(String str) {
        try {
            // Expects comma-separated colour strings; an empty or null string gives null, and one
            // bad entry makes Color.parseColor throw, so the whole list becomes null and the line
            // view falls back to progressColor.
            if (!TextUtils.isEmpty(str)) {
                String[] split = str.split(",");
                int[] iArr = new int[split.length];
                for (int i = 0; i < split.length; i++) {
                    iArr[i] = Color.parseColor(split[i]);
                }
                return iArr;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void showToast() {
        int[] iArr = new int[2];
        getLocationInWindow(iArr);
        // Places the "+N%" text at the view's horizontal centre and top edge, in window
        // coordinates from getLocationInWindow.
        this.toast.showText("+" + this.progress + "%", (getWidth() / 2) + iArr[0], iArr[1]);
        this.toast.show();
        this.toast.scheduleHideLong();
    }

    // Signed angle in degrees between the vectors from the center to the start and end points
    protected float calculateAngle(float f, float f2, float f3, float f4, float f5, float f6) {
        float f7 = f3 - f;
        float f8 = f5 - f;
        float f9 = f4 - f2;
        float f10 = f6 - f2;
        float sqrt = (float) Math.sqrt((f9 * f9) + (f7 * f7));
        float sqrt2 = sqrt * ((float) Math.sqrt((f10 * f10) + (f8 * f8)));
        // A point on the centre gives zero length and no direction, so no turn is reported.
        if (sqrt2 == 0.0f) {
            return 0.0f;
        }
        // The angle comes from the dot product over the product of the lengths, so it lies in
        // 0..180 before the sign is applied.
        float degrees = (float) Math.toDegrees((float) Math.acos(((f7 * f8) + (f9 * f10)) / sqrt2));
        this.startVector.set(f7, f9);
        this.endVector.set(f8, f10);
        PointF pointF = this.startVector;
        float f11 = pointF.x;
        PointF pointF2 = this.endVector;
        // The sign comes from the cross product: with screen y pointing down, a positive value is
        // a clockwise turn; centre (0,0), start (10,0), end (0,10) gives dot 0, so 90 degrees, and
        // cross 100, so +90.
        return ((f11 * pointF2.y) - (pointF.y * pointF2.x)) < 0.0f ? -degrees : degrees;
    }

    /**
     * Subclasses map a move to new progress and return true only when it changed; this base never
     * changes progress.
     */
    protected boolean onTouchMove(float f, float f2) {
        return false;
    }

    public int getProgress() {
        return this.progress;
    }

    @Override
    public boolean isPressed() {
        return this.pressed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Disabled views return false, so they take no part in the gesture.
        if (!isEnabled()) {
            return false;
        }
        int action = motionEvent.getAction();
        // Action codes: 0 down, 1 up, 2 move, 3 cancel; up and cancel share the release path
        // below, and any other code is consumed without effect.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    if (onTouchMove(motionEvent.getX(), motionEvent.getY())) {
                        // The anchor moves only after progress changed, so the next angle is
                        // measured from the point that produced the last step.
                        this.touchX = motionEvent.getX();
                        this.touchY = motionEvent.getY();
                        postInvalidate();
                        OnRotateChangedListener onRotateChangedListener = this.rotateListener;
                        if (onRotateChangedListener != null) {
                            onRotateChangedListener.onAmplifierProgress(this.progress);
                            // The toast is shown only when a listener is set.
                            showToast();
                        }
                    }
                    return true;
                }
                if (action != 3) {
                    return true;
                }
            }
            // Release applies a final move, then hands intercepts back to the parent and ends the
            // gesture for the listener.
            this.pressed = false;
            if (onTouchMove(motionEvent.getX(), motionEvent.getY())) {
                postInvalidate();
                if (this.rotateListener != null) {
                    this.rotateListener.onAmplifierProgress(this.progress);
                }
            }
            getParent().requestDisallowInterceptTouchEvent(false);
            this.toast.scheduleHideShort();
            OnRotateChangedListener onRotateChangedListener2 = this.rotateListener;
            if (onRotateChangedListener2 != null) {
                onRotateChangedListener2.onRotateChanged(this, false);
            }
            return true;
        }
        this.pressed = true;
        this.touchX = motionEvent.getX();
        this.touchY = motionEvent.getY();
        // Keeps scrolling parents from taking over while the knob is dragged; allowed again on up
        // or cancel.
        getParent().requestDisallowInterceptTouchEvent(true);
        OnRotateChangedListener onRotateChangedListener3 = this.rotateListener;
        if (onRotateChangedListener3 != null) {
            onRotateChangedListener3.onRotateChanged(this, true);
            showToast();
        }
        return true;
    }

    public void setCustomToast(FloatToast floatToast) {
        this.toast = floatToast;
        floatToast.setTextColor(ThemeApplier.getInstance().getTheme().accentColor());
    }

    public void setOnRotateChangedListener(OnRotateChangedListener onRotateChangedListener) {
        this.rotateListener = onRotateChangedListener;
    }

    @Keep
    public void setProgress(int i) {
        // Dividing by 1 and rounding returns the same int; the value is not clamped and the
        // listener is not told.
        int round = Math.round(i / 1.0f) * 1;
        if (round != this.progress) {
            this.progress = round;
            invalidate();
        }
    }

    public void setProgressAnimation(int i) {
        // A running animation is cancelled first so two animators never write progress at once.
        ObjectAnimator objectAnimator = this.progressAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.progressAnimator = null;
        }
        // The target is clamped to 0..100; the animation runs 400 ms from the current progress,
        // calling setProgress on each frame.
        if (i < 0) {
            i = 0;
        }
        if (i > 100) {
            i = 100;
        }
        this.progressAnimator = ObjectAnimator.ofInt(this, "progress", this.progress, i);
        this.progressAnimator.setDuration(400L);
        this.progressAnimator.start();
    }

    public void setProgressWithoutAnimation(int i) {
        ObjectAnimator objectAnimator = this.progressAnimator;
        if (objectAnimator != null) {
            objectAnimator.cancel();
            this.progressAnimator = null;
        }
        setProgress(i);
    }

    /**
     * Same theme lookups as the constructor; nothing here invalidates, so the change appears on
     * the next draw.
     */
    public void setStyleType(Theme theme) {
        this.indicator = theme.createAlbumDrawable(getContext());
        this.inactiveColor = theme.progressBackgroundColor();
        this.progressColor = theme.accentColor();
        this.disabledColor = ThemeApplier.getInstance().defaultTextColor();
    }
}
