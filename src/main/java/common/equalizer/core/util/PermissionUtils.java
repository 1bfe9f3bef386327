package common.equalizer.core.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import app.equalizer.ui.AppIntents;
import app.theme.ThemeApplier;

import com.lb.library.dialog.DialogUtils;

import screen.DpUtils;

/**
 * Notification access (read by the play bar to show the playing music) and the small screen
 * helpers the play bar screen needs.
 */
public class PermissionUtils {

    public static boolean isLandscape(Context context) {
        return DpUtils.isLandscape(context);
    }

    /** Dialog parameters with the current theme's divider colour; the caller fills in the texts. */
    public static DialogUtils.DialogParams createDialogParams(Context context) {
        DialogUtils.DialogParams params = new DialogUtils.DialogParams();
        params.dividerColor = ThemeApplier.getInstance().getTheme().dividerColor();
        return params;
    }

    /** Notification listeners exist from API 18 on; older devices need no access. */
    public static boolean needsPermission(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean hasPermission(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the notification access settings; the result comes back with the request code. */
    public static void requestPermission(Activity activity, int requestCode) {
        AppIntents.openNotificationAccessSettings(activity, requestCode);
    }
}
