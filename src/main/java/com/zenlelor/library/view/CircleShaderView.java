/*
 * Draws a fixed-size circle with, in layer order, an optional background drawable or filled
 * interior, a ring stroke whose width is the left padding, optional centred text, and a mask
 * circle on top. Size and maximum text size come from raw attributes, defaulting to 48dp and 15sp.
 * onSizeChanged computes the centre and radii, builds the ring path, picks a sweep gradient or a
 * solid stroke colour, and fits the text size. The setters only update paints or text and request
 * a redraw.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.attrs.AttrIds.Styleable;

import app.util.DensityUtil;

/**
 * 带扫描渐变描边的圆形视图，可在中心绘制文字
 */
public class CircleShaderView extends View {
    private final Paint strokePaint;
    private final Paint textPaint;
    private final Path path;
    private String text;
    private final Paint maskPaint;
    private int fillColor;
    private Paint fillPaint;
    private Drawable backgroundDrawable;

    public CircleShaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShaderView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            // obtainAttributes reads the attribute set without resolving a theme or style. The
            // array is recycled as soon as the three values are read.
            TypedArray a = context.getResources().obtainAttributes(attrs, Styleable.CIRCLE_SHADER_VIEW);
            size = a.getDimensionPixelSize(Styleable.SIZE, 0);
            textSize = a.getDimensionPixelSize(Styleable.TEXT_SIZE, 0);
            backgroundDrawable = a.getDrawable(Styleable.BACKGROUND);
            a.recycle();
        }
        // A zero size falls back to 48dp, and a zero text size to 15sp. The text size is only an
        // upper bound; fitTextSize may shrink it.
        if (size == 0) {
            size = DensityUtil.dpToPx(context, 48);
        }
        if (textSize == 0) {
            textSize = DensityUtil.spToPx(context, 15);
        }

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setXfermode(null);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        //设置粗体
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setStyle(Paint.Style.FILL);

        path = new Path();
        //使用硬件加速层
        setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    /**
     * A background drawable takes precedence over fillColor. The fill circle uses the inner
     * radius, so it stops exactly at the inner edge of the ring stroke.
     */
    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        } else if (fillColor != Color.TRANSPARENT) {
            // fillPaint is created on first use. setColors updates its colour only once it exists,
            // and later draws reuse it.
            if (fillPaint == null) {
                fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                fillPaint.setStyle(Paint.Style.FILL);
                fillPaint.setColor(fillColor);
            }
            canvas.drawCircle(centerX, centerY, radius, fillPaint);
        }

        canvas.drawPath(path, strokePaint);

        if (text != null) {
            canvas.drawText(text, centerX, DensityUtil.getTextBaseline(textPaint, centerY), textPaint);
        }
        //最后绘制遮罩圆
        canvas.drawCircle(centerX, centerY, getWidth() / 2f, maskPaint);
    }

    /**
     * The default is a single colour, so the stroke stays solid until setColors supplies two or
     * more colours.
     */
    private int[] colors = new int[]{0xFF00FFBD};
    private float centerX;
    private float centerY;
    private float radius;
    private Shader shader;
    private int size;
    private float textSize;
    private int viewWidth;
    private int viewHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size + getPaddingLeft() + getPaddingRight(), size + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        // If the size is unchanged, the method returns before touching the path, shader or text
        // size, so none of them is rebuilt.
        if (viewWidth == w && viewHeight == h) {
            return;
        }
        viewWidth = w;
        viewHeight = h;
        //描边宽度
        strokePaint.setStrokeWidth(getPaddingLeft());
        path.reset();
        centerX = w / 2f;
        centerY = h / 2f;
        // Example: in a 48px view with left padding 4, the centre is 24, the fill radius is
        // 24-4=20 and the ring radius is 24-2=22. The 4px stroke then spans 20 to 24 and touches
        // the view edge.
        radius = Math.min(centerX, centerY) - getPaddingLeft();
        //描边半径，等于半径减去描边宽度的一半
        float sweepRadius = Math.min(centerX, centerY) - getPaddingLeft() / 2f;
        if (backgroundDrawable != null) {
            // The drawable fills the padded box using start and end padding, while the ring width
            // uses left padding only.
            backgroundDrawable.setBounds(getPaddingStart(), getPaddingTop(), w - getPaddingEnd(), h - getPaddingBottom());
        }
//      Path.Direction.CCW：逆时针顺序
//      Path.Direction.CW：顺时针顺序
        path.addCircle(centerX, centerY, sweepRadius, Path.Direction.CW);
        // Two or more colours make a sweep gradient around the current centre. One colour gives a
        // solid stroke. A null or empty array falls back to fillColor.
        if (colors != null && colors.length > 1) {
            shader = new SweepGradient(centerX, centerY, colors, null);
            strokePaint.setShader((SweepGradient) shader);
        } else {
            strokePaint.setShader(null);
            strokePaint.setColor(colors != null && colors.length > 0 ? colors[0] : fillColor);
        }
        fitTextSize();
    }

    /**
     * Binary search on the text size between 4 and textSize, stopping once the gap is at most 0.5.
     * It keeps the largest size at which the sample "200%" fits the padded width minus 4dp.
     * Example: with textSize 40 and a sample that fits only below 25, it ends just under 25. If
     * textSize is 4.5 or less, the loop does not run and the size becomes 4.
     */
    private void fitTextSize() {
        int maxWidth = getWidth() - getPaddingLeft() - getPaddingRight() - DensityUtil.dpToPx(getContext(), 4);
        float min = 4f, max = textSize;

        while (max - min > 0.5f) {
            float mid = (min + max) / 2f;
            textPaint.setTextSize(mid);
            if (textPaint.measureText("200%") <= maxWidth) {
                min = mid;
            } else {
                max = mid;
            }
        }
        textPaint.setTextSize(min);
    }

    /**
     * Follows the same colour rule as onSizeChanged but falls back to backgroundColor. The
     * gradient is built around the centre known at call time; before the first size change that
     * centre is 0,0, and onSizeChanged rebuilds the gradient once a real size arrives. fillColor
     * also decides in onDraw whether the interior is filled.
     */
    public void setColors(int backgroundColor, int textColor, int[] colors) {
        this.colors = colors;
        this.fillColor = backgroundColor;
        if (colors != null && colors.length > 1) {
            shader = new SweepGradient(centerX, centerY, colors, null);
            strokePaint.setShader((SweepGradient) shader);
        } else {
            strokePaint.setShader(null);
            strokePaint.setColor(colors != null && colors.length > 0 ? colors[0] : backgroundColor);
        }
        textPaint.setColor(textColor);
        if (fillPaint != null) {
            fillPaint.setColor(fillColor);
        }
        invalidate();
    }

    /**
     * The mask is drawn last with radius half the width, so an opaque colour covers the whole
     * view's circle. The default mask colour is transparent.
     */
    public void setMaskColor(int maskColor) {
        maskPaint.setColor(maskColor);
        invalidate();
    }

    /**
     * A null text skips text drawing.
     */
    public void setText(String text) {
        this.text = text;
        invalidate();
    }
}
