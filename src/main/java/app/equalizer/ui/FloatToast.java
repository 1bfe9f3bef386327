/*
 * Adds an inflated toast layout straight into the activity's content view and removes it after a
 * delay posted on the main-thread handler. Callers set text and position with showText, then call
 * show, then one of the scheduleHide methods. hideRunnable, shown and offsetY are shared across
 * these calls, so show adds the view only once until the hide runnable removes it.
 */
package app.equalizer.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import app.theme.ThemeApplier;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import utils.MainThreadHandler;

/**
 * Shows a small text toast on top of the activity content.
 */
public class FloatToast {
    private Activity activity;
    private View toastView;
    private ViewGroup container;

    private boolean shown = false;
    private int offsetY;

    /**
     * Pixel sizes, converted from dp once in the constructor.
     */
    private final int toastWidth;
    private final int toastHeight;
    private final int cornerRadius;

    public FloatToast(Activity activity) {
        this.activity = activity;
        container = activity.findViewById(android.R.id.content);
        toastView = activity.getLayoutInflater().inflate(R.layout.layout_my_toast, null);
        toastWidth = DensityUtil.dipToPx(activity, 100f);
        toastHeight = DensityUtil.dipToPx(activity, 60f);
        cornerRadius = DensityUtil.dipToPx(activity, 8f);
    }

    /**
     * Removing the view and clearing shown together let the next show add it again. A failed
     * removal is printed, not thrown.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                container.removeView(toastView);
                shown = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void scheduleHideShort() {
        // Cancelling the pending hide first means only the latest schedule counts: 200 ms here,
        // 3000 ms in scheduleHideLong.
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 200L);
    }

    public void scheduleHideLong() {
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        MainThreadHandler.getInstance().postDelayed(hideRunnable, 3000L);
    }

    public void showText(String text, int x, int y) {
        // The toast's top sits one toast height above y. At density 3 the 60 dp height is 180 px,
        // so y = 400 gives offsetY 220.
        this.offsetY = y - toastHeight;
        TextView tv = toastView.findViewById(R.id.txtToast);
        // Before layout the text view's width is 0 and x is ignored. After layout the view's left
        // edge moves to x minus half the dp-based toast width.
        if (tv.getWidth() != 0) {
            tv.setX(x - toastWidth / 2.0F);
        }

        boolean isDarkTheme = ThemeApplier.getInstance().getTheme().isDarkTheme();
        tv.setBackground(DrawableUtils.createRoundedDrawable(cornerRadius, isDarkTheme ? 0x26000000 : 0x40000000));

        tv.setText(text);
    }

    public void setTextColor(int color) {
        TextView tv = toastView.findViewById(R.id.txtToast);
        tv.setTextColor(color);
    }

    public void show() {
        // A pending hide is cancelled even when the toast is already shown, which keeps it on
        // screen.
        MainThreadHandler.getInstance().removeCallbacks(hideRunnable);
        if (!shown) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(toastView, lp);
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toastView.getLayoutParams();
            // The margin from the latest showText is applied only when the view is added. A
            // showText while the toast is shown does not move it.
            if (mlp.topMargin != offsetY) {
                mlp.topMargin = offsetY;
                toastView.setLayoutParams(mlp);
            }
            shown = true;
        }
    }
}
