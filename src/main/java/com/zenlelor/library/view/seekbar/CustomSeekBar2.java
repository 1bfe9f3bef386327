/*
 * Concrete slider that reads its sizes, colours, range and start value from styled attributes. It
 * draws a rounded track, a progress fill, an optional halo at the track centre in two-way mode,
 * and an optional icon rotated 90 degrees on the thumb. In two-way mode the fill runs from the
 * track centre to the thumb; otherwise it runs from the start edge. With showValue, a circle
 * showing the progress number sits above the view's top edge at the thumb's x. Its alpha animates
 * up when a drag starts and back down when it ends.
 */
package com.zenlelor.library.view.seekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.graphics.ColorUtils;

import app.ui.attrs.AttrIds.Styleable;

import app.util.DensityUtil;
import app.util.ColorStates;
import app.theme.ThemeApplier;

public class CustomSeekBar2 extends CustomSeekBar implements ValueAnimator.AnimatorUpdateListener {

    private int backgroundColor;
    private int progressColor;
    private int accentColor;
    private int accentColorTranslucent;
    /**
     * Zero, the default, means no halo paint is created and no halo is drawn.
     */
    private float haloRadius;//光环半径
    private final GradientDrawable backgroundDrawable;
    private final GradientDrawable progressDrawable;
    private Paint haloPaint;
    private final boolean showValue;
    private int bubbleColor;
    private int bubbleTextColor;
    private Paint bubblePaint;
    private Rect textBounds;
    private int bubbleRadius;
    private Drawable icon;
    private ValueAnimator colorAnimator;
    private int disabledColor;

