package config;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * Access to the music files: the runtime permission that grants it on this system, and the app
 * settings page as the way to grant it when it cannot be asked for.
 */
public class StoragePermissionConfig {
    public static final String permission = Build.VERSION.SDK_INT >= 33
            ? "android.permission.READ_MEDIA_AUDIO" : Manifest.permission.READ_EXTERNAL_STORAGE;

    private static final StoragePermissionConfig instance = new StoragePermissionConfig();

    public static StoragePermissionConfig getInstance() {
        return instance;
    }

    /** 0 when access is granted, 1 when it is not. */
    public int getStatus(Context context) {
        if (permission == null) {
            return 0;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ? 0 : 1;
    }

    /** Opens this app's page in system settings, for a result under requestCode. */
    public void openSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception ignored) {
            // no settings screen on this device
        }
    }
}
