package vibration;

import android.os.Vibrator;

import prefs.AppPrefs;

/**
 * Vibration feedback of the controls. The saved level (0 off, 1 weak, 2 strong) sets whether it
 * vibrates and the pulse length in customPattern; pattern is the sample buzz of the setting sheet.
 */
public class VibratorHelper {
    private static VibratorHelper instance;
    /**
     * Wait, pulse: the pulse length follows the saved level.
     */
    public static final long[] customPattern = {0L, 100L};
    public static final long[] pattern = {0L, 100L};
    public boolean enabled;
    public Vibrator vibrator;

    public static synchronized VibratorHelper getInstance() {
        if (instance == null) {
            instance = new VibratorHelper();
            int level = AppPrefs.getInstance().getInt("preference_vibration_setting", 1);
            instance.enabled = level > 0;
            customPattern[1] = level == 0 ? 0L : level == 1 ? 100L : 300L;
        }
        return instance;
    }

    /** Turns the control feedback on or off; on, the pulse follows the saved level. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        int level = AppPrefs.getInstance().getInt("preference_vibration_setting", 1);
        customPattern[1] = !enabled || level == 0 ? 0L : level == 1 ? 100L : 300L;
    }
}
