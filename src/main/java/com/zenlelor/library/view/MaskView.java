/*
 * Draws a translucent overlay across the whole view with a rounded-rectangle hole at maskRect, so
 * content behind shows only inside the hole. The paint and the CLEAR mode are created on the first
 * draw that has a maskRect, and nothing is drawn while maskRect is null.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MaskView extends View {

    public PorterDuffXfermode clearXfermode;
    public Paint maskPaint;
    /**
     * ARGB value with alpha 0x80, which is 128 of 255 (about half opaque) black.
     */
    public int maskColor = 0x80000000;
    public RectF maskRect;
    public float cornerRadiusX;
    public float cornerRadiusY;

    public MaskView(Context context) {
        super(context);
    }

    public MaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (maskRect == null) {
            return;
        }

        if (maskPaint == null) {
            maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // setMaskColor keeps the paint's colour in step after this.
            maskPaint.setColor(maskColor);
        }

        if (clearXfermode == null) {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }

        // Fill the whole view, then punch out the rounded rect
        int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Drawing inside the saved offscreen layer means CLEAR erases only this fill, not what
        // lies beneath the view. restoreToCount then composites the holed layer back.
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        maskPaint.setXfermode(clearXfermode);
        canvas.drawRoundRect(maskRect, cornerRadiusX, cornerRadiusY, maskPaint);
        // The mode is reset so the next frame's full-view fill paints normally instead of
        // clearing.
        maskPaint.setXfermode(null);
        canvas.restoreToCount(layerId);
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        if (maskPaint != null) {
            maskPaint.setColor(maskColor);
        }
        invalidate();
    }
}
