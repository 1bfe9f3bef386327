package app.equalizer.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.ColorUtils;

import com.google.android.material.tabs.TabLayout;

import app.theme.ThemeApplier;
import dialog.DialogBuilder;

/** Screen-size checks, view tints and the system screens that the app opens. */
public final class AppIntents {

    private AppIntents() {
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static int smallestWidthDp(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /** Phones narrower than 360dp. */
    public static boolean isSmallScreen(Context context) {
        return smallestWidthDp(context) < 360;
    }

    public static boolean isCompactScreen(Context context) {
        return isSmallScreen(context);
    }

    /** 600dp and wider. */
    public static boolean isTablet(Context context) {
        return smallestWidthDp(context) >= 600;
    }

    /** 720dp and wider. */
    public static boolean isLargeTablet(Context context) {
        return smallestWidthDp(context) >= 720;
    }

    public static boolean isWideLayout(Context context) {
        return isTablet(context);
    }

    public static boolean isLargeLayout(Context context) {
        return isLargeTablet(context);
    }

    public static boolean needsExtraPadding(Context context) {
        return isTablet(context);
    }

    /** Whether the activity is in a state to show a full-height dialog. */
    public static boolean canHandle(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Thumb and track follow the checked state: the color when on, the off color otherwise. */
    public static void setSwitchColor(SwitchCompat view, int color, int offColor) {
        int[][] states = {{android.R.attr.state_checked}, {}};
        view.setThumbTintList(new ColorStateList(states, new int[]{color, offColor}));
        view.setTrackTintList(new ColorStateList(states, new int[]{ColorUtils.setAlphaComponent(color, 0x66),
                ColorUtils.setAlphaComponent(offColor, 0x66)}));
    }

    /** Puts the spacing between the tabs of the layout. */
    public static void setTabSpacing(TabLayout tabLayout, int spacing) {
        ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            View tab = strip.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            params.leftMargin = i == 0 ? 0 : spacing;
            tab.setLayoutParams(params);
        }
    }

    /** Opens the notification access settings; the result comes back with the request code. */
    public static void openNotificationAccessSettings(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void openForResult(Activity activity, int requestCode) {
        openNotificationAccessSettings(activity, requestCode);
    }

    /** Dialog parameters with the current theme's divider colour; the caller fills in the texts. */
    public static DialogBuilder.Params newDialogParams(Context context) {
        DialogBuilder.Params params = new DialogBuilder.Params();
        params.dividerColor = ThemeApplier.getInstance().getTheme().dividerColor();
        return params;
    }

    public static DialogBuilder.Params createDialogParams(Context context) {
        return newDialogParams(context);
    }
}
