package screen;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.graphics.ColorUtils;

import java.util.List;

import audio.volume.booster.sound.equalizer.R;

/**
 * Screen helpers: orientation, dp conversion, dialog width and system-bar setup.
 */
public final class DpUtils {

    /**
     * Time of the last accepted click, for isClickAllowed.
     */
    private static long lastClickTime;

    private DpUtils() {
    }

    public static boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * A color counts as light when its luminance is at least one half; 0 (transparent black) is dark.
     */
    public static boolean isLightColor(int color) {
        return Color.alpha(color) != 0 && ColorUtils.calculateLuminance(color) >= 0.5d;
    }

    /**
     * Centered dialogs take 90% of the screen width in portrait and 60% in landscape.
     */
    public static int computeDialogWidth(Context context, Configuration configuration) {
        float density = context.getResources().getDisplayMetrics().density;
        int widthPx = (int) (configuration.screenWidthDp * density);
        if (widthPx <= 0) {
            widthPx = context.getResources().getDisplayMetrics().widthPixels;
        }
        return (int) (widthPx * (isLandscape(configuration) ? 0.6f : 0.9f));
    }

    /**
     * Lets the window draw behind transparent system bars, with dark bar icons when lightBars is
     * set, the whole screen taken when fullScreen is set, and the given window flags added.
     */
    public static void applySystemBars(Window window, boolean lightBars, boolean drawBackground, boolean fullScreen, int flags) {
        if (drawBackground) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (fullScreen) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (lightBars) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            }
        }
        window.getDecorView().setSystemUiVisibility(visibility);
        if (flags != 0) {
            window.addFlags(flags);
        }
    }

    /**
     * Text colors for a choice label: the accent color when selected or pressed, else the normal one.
     */
    public static ColorStateList mixColor(int normalColor, int accentColor) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{accentColor, accentColor, normalColor});
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(dpToPx(context, dp));
    }

    public static boolean isLandscape(Context context) {
        return isLandscape(context.getResources().getConfiguration());
    }

    /** Whether the device runs the given API level or a newer one. */
    public static boolean isSdkAtLeast(int sdk) {
        return android.os.Build.VERSION.SDK_INT >= sdk;
    }

    /** Whether the layout direction of the context's configuration is right-to-left. */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == android.view.View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Tablets are screens whose smallest width is at least 600dp.
     */
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * Refuses a click that follows the last accepted one within 500 ms, so a double tap opens
     * one dialog only.
     */
    public static boolean isClickAllowed() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < 500L) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showSoftInput(View view, Context context) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view, Context context) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view, Context context) {
        hideSoftInput(view, context);
    }

    public static GradientDrawable createRoundDrawable(int radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    /**
     * Height of a list of the given items: their count clamped to 1..7 rows of
     * item_music_player_height each.
     */
    public static int sizeOf(Context context, List<?> items) {
        int rows = Math.max(1, Math.min(7, items == null ? 0 : items.size()));
        return rows * context.getResources().getDimensionPixelSize(R.dimen.item_music_player_height);
    }

    /**
     * Display metrics of the screen; real is true for the full physical size including system bars.
     */
    public static DisplayMetrics getDisplayMetrics(Context context, boolean real) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (real) {
            wm.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            wm.getDefaultDisplay().getMetrics(metrics);
        }
        return metrics;
    }

    public static int getScreenHeight(Context context, boolean real) {
        return getDisplayMetrics(context, real).heightPixels;
    }

    public static float sp2px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * A rounded fill of the given colour that shows a ripple of rippleColor when touched.
     */
    public static android.graphics.drawable.Drawable createRippleDrawable(float radius, int color, int rippleColor) {
        GradientDrawable content = new GradientDrawable();
        content.setCornerRadius(radius);
        content.setColor(color);
        GradientDrawable mask = new GradientDrawable();
        mask.setCornerRadius(radius);
        mask.setColor(Color.WHITE);
        return new android.graphics.drawable.RippleDrawable(ColorStateList.valueOf(rippleColor), content, mask);
    }

    /**
     * A plain background: normalColor at rest, pressedColor while pressed.
     */
    public static android.graphics.drawable.Drawable createStateDrawable(int normalColor, int pressedColor) {
        android.graphics.drawable.StateListDrawable drawable = new android.graphics.drawable.StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new android.graphics.drawable.ColorDrawable(pressedColor));
        drawable.addState(new int[]{}, new android.graphics.drawable.ColorDrawable(normalColor));
        return drawable;
    }

    /**
     * A card background with rounded corners, shading from startColor at the top to endColor.
     */
    public static GradientDrawable createRoundBackground(int radius, int startColor, int endColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{startColor, endColor});
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Tint colours for an arrow: color while enabled, disabledColor while disabled.
     */
    public static ColorStateList blendColor(int color, int disabledColor) {
        return new ColorStateList(new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{disabledColor, color});
    }

    /**
     * Starts the activity; returns false when no activity can handle the intent.
     */
    public static boolean startActivitySafely(Context context, android.content.Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean openUrl(Context context, String url) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return startActivitySafely(context, intent);
    }

    public static void showKeyboard(View view, Context context) {
        showSoftInput(view, context);
    }

    public static void closeQuietly(android.database.Cursor cursor) {
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** Returns the flags with the given bits set. */
    public static int addFlag(int flags, int bits) {
        return flags | bits;
    }

    /** True when the device maker is the given one (case ignored). */
    public static boolean isManufacturer(String name) {
        return name.equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** Gives the view the status bar's height, so content below it clears the bar. */
    public static void fitStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
            view.setLayoutParams(params);
        }
    }
}