    public CustomSeekBar2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs, Styleable.CUSTOM_SEEK_BAR2);
        doubleOrientation = attributes.getBoolean(Styleable.DOUBLE_ORIENTATION, false);
        haloRadius = attributes.getDimension(Styleable.HALO_RADIUS, 0);
        max = attributes.getInt(Styleable.MAX, 100);
        progress = attributes.getInt(Styleable.PROGRESS, 50);
        trackHeight = (int) attributes.getDimension(Styleable.TRACK_HEIGHT, 10);
        //未设置时取进度条高度的一半
        cornerRadius = (int) attributes.getDimension(Styleable.CORNER_RADIUS, 0);
        // Example: trackHeight 10 with no corner radius set gives 5, which fully rounds the track
        // ends.
        cornerRadius = cornerRadius == 0 ? trackHeight / 2 : cornerRadius;
        thumbRadius = (int) attributes.getDimension(Styleable.THUMB_RADIUS, 20);
        // sidePadding is thumbRadius plus 3dp. It also serves as the default centerTolerance, so
        // the centre snap zone matches the halo size unless set.
        sidePadding = thumbRadius + DensityUtil.dpToPx(context, 3);
        centerTolerance = (int) attributes.getDimension(Styleable.CENTER_TOLERANCE, sidePadding);
        backgroundColor = attributes.getInt(Styleable.BACKGROUND_COLOR, Color.GRAY);
        progressColor = attributes.getInt(Styleable.PROGRESS_COLOR, Color.BLUE);
        accentColor = attributes.getInt(Styleable.ACCENT_COLOR, Color.BLUE);
        accentColorTranslucent = ColorUtils.setAlphaComponent(accentColor, 0x80);
        showValue = attributes.getBoolean(Styleable.SHOW_VALUE, false);
        bubbleColor = attributes.getColor(Styleable.BUBBLE_COLOR, Color.TRANSPARENT);
        bubbleTextColor = attributes.getColor(Styleable.BUBBLE_TEXT_COLOR, Color.WHITE);
        // Both bubble colours start fully transparent. Only the animator raises their alpha, so
        // nothing shows until the first drag.
        bubbleColor = ColorUtils.setAlphaComponent(bubbleColor, 0);
        bubbleTextColor = ColorUtils.setAlphaComponent(bubbleTextColor, 0);
        icon = attributes.getDrawable(Styleable.ICON);
        attributes.recycle();
        // The disabled colour is taken from the theme once, at construction.
        disabledColor = ThemeApplier.getInstance().defaultTextColor();
        // 初始化背景轨道
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(backgroundColor);
        backgroundDrawable.setCornerRadius(cornerRadius);
        // 初始化进度条
        progressDrawable = new GradientDrawable();
        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(progressColor);
        progressDrawable.setCornerRadius(cornerRadius);
        // The halo paint exists only for a positive haloRadius, and drawProgress checks both
        // conditions.
        if (haloRadius > 0) {
            haloPaint = new Paint();
            haloPaint.setAntiAlias(true);
            haloPaint.setStyle(Paint.Style.FILL);
            haloPaint.setColor(progressColor);
        }
        if (showValue) {
            bubblePaint = new Paint();
            bubblePaint.setTextSize(DensityUtil.spToPx(context, 12));
            bubblePaint.setTextAlign(Paint.Align.CENTER);
            bubblePaint.setColor(Color.CYAN);
            bubblePaint.setAntiAlias(true);
            textBounds = new Rect();
            // The animator runs from 0 to 255. Each frame becomes the alpha of both bubble
            // colours.
            colorAnimator = ValueAnimator.ofInt(0, 255);
            colorAnimator.addUpdateListener(this);
            bubbleRadius = DensityUtil.dpToPx(context, 14);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // dragging is compared before and after the base class handles the event, so the animation
        // starts or reverses only when a drag begins or ends. The animator exists only when
        // showValue is set, which the check guards.
        boolean wasDragging = dragging;
        boolean handled = super.onTouchEvent(event);
        // The value bubble fades in when a drag starts and out when it ends.
        if (showValue && wasDragging != dragging) {
            if (dragging) {
                colorAnimator.start();
            } else {
                colorAnimator.reverse();
            }
        }
        return handled;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha is rewritten in place on each frame, so a reverse fades out from whatever value
        // was last reached.
        int alpha = (Integer) animation.getAnimatedValue();
        // 只修改透明度通道，保持 RGB 不变
        bubbleTextColor = Color.argb(alpha,
                Color.red(bubbleTextColor),
                Color.green(bubbleTextColor),
                Color.blue(bubbleTextColor));
        bubbleColor = Color.argb(alpha, Color.red(bubbleColor), Color.green(bubbleColor), Color.blue(bubbleColor));
        if (!isPressed()) {
            invalidate();
        }
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (showValue) {
            drawValueBubble(canvas);
        }
    }

    private void drawValueBubble(Canvas canvas) {
        // 绘制数值气泡
        String value = String.valueOf(progress);
        // The text bounds give the glyph height. Half of it shifts the baseline down so the number
        // sits about the circle centre.
        bubblePaint.getTextBounds(value, 0, value.length(), textBounds);
        // 调整气泡圆心位置
        bubblePaint.setColor(bubbleColor);
        float centerX = thumbRect.centerX();
        // A negative y puts the circle above the view's top edge, with its bottom touching y 0.
        float centerY = -bubbleRadius;
        canvas.drawCircle(centerX, centerY, bubbleRadius, bubblePaint);
        // 绘制数字
        bubblePaint.setColor(bubbleTextColor);
        canvas.drawText(value, centerX, centerY + textBounds.height() / 2f, bubblePaint);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        backgroundDrawable.draw(canvas);
    }

    @Override
    protected void drawProgress(Canvas canvas) {
        // In two-way mode the fill has square corners and spans between the track centre and the
        // thumb position.
        if (doubleOrientation) {
            progressDrawable.setCornerRadius(0);
            if (haloPaint != null && haloRadius > 0) {
                canvas.drawCircle(trackRect.centerX(), trackRect.centerY(), haloRadius, haloPaint);
            }
            // 如果当前进度在中心点右侧（进度 > 最大值的一半）
            if (progress > max / 2) {
                if (reversed) {
                    // 根据进度的比例计算绘制区域的左边界
                    int left = (int) (trackRect.right - (progress * 1f / max) * trackRect.width());
                    progressDrawable.setBounds(left, trackRect.top, trackRect.centerX(), trackRect.bottom);
                } else {
                    progressDrawable.setBounds(trackRect.centerX(), trackRect.top, (int) (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.bottom);
                }
            } else {
                // With max 100 and progress 50, both ends are 250, so the fill has zero width.
                if (reversed) {
                    int right = (int) (trackRect.right - (progress * 1f / max) * trackRect.width());
                    progressDrawable.setBounds(trackRect.centerX(), trackRect.top, right, trackRect.bottom);
                } else {
                    progressDrawable.setBounds((int) (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.centerX(), trackRect.bottom);
                }
            }
        } else {
            // Single-direction fill runs from the start edge to the thumb position with rounded
            // corners. The start edge is the right end when reversed.
            progressDrawable.setCornerRadius(cornerRadius);
            if (reversed) {
                progressDrawable.setBounds((int) (trackRect.right - (progress * 1f / max) * trackRect.width()), trackRect.top, trackRect.right, trackRect.bottom);
            } else {
                progressDrawable.setBounds(trackRect.left, trackRect.top, (int) (trackRect.left + (progress * 1f / max) * trackRect.width()), trackRect.bottom);
            }
        }
        progressDrawable.draw(canvas);
    }

    /**
     * 在滑块位置绘制旋转 90 度的图标
     */
    @Override
    protected void drawIcon(Canvas canvas) {
        if (icon != null) {
            // save and restore keep the rotation confined to the icon.
            canvas.save();
            // 确保在滑块中心旋转
            canvas.rotate(90, thumbRect.left + thumbRect.width() / 2f, thumbRect.top + thumbRect.height() / 2f);
            // The icon takes the thumb square, so its side is twice thumbRadius.
            icon.setBounds(thumbRect);
            icon.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The background track changes only with layout, so its bounds are set here. The fill's
        // bounds are recomputed on every draw.
        backgroundDrawable.setBounds(trackRect);
        // progressDrawable在绘制时更新位置
    }

    /**
     * The background keeps the same colour in both states; only the fill, halo colour and icon
     * state change. The base class reads isEnabled on touch, so a disabled bar ignores drags and
     * only shows tips.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        backgroundDrawable.setColor(backgroundColor);
        if (enabled) {
            progressDrawable.setColor(progressColor);
            if (icon != null) {
                icon.setState(ColorStates.ENABLED);
            }
            if (haloPaint != null) {
                haloPaint.setColor(progressColor);
            }
        } else {
            progressDrawable.setColor(disabledColor);
            if (icon != null) {
                icon.setState(ColorStates.STATE_DISABLED);
            }
            if (haloPaint != null) {
                haloPaint.setColor(disabledColor);
            }
        }
        invalidate();
    }
}
