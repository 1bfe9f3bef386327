/*
 * Wraps one named private SharedPreferences file with typed getters and putters. The file is
 * looked up on first access, so constructing a subclass does not touch the app context.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import utils.AppContext;

/**
 * A named SharedPreferences file of the app, opened on first use.
 */
public class BasePreferences {
    private final String name;
    private SharedPreferences prefs;

    protected BasePreferences(String name) {
        this.name = name;
    }

    /**
     * Fetches the file once and reuses the cached instance on every later call.
     */
    private SharedPreferences prefs() {
        if (prefs == null) {
            prefs = AppContext.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    /**
     * Every put goes through apply(), which updates memory at once and writes to disk in the
     * background, so no write reports a failure to its caller.
     */
    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public float getFloat(String key, float defValue) {
        return prefs().getFloat(key, defValue);
    }

    public void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }

    /**
     * As with the other getters, defValue is returned when the key has not been stored.
     */
    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
