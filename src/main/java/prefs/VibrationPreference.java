package prefs;

/**
 * The on/off face of the vibration setting (preference_vibration_setting: 0 off, 1 weak,
 * 2 strong). Turning it on from off gives the weak level; on keeps the level chosen.
 */
public class VibrationPreference {
    private static final String KEY = "preference_vibration_setting";

    public static boolean isEnabled() {
        return AppPrefs.getInstance().getInt(KEY, 1) > 0;
    }

    public static void setEnabled(boolean enabled) {
        if (!enabled) {
            AppPrefs.getInstance().putInt(0, KEY);
        } else if (!isEnabled()) {
            AppPrefs.getInstance().putInt(1, KEY);
        }
    }
}
