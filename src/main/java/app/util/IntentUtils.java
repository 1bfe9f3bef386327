package app.util;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

/**
 * Helpers for intents.
 */
public class IntentUtils {

    /**
     * Copies the extras of the source intent onto the target intent; nothing happens when the
     * source has none.
     */
    public static void copyExtras(Intent source, Intent target) {
        if (source == null || target == null || source.getExtras() == null) {
            return;
        }
        target.putExtras(source.getExtras());
    }

    /**
     * Puts the service in the foreground with the given notification; the type (a
     * ServiceInfo.FOREGROUND_SERVICE_TYPE_* value) is passed on from API 29.
     */
    public static void showForeground(Service service, int id, Notification notification, int type) {
        if (Build.VERSION.SDK_INT >= 29) {
            service.startForeground(id, notification, type);
        } else {
            service.startForeground(id, notification);
        }
    }

    /**
     * The colour of a colour resource in the context's theme.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
