package prefs;

import util.Preferences;

/**
 * Dialog settings, stored in the app's settings (Preferences).
 */
public class AppPrefs {
    private static final AppPrefs instance = new AppPrefs();

    public static AppPrefs getInstance() {
        return instance;
    }

    public void putInt(int value, String key) {
        Preferences.getInstance().putInt(key, value);
    }

    public int getInt(String key, int defValue) {
        return Preferences.getInstance().getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        Preferences.getInstance().putBoolean(key, value);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return Preferences.getInstance().getBoolean(key, defValue);
    }

    /** The ad consent options the user chose, read by the ad setup. */
    public static boolean getPrimaryOption() {
        return instance.getBoolean("ad_primary_option", false);
    }

    public static boolean getSecondaryOption() {
        return instance.getBoolean("ad_secondary_option", false);
    }
}
