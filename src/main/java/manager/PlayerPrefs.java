package manager;

import prefs.BasePreferences;

/** Preferences of the effect engine: chosen effect, band levels, bass, virtualizer, boost. */
public class PlayerPrefs extends BasePreferences {
    private static final PlayerPrefs INSTANCE = new PlayerPrefs();

    private PlayerPrefs() {
        super("player_prefs");
    }

    public static PlayerPrefs getInstance() {
        return INSTANCE;
    }

    /** The card shape of a ratio layout: height = width x ratio. */
    public static square.SquareRatio createSquareRatio(float ratio, int mode) {
        return new square.SquareRatio(ratio, mode);
    }
}
