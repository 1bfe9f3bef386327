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
}
