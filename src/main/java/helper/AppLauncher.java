package helper;

import android.app.Activity;

import util.Preferences;

/** Start-up bookkeeping of the welcome screen: counts the app's launches. */
public final class AppLauncher {
    private static final String KEY_LAUNCH_COUNT = "app_launch_count";

    private AppLauncher() {
    }

    public static void onLaunch(Activity activity) {
        Preferences preferences = Preferences.getInstance();
        preferences.putInt(KEY_LAUNCH_COUNT, preferences.getInt(KEY_LAUNCH_COUNT, 0) + 1);
    }
}
