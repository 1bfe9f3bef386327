package gain;

import util.Preferences;

/**
 * The boost maximum chosen in the boost-max sheet, in dB of loudness gain at full boost; 0 means
 * automatic (the engine's own maximum).
 */
public class BoostMaxSettings {
    private static final String KEY = "preference_boost_max_gain";

    public static int getGain() {
        return Preferences.getInstance().getInt(KEY, 0);
    }

    public static void setGain(int gain) {
        Preferences.getInstance().putInt(KEY, gain);
    }
}
