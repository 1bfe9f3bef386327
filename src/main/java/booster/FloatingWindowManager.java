/*
 * Keeps one floating text window over other apps in step with a preference and the overlay
 * permission, and shows the latest volume and boost in it as percentages. refresh adds or removes
 * the window to match; updateValues stores the two levels and redraws the text whenever a window
 * exists. Values set while no window is shown are still kept, so the window shows them as soon as
 * refresh adds it.
 */
package booster;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import app.equalizer.ui.OverlayPermission;

import util.Preferences;
import utils.AppContext;

/**
 * The floating booster: a small window over other apps that shows the volume and the boost. It is
 * shown while preference_floating_booster is on and the overlay permission is granted.
 */
public class FloatingWindowManager {
    private static final FloatingWindowManager instance = new FloatingWindowManager();
    /**
     * Null while nothing is shown; refresh uses it to tell whether a window was already added, so
     * repeated calls add at most one.
     */
    private TextView window;
    private float volume;
    private float amplifier;

    public static FloatingWindowManager getInstance() {
        return instance;
    }

    /** Shows or removes the window to match the preference and the permission. */
    public void refresh() {
        Context context = AppContext.getInstance().getContext();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        boolean show = Preferences.getInstance().getBoolean("preference_floating_booster", false)
                && OverlayPermission.checkOverlayPermission(context);
        // Only two cases act: show with no window adds one, and no show with a window removes it;
        // in the other two cases nothing changes.
        if (show && window == null) {
            window = new TextView(context);
            window.setBackgroundColor(0xCC212121);
            window.setTextColor(0xFFFFFFFF);
            window.setPadding(16, 8, 16, 8);
            // Wrap-content size, the overlay window type from API 26 and the older phone type
            // below it, and not focusable, so keys and the keyboard stay with the app underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = Gravity.TOP | Gravity.END;
            windowManager.addView(window, params);
            // Fills in the stored values at once, e.g. volume 0.5 and amplifier 1.5 show as 50 and
            // 150.
            updateText();
        } else if (!show && window != null) {
            windowManager.removeView(window);
            window = null;
        }
    }

    /** volume: 0..1 of the bar; amplifier: the boost, 1 = 100 %. */
    public void updateValues(float volume, float amplifier) {
        this.volume = volume;
        this.amplifier = amplifier;
        updateText();
    }

    private void updateText() {
        if (window != null) {
            window.setText(window.getContext().getString(R.string.floating_booster_values,
                    Math.round(volume * 100), Math.round(amplifier * 100)));
        }
    }
}
