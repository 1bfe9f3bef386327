/*
 * A singleton over one private SharedPreferences file, created on first use from AppContext's
 * context. Its typed getters and setters each read or write a single key.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import utils.AppContext;

/**
 * The app's settings, kept in the same preference file as EqualizerPreferences.
 */
public class Preferences {
    private static Preferences instance;
    private final SharedPreferences prefs;

    private Preferences(Context context) {
        prefs = context.getSharedPreferences("equalizer_preference", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized, so two threads asking at the same time on first use cannot create two
     * instances.
     */
    public static synchronized Preferences getInstance() {
        if (instance == null) {
            instance = new Preferences(AppContext.getInstance().getContext());
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply() updates the in-memory values at once and writes the file in the background. A
        // read right after sees the new value, but a crash before the write can lose it.
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void setFloatingBoosterEnabled(boolean enabled) {
        // Stored under the key preference_floating_booster.
        putBoolean("preference_floating_booster", enabled);
    }

    /**
     * Package of the music player chosen in the player list; null until one is chosen.
     */
    public String getMusicPlayerPackage() {
        return prefs.getString("preference_music_player_package", null);
    }

    public void setMusicPlayerPackage(String packageName) {
        prefs.edit().putString("preference_music_player_package", packageName).apply();
    }
}
