package common.equalizer.core.util;

import prefs.BasePreferences;

/**
 * Stored edge lighting settings. Width and radii are percentages (0..100) of their range, which
 * EdgeConfig turns into pixels.
 */
public class AppSettings extends BasePreferences {
    private static AppSettings instance;

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null)
                    instance = new AppSettings();
            }
        }
        return instance;
    }

    private AppSettings() {
        super("edge_settings");
    }

    public int getEdgeWidth() {
        return getInt("edge_width", 30);
    }

    public int getInTopRadii() {
        return getInt("edge_in_top_radii", 50);
    }

    public int getInDownRadii() {
        return getInt("edge_in_down_radii", 50);
    }

    public int getOutTopRadii() {
        return getInt("edge_out_top_radii", 50);
    }

    public int getOutDownRadii() {
        return getInt("edge_out_down_radii", 50);
    }

    /** The play bar style chosen on the play bar screen (0 default, 1 name). */
    public int getPlayBarType() {
        return getInt("play_bar_type", 0);
    }

    public void setPlayBarType(int type) {
        putInt("play_bar_type", type);
    }
}
