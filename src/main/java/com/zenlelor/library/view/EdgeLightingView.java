/*
 * Draws a glowing border band: the ring between an outer and an inner rounded rectangle, filled
 * with a sweep gradient that turns around the view's centre. An optional black mask covers the
 * corners outside the outer outline, and an optional decoration drawable sits on the top edge.
 * Geometry starts from AppSettings values turned into pixels by EdgeConfig, and the speeds and
 * direction come from EqualizerPreferences. The geometry setters rebuild both paths at the current
 * size. A self-reposting Runnable advances the angle and the decoration phase; it runs while both
 * the view and its window are visible and stops reposting once the speed is 0.
 */
package com.zenlelor.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import app.equalizer.ui.EqualizerPreferences;
import common.equalizer.core.model.edge.EdgeConfig;
import common.equalizer.core.util.AppSettings;
import decorate.DecorateItem;
import effect.LightingBorderManager;
import lighting.ScreenEffectController;

import java.util.Arrays;

import s1.EdgeShape;
import s1.ShapeRepository;
import t1.DecorateDrawableHolder;

/**
 * 边缘灯条View
 *
 */
public class EdgeLightingView extends View {

	// 视图是否可见
	private boolean visible;
	// 窗口是否可见
	private boolean windowVisible;

	// 动画速度
	private float animationSpeed;
	/**
	 * Accumulated gradient angle, kept in 0..360 and handed to setDegrees each frame.
	 */
	private float rotation;
	private Runnable animationRunnable = new Runnable() {
		@Override
		public void run() {
			// Faster speeds post less often but turn further per frame: speed 0.5 gives 45 ms and
			// 0.5*1440/45 = 16 degrees, and speed 1 gives 60 ms and 24 degrees.
			int duration = (int) (30 + animationSpeed * 30);
			float speed = (animationSpeed * 360f * 4) / duration;
			// Adding 360 - speed steps backwards modulo 360: from 10 with step 16 the result is
			// (10+344)%360 = 354.
			rotation = (rotation + (clockwise ? speed : 360 - speed)) % 360;
			setDegrees(rotation);
			// A running decoration moves along the top edge by its own speed, wrapping round.
			runPhase = (runPhase + runSpeed * 0.05f) % 1f;
			// At speed 0 the loop ends here; setAnimationSpeed restarts it when the speed becomes
			// positive again.
			if (animationSpeed > 0) {
				postDelayed(this, duration);
			}
		}
	};

	/********** 路径相关 ************/
	private final Path glowPath = new Path();
	/**
	 * Filled even-odd with the full rectangle and the outer rounded rectangle, so only the slivers
	 * outside the rounded corners are painted.
	 */
	private final Path maskPath = new Path();
	/**
	 * Shared by gradient and mask; drawMask clears the shader and drawGradient sets it again, so
	 * each draw leaves the paint in a known state.
	 */
	private Paint paint;

	/**
	 * Band thickness in pixels; the inner rectangle is inset by this much on every side.
	 */
	private int edgeWidth;

	/**
	 * Corner radii in pixels for the inner and outer outlines, split between the top and bottom
	 * corners.
	 */
	private int inTopRadii;
	private int inDownRadii;
	private int outTopRadii;
	private int outDownRadii;
	private int[] gradientColors;
	private boolean drawMask = true;

	private final Matrix matrix = new Matrix();
	private SweepGradient sweepGradient;
	private float degrees;

	/********** 设置页的预览参数 ************/
	private EdgeShape shape;
	private boolean clockwise = true;
	/**
	 * 0 keeps the decoration centred; any other value moves it by runPhase.
	 */
	private int runMode;
	private float runSpeed;
	private DecorateDrawableHolder decorateDrawable;
	private float runPhase;

	public EdgeLightingView(Context context) {
		this(context, null);
	}

	public EdgeLightingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EdgeLightingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		if (Build.VERSION.SDK_INT < 21) {
			setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
		}

		// Each saved AppSettings value goes through EdgeConfig to become the pixel value used for
		// drawing.
		edgeWidth = EdgeConfig.getInstance().getEdgeWidth(AppSettings.getInstance().getEdgeWidth());
		inTopRadii = EdgeConfig.getInstance().getInTopRadii(AppSettings.getInstance().getInTopRadii());
		inDownRadii = EdgeConfig.getInstance().getInDownRadii(AppSettings.getInstance().getInDownRadii());
		outTopRadii = EdgeConfig.getInstance().getOutTopRadii(AppSettings.getInstance().getOutTopRadii());
		outDownRadii = EdgeConfig.getInstance().getOutDownRadii(AppSettings.getInstance().getOutDownRadii());

		// The speeds and the direction the lighting screen saved.
		animationSpeed = EqualizerPreferences.getInstance().getDegreesSpeed();
		clockwise = EqualizerPreferences.getInstance().isRotateOrientation();
		runSpeed = EqualizerPreferences.getInstance().getRunSpeed();
		gradientColors = EdgeConfig.getInstance().getGradientColors();

