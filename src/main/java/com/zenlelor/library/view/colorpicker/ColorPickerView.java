/*
 * Keeps the picked colour as hue, saturation, value and alpha fields, draws the square, hue bar
 * and optional alpha bar from them in onDraw, and changes them in onTouchEvent. A touch-down
 * chooses which part is dragged, and later moves keep updating that part even outside its bounds,
 * because each value is clamped. setColor fills the fields from an ARGB int, getColor builds one
 * back, and the listener receives getColor after each handled touch.
 */
package com.zenlelor.library.view.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Picks a colour: a saturation/brightness square, a hue bar at its right and, when shown, an
 * alpha bar below. Touching a part moves that part's value and reports the new colour.
 */
public class ColorPickerView extends View {

    public interface OnColorChangedListener {
        void onColorChanged(int newColor);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * Hue is in degrees 0..360 and sat and val are in 0..1; with alpha these are the only colour
     * state, and getColor rebuilds the int from them on every call.
     */
    private float hue = 0f, sat = 0f, val = 0f;
    private int alpha = 0xFF;
    private boolean alphaSliderVisible;
    private int borderColor = 0xFF6E6E6E;
    private OnColorChangedListener listener;
    /**
     * Part being dragged: 0 square, 1 hue bar, 2 alpha bar, -1 none.
     */
    private int dragging = -1;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    public int getColor() {
        return Color.HSVToColor(alpha, new float[]{hue, sat, val});
    }

    /**
     * All four fields are overwritten, alpha included, so an opaque color also moves the alpha
     * marker to the left end, since (255 - 255) / 255 * right is 0.
     */
    public void setColor(int color, boolean callback) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        alpha = Color.alpha(color);
        hue = hsv[0];
        sat = hsv[1];
        val = hsv[2];
        if (callback && listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
    }

    private float barWidth() {
        return 30 * density;
    }

    private float gap() {
        return 10 * density;
    }

    private float squareRight() {
        // With a width of 400 px at density 2, the bar is 60 px and the gap 20 px, so the square
        // ends at x 320.
        return getWidth() - barWidth() - gap();
    }

    private float squareBottom() {
        return alphaSliderVisible ? getHeight() - barWidth() - gap() : getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The square is made as tall as it is wide, plus one bar and gap when the alpha bar shows:
        // 400 px wide at density 2 gives 320 px, or 400 px with the alpha bar. resolveSize then
        // lets the parent's height spec cap or fix it.
        int height = (int) (width - barWidth() - gap() + (alphaSliderVisible ? barWidth() + gap() : 0));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float right = squareRight(), bottom = squareBottom();
        // Nothing is drawn while the view leaves no room for the square, which also keeps every
        // gradient length positive.
        if (right <= 0 || bottom <= 0) {
            return;
        }
        paint.setShader(null);
        paint.setColor(borderColor);
        canvas.drawRect(0, 0, right, bottom, paint);
        Shader value = new LinearGradient(0, 0, 0, bottom, 0xFFFFFFFF, 0xFF000000, Shader.TileMode.CLAMP);
        Shader saturation = new LinearGradient(0, 0, right, 0, 0xFFFFFFFF, Color.HSVToColor(new float[]{hue, 1f, 1f}), Shader.TileMode.CLAMP);
        // A vertical white-to-black gradient multiplied by a horizontal white-to-pure-hue gradient
        // gives white at top left, the pure hue at top right and black along the bottom, so x maps
        // to saturation and y to inverted value.
        paint.setShader(new ComposeShader(value, saturation, PorterDuff.Mode.MULTIPLY));
        canvas.drawRect(0, 0, right, bottom, paint);

        int[] hues = new int[7];
        // Seven stops from 360 down to 0 degrees in 60 degree steps put red at both ends, so the
        // bar runs from hue 360 at the top to 0 at the bottom, matching hueY and the touch
        // mapping.
        for (int i = 0; i < 7; i++) {
            hues[i] = Color.HSVToColor(new float[]{360f - i * 60f, 1f, 1f});
        }
        float barLeft = right + gap();
        paint.setShader(new LinearGradient(0, 0, 0, bottom, hues, null, Shader.TileMode.CLAMP));
        canvas.drawRect(barLeft, 0, getWidth(), bottom, paint);

        if (alphaSliderVisible) {
            int opaque = Color.HSVToColor(new float[]{hue, sat, val});
            // Masking off the alpha byte gives the same colour fully transparent, so the bar fades
            // from opaque at the left to clear at the right.
            paint.setShader(new LinearGradient(0, 0, right, 0, opaque, opaque & 0x00FFFFFF, Shader.TileMode.CLAMP));
            canvas.drawRect(0, bottom + gap(), right, getHeight(), paint);
        }
        paint.setShader(null);
        paint.setColor(0xFFFFFFFF);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
        // Markers invert the touch maps: sat 0.5 and val 0.25 in a 320 px square put the circle at
        // (160, 240).
        canvas.drawCircle(sat * right, (1f - val) * bottom, 6 * density, paint);
        // Hue 90 with bottom 320 gives (270 / 360) * 320 = 240.
        float hueY = (360f - hue) / 360f * bottom;
        canvas.drawRect(barLeft, hueY - 2 * density, getWidth(), hueY + 2 * density, paint);
        if (alphaSliderVisible) {
            float alphaX = (255 - alpha) / 255f * right;
            canvas.drawRect(alphaX - 2 * density, bottom + gap(), alphaX + 2 * density, getHeight(), paint);
        }
        paint.setStyle(Paint.Style.FILL);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        float right = squareRight(), bottom = squareBottom();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only ACTION_DOWN picks the part. Above the square's bottom, x up to right is the
            // square and anything past it, gap included, is the hue bar. Below the square counts
            // as the alpha bar only when it is shown; anywhere else gives -1.
            dragging = x <= right && y <= bottom ? 0 : x > right && y <= bottom ? 1 : alphaSliderVisible && y > bottom ? 2 : -1;
        }
        if (dragging == 0) {
            sat = clamp(x / right);
            val = 1f - clamp(y / bottom);
        } else if (dragging == 1) {
            // y 80 of bottom 320 gives 360 - 0.25 * 360 = 270.
            hue = 360f - clamp(y / bottom) * 360f;
        } else if (dragging == 2) {
            alpha = 255 - Math.round(clamp(x / right) * 255);
        } else {
            // Returning false on the down event means this view gets no further events of that
            // gesture.
            return false;
        }
        // The up or cancel position is still applied before the drag ends.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragging = -1;
        }
        if (listener != null) {
            listener.onColorChanged(getColor());
        }
        invalidate();
        return true;
    }

    private static float clamp(float f) {
        return Math.max(0f, Math.min(1f, f));
    }
}
