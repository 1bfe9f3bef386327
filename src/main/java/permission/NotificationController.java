/*
 * Checks and opens the settings for the app's special permissions, keyed by NotificationInfo type.
 * Type 2 goes through the overlay permission helpers, and any other type is treated as
 * notifications. check returns a NotificationInfo carrying the result, while both request methods
 * send the user to the matching system screen. The requestCode variant always targets notification
 * settings.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.equalizer.ui.OverlayPermission;

/**
 * Checks and requests the app's special permissions (see NotificationInfo for the types).
 */
public class NotificationController {
    private static final NotificationController instance = new NotificationController();

    public static NotificationController getInstance() {
        return instance;
    }

    public NotificationInfo check(Context context, int type) {
        boolean granted;
        // Every type other than 2, for example 32, is answered by whether notifications are
        // enabled for this app.
        if (type == 2) {
            granted = OverlayPermission.checkOverlayPermission(context);
        } else {
            granted = NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return NotificationInfo.checked(type, granted);
    }

    /**
     * Opens the system screen where the user grants the permission.
     */
    public void request(Activity activity, NotificationInfo info) {
        if (info.type == 2) {
            OverlayPermission.requestOverlayPermission(activity);
        } else {
            activity.startActivity(notificationSettings(activity));
        }
    }

    /**
     * Opens the notification settings screen for a result under requestCode.
     */
    public void request(Activity activity, int requestCode) {
        activity.startActivityForResult(notificationSettings(activity), requestCode);
    }

    private static Intent notificationSettings(Context context) {
        Intent intent;
        // From Android 8.0 there is a per-app notification settings screen; older versions fall
        // back to the app details screen, addressed by a package: uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        }
        return intent;
    }
}
