package permission;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Runtime permission requests; the result comes back to the activity under the request code.
 */
public class PermissionHelper {
    public static void request(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        request(activity, permissions, requestCode);
    }

    public static boolean shouldShowRationale(Activity activity, String permission) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }
}
