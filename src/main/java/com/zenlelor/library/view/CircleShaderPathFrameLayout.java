package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import audio.volume.booster.sound.equalizer.R;

/**
 * 带扫描渐变描边的圆形容器，描边宽度等于左内边距
 */
public class CircleShaderPathFrameLayout extends FrameLayout {
    private final Paint strokePaint;
    private final Path circlePath;
    private final Paint fillPaint;

    public CircleShaderPathFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShaderPathFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        defaultSize = context.getResources().getDimensionPixelSize(R.dimen.circle_shader_default_size);
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setXfermode(null);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        //填充背景
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.TRANSPARENT);

        circlePath = new Path();
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        //如果画到后面，子布局会盖住路径
        canvas.drawPath(circlePath, strokePaint);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
    }

    private int[] colors = new int[]{0xFF00FFBD, 0xFFCB2DFE, 0xFF2479FF, 0xFF00FFBD};
    private float centerX;
    private float centerY;
    private float radius;
    private Shader shader;
    private int defaultSize;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored. The size is always defaultSize plus padding, so
        // match_parent or a fixed size in the layout has no effect.
        setMeasuredDimension(defaultSize + getPaddingLeft() + getPaddingRight(), defaultSize + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0 || h <= 0) {
            return;
        }
        //描边宽度
        strokePaint.setStrokeWidth(getPaddingLeft());
        circlePath.reset();
        centerX = w / 2f;
        centerY = h / 2f;
        // Example: w = h = 100 with left padding 10 gives radius 50. The stroke is centred at 45
        // and covers 40..50, so the whole ring stays inside the view.
        radius = Math.min(centerX, centerY);
        //描边半径，等于半径减去描边宽度的一半
        float correctionRadius = radius - getPaddingLeft() / 2f;
//      Path.Direction.CCW：逆时针顺序
//      Path.Direction.CW：顺时针顺序
        circlePath.addCircle(centerX, centerY, correctionRadius, Path.Direction.CW);
        // The stored colors are applied again round the new centre.
        setColors(colors);
    }

    public void setDim(float percentage) {
        // 不做处理
    }

    /**
     * Before the first layout the centre is still 0,0, so this shader is off-centre. onSizeChanged
     * rebuilds it from the stored colors once the size is known. If colors is null or empty, the
     * previous shader is kept. The default array starts and ends with the same colour, so the
     * sweep has no visible seam at 0°. SweepGradient needs at least two colours: one colour gives
     * a solid stroke.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        if (colors != null && colors.length > 1) {
            shader = new SweepGradient(centerX, centerY, colors, null);
            strokePaint.setShader((SweepGradient) shader);
        } else if (colors != null && colors.length == 1) {
            strokePaint.setShader(null);
            strokePaint.setColor(colors[0]);
        }
        invalidate();
    }
}
