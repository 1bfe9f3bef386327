/*
 * Text view that paints a rounded rectangle behind its text. onDraw fills the full view bounds
 * with a fixed translucent colour using 8dp corners, then lets the normal text drawing run on top.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.util.DensityUtil;

/**
 * 带半透明圆角背景的文字
 */
public class OverlayBgTextView extends AppCompatTextView {

    private Paint backgroundPaint;
    private final int cornerRadius;

    public OverlayBgTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OverlayBgTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        cornerRadius = DensityUtil.dpToPx(context, 8);
    }

    /**
     * Only passes through; the background is painted in onDraw, before the text.
     */
    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        // The paint is created on the first draw and reused afterwards. Its colour is fixed in
        // code.
        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(0x33000000);
        }
        //先绘制圆角背景，再绘制文字
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), cornerRadius, cornerRadius, backgroundPaint);
        super.onDraw(canvas);
    }
}
