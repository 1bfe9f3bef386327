package boost;

import gain.BoostMaxSettings;

/**
 * The boost maxima offered in the boost-max sheet, in dB; 0 is automatic.
 */
public class BoostMaxLevels {
    public static final int[] levels = {0, 3, 6, 9, 12, 15, 18, 21, 24};

    public static int getCurrentLevel() {
        return BoostMaxSettings.getGain();
    }
}
