package app.util;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/** Screen size and orientation from the configuration, and dialog widths derived from them. */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    public static boolean isLandscape(Configuration configuration) {
        return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return isLandscape(context.getResources().getConfiguration());
    }

    /** 600dp and wider. */
    public static boolean isTablet(Configuration configuration) {
        return configuration.smallestScreenWidthDp >= 600;
    }

    public static boolean isTablet(Context context) {
        return isTablet(context.getResources().getConfiguration());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** The ratio of the screen width. */
    public static int widthByRatio(Context context, float ratio) {
        return (int) (getScreenWidth(context) * ratio);
    }

    public static int getDialogWidth(Context context, float ratio) {
        return getConfigDialogWidth(context, context.getResources().getConfiguration(), ratio);
    }

    /** The ratio of the narrower screen side of the configuration, so that landscape dialogs keep the portrait width. */
    public static int getConfigDialogWidth(Context context, Configuration configuration, float ratio) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int widthDp = Math.min(configuration.screenWidthDp, configuration.screenHeightDp);
        return (int) (widthDp * metrics.density * ratio);
    }

    public static boolean hasNotificationManager(Context context) {
        return context.getSystemService(Context.NOTIFICATION_SERVICE) instanceof NotificationManager;
    }

    /** The app's config value saved under the key (the "config" preferences), 0 when none is set. */
    public static int getInt(String key) {
        Context context = utils.AppContext.getInstance().getContext();
        if (context == null) return 0;
        return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt(key, 0);
    }
}