		visible = getVisibility() == VISIBLE;
	}

	/**
	 * 绘制渐变颜色
	 */
	private void drawGradient(Canvas canvas) {
		paint.setShader(getSweepGradient());
		canvas.drawPath(glowPath, paint);
	}

	private void drawMask(Canvas canvas) {
		paint.setShader(null);
		paint.setColor(Color.BLACK);
		canvas.drawPath(maskPath, paint);
	}

	private void updateAnimation() {
		if (windowVisible && visible) {
			startAnimation();
		} else {
			stopAnimation();
		}
	}

	/**
	 * 更新路径
	 */
	private void updatePath(int w, int h) {
		// Before layout the size is zero, so setters called early leave the paths empty until
		// onSizeChanged builds them.
		if (w <= 0 || h <= 0) {
			return;
		}
		RectF rect = new RectF(0, 0, w, h);
		Path outPath = new Path();
		outPath.addRect(rect, Path.Direction.CW);
		Path glowPath = new Path();
		float[] radii = new float[8];
		// addRoundRect takes x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so the first four values cover the top corners and the last four the bottom
		// ones.
		Arrays.fill(radii, 0, 4, outTopRadii); // 设置上两圆角
		Arrays.fill(radii, 4, 8, outDownRadii); // 设置下两圆角
		glowPath.addRoundRect(rect, radii, Path.Direction.CW);
		Path inPath = new Path();
		radii = new float[8];
		Arrays.fill(radii, 0, 4, inTopRadii);
		Arrays.fill(radii, 4, 8, inDownRadii);
		// For a 100x200 view with width 10 the inner rectangle becomes (10, 10, 90, 190).
		rect.set(edgeWidth, edgeWidth, w - edgeWidth, h - edgeWidth);
		inPath.addRoundRect(rect, radii, Path.Direction.CW);

		this.maskPath.reset();
		this.maskPath.addPath(outPath);
		this.maskPath.addPath(glowPath);
		this.maskPath.setFillType(Path.FillType.EVEN_ODD);

		// Outer and inner rounded rectangles under even-odd fill leave just the ring between them.
		this.glowPath.reset();
		this.glowPath.addPath(glowPath);
		this.glowPath.addPath(inPath);
		this.glowPath.setFillType(Path.FillType.EVEN_ODD);
	}

	private SweepGradient getSweepGradient() {
		// With no colours the glow is drawn without a shader, in whatever colour the paint holds.
		if (this.gradientColors == null) {
			return null;
		}
		int w = getWidth();
		int h = getHeight();
		// The gradient is built once, centered on the size at that moment. setGradientColor and a
		// new size clear it so it gets rebuilt. Rotation is applied through the local matrix on
		// every draw.
		if (sweepGradient == null) {
			sweepGradient = new SweepGradient(w / 2f, h / 2f, gradientColors, null);
		}
		matrix.reset();
		// Rotation about the centre is applied through the local matrix, so the cached gradient is
		// reused from frame to frame.
		matrix.postRotate(degrees, w / 2f, h / 2f);
		sweepGradient.setLocalMatrix(matrix);
		return sweepGradient;
	}

	/**
	 * 开启动画
	 */
	public void startAnimation() {
		// Removing first keeps repeated starts from queuing two loops, which would advance the
		// angle twice per frame.
		removeCallbacks(animationRunnable);
		post(animationRunnable);
	}

	/**
	 * 关闭动画
	 */
	public void stopAnimation() {
		removeCallbacks(animationRunnable);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawGradient(canvas);
		if (drawMask) {
			drawMask(canvas);
		}
		// The mask is painted over the gradient's corners and the decoration goes on top of both.
		drawDecoration(canvas);
	}

	/**
	 * The chosen border decoration on the top edge: centred while the run mode is none (0), else at
	 * the running position.
	 */
	private void drawDecoration(Canvas canvas) {
		Drawable drawable = decorateDrawable != null ? decorateDrawable.getDrawable() : null;
		if (drawable == null) {
			return;
		}
		// A square of twice the band width, at least 24 px: a band of 20 gives 40.
		int size = Math.max(edgeWidth * 2, 24);
		// On a 1080 px view with size 40 the centred position is 520; a runPhase of 0.25 gives
		// 260.
		int left = (int) ((getWidth() - size) * (runMode == 0 ? 0.5f : runPhase));
		drawable.setBounds(left, 0, left + size, size);
		drawable.draw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updatePath(w, h);
		// The gradient is centred on the size it was built for.
		sweepGradient = null;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// 可视化发生了变化立即通知
		this.visible = getVisibility() == VISIBLE;
		updateAnimation();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// 窗口可视化发生了变化立即通知，如Activity的隐藏和显示
		// false：隐藏，true：显示
		this.windowVisible = visibility == View.VISIBLE;
		updateAnimation();
	}

	/**
	 * 设置动画的速度
	 */
	public void setAnimationSpeed(float speed) {
		// 如果播放的速度为0, 则开启
		if (this.animationSpeed <= 0 && speed > 0) {
			this.animationSpeed = speed;
			updateAnimation();
		} else {
			this.animationSpeed = speed;
		}
	}

	/**
	 * 设置旋转的角度
	 */
	@Keep
	public void setDegrees(float degrees) {
		// Unchanged angles skip the redraw.
		if (this.degrees != degrees) {
			this.degrees = degrees;
			invalidate();
		}
	}

	/**
	 * 设置边缘灯条的厚度
	 */
	public void setEdgeWidth(int edgeWidth) {
		// Each geometry setter follows the same pattern: compare, rebuild both paths at the
		// current size, then redraw.
		if (this.edgeWidth != edgeWidth) {
			this.edgeWidth = edgeWidth;
			updatePath(getWidth(), getHeight());
			postInvalidate();
		}
	}

	/**
	 * 设置渐变色
	 */
	public void setGradientColor(int[] colors) {
		// Clears the cached gradient, which was built from the previous colours.
		this.gradientColors = colors;
		sweepGradient = null;
		invalidate();
	}

	/**
	 * 设置内径底边的圆角
	 */
	public void setInDownRadii(int inDownRadii) {
		if (this.inDownRadii != inDownRadii) {
			this.inDownRadii = inDownRadii;
			updatePath(getWidth(), getHeight());
			postInvalidate();
		}
	}

	/**
	 * 设置内径上边的圆角
	 */
	public void setInTopRadii(int inTopRadii) {
		if (this.inTopRadii != inTopRadii) {
			this.inTopRadii = inTopRadii;
			updatePath(getWidth(), getHeight());
			postInvalidate();
		}
	}

	/**
	 * Does not redraw; the new flag is used on the next draw.
	 */
	public void setIsDrawMask(boolean drawMask) {
		this.drawMask = drawMask;
	}

	/**
	 * 设置外径底边的圆角
	 */
	public void setOutDownRadii(int outDownRadii) {
		if (this.outDownRadii != outDownRadii) {
			this.outDownRadii = outDownRadii;
			updatePath(getWidth(), getHeight());
			postInvalidate();
		}
	}

	/**
	 * 设置外径上边的圆角
	 */
	public void setOutTopRadii(int outTopRadii) {
		if (this.outTopRadii != outTopRadii) {
			this.outTopRadii = outTopRadii;
			updatePath(getWidth(), getHeight());
			postInvalidate();
		}
	}

	public EdgeShape getShape() {
		return shape;
	}

	/**
	 * Shows the shape: its radii (inner and outer alike) and width are fractions 0..1 that
	 * EdgeConfig turns into pixels.
	 */
	public void setShape(EdgeShape shape) {
		this.shape = shape;
		if (shape == null) {
			return;
		}
		EdgeConfig config = EdgeConfig.getInstance();
		// Fractions become the 0..100 scale EdgeConfig takes, so a radius of 0.25 is passed as 25.
		// A null shape is stored and nothing else changes.
		int top = Math.round(shape.getRadiiTop() * 100);
		int bottom = Math.round(shape.getRadiiBottom() * 100);
		setOutTopRadii(config.getOutTopRadii(top));
		setInTopRadii(config.getInTopRadii(top));
		setOutDownRadii(config.getOutDownRadii(bottom));
		setInDownRadii(config.getInDownRadii(bottom));
		setEdgeWidth(config.getEdgeWidth(Math.round(shape.getWidth() * 100)));
		this.runMode = shape.getRunMode();
	}

	/** The rotation speed of the gradient, 0..1. */
	public void setDegreesSpeed(float speed) {
		setAnimationSpeed(speed);
	}

	/**
	 * Read by the animation loop on its next frame.
	 */
	public void setRotateOrientation(boolean clockwise) {
		this.clockwise = clockwise;
	}

	public void setRunMode(int runMode) {
		this.runMode = runMode;
		invalidate();
	}

	/**
	 * Read by the animation loop, which scales it by 0.05 per frame, so a speed of 1 crosses the
	 * top edge in 20 frames.
	 */
	public void setRunSpeed(float runSpeed) {
		this.runSpeed = runSpeed;
		invalidate();
	}

	/**
	 * Shows the lighting as the lighting screen saved it (shape, decoration; the speeds and the
	 * direction are read when the view is made), in the colours of ScreenEffectController, turning.
	 * The screen's preview and the lighting service's window both start this way.
	 */
	public void startSaved() {
		// The animation is started directly here, whatever the current visibility.
		setShape(ShapeRepository.loadShape());
		DecorateItem item = LightingBorderManager.findBorderById(EqualizerPreferences.getInstance().getInt("border_style_id", 1001));
		// 1001, the default, like a missing item, means no decoration.
		setDecorateDrawable(item == null || item.getId() == 1001 ? null : DecorateDrawableHolder.of(getContext(), item));
		ScreenEffectController.getInstance().register(this);
		startAnimation();
	}

	public void setDecorateDrawable(DecorateDrawableHolder holder) {
		this.decorateDrawable = holder;
		invalidate();
	}
}
