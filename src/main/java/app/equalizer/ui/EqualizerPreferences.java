/*
 * Singleton over BasePreferences, created with the name "equalizer_preference", with typed getters
 * and setters for the equalizer settings. Each setting maps to one key string, either through a
 * private key method or written inline in both its getter and setter. Each getter supplies the
 * value returned when nothing is stored.
 */
package app.equalizer.ui;

import prefs.BasePreferences;

/**
 * SharedPreferences of the equalizer.
 */
public class EqualizerPreferences extends BasePreferences {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile EqualizerPreferences instance;

    public static EqualizerPreferences getInstance() {
        if (instance == null) {
            synchronized (EqualizerPreferences.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from creating two instances.
                if (instance == null)
                    instance = new EqualizerPreferences();
            }
        }
        return instance;
    }

    private EqualizerPreferences() {
        super("equalizer_preference");
    }

    /**
     * Each key method is shared by its getter and setter, so both always use the same key string.
     */
    private String allowedAppsKey() {
        return "preference_allowed_apps";
    }

    private String degreesSpeedKey() {
        return "preference_degrees_speed";
    }

    private String firstClickMaxVolumeKey() {
        return "preference_first_click_max_volume";
    }

    private String firstPermissionsKey() {
        return "preference_first_permissions";
    }

    private String firstThemeEnabledKey() {
        return "preference_first_theme_enable";
    }

    private String lastSourceMusicPlayKey() {
        return "preference_last_source_music_play";
    }

    private String lightingEnableKey() {
        return "preference_lighting_enable";
    }

    private String notifyStyleKey() {
        return "preference_notify_style";
    }

    private String presetEdgePositionKey() {
        return "preference_preset_edge_position";
    }

    private String rotateOrientationKey() {
        return "preference_rotate_orientation";
    }

    private String runSpeedKey() {
        return "preference_run_speed";
    }

    private String tabIndexKey() {
        return "preference_tab_index";
    }

    private String themeTypeKey() {
        return "preference_theme_type";
    }

    private String unlinkRadiusKey() {
        return "preference_unlink_radius";
    }

    private String usePresetEdgeKey() {
        return "preference_use_preset_edge";
    }

    public boolean isLightingEnabled() {
        // Lighting reads as on until false is stored.
        return getBoolean(lightingEnableKey(), true);
    }

    public int getNotificationAccessTryCount() {
        // The same literal key is used by setNotificationAccessTryCount and
        // resetNotificationAccessTryCount.
        return getInt("preference_notification_access_try_count", 0);
    }

    public int getNotifyStyle() {
        return getInt(notifyStyleKey(), 0);
    }

    public int getPresetEdgePosition() {
        return getInt(presetEdgePositionKey(), 0);
    }

    public boolean isRotateOrientation() {
        return getBoolean(rotateOrientationKey(), true);
    }

    public float getRunSpeed() {
        // The default run speed is 0.3 when nothing is stored.
        return getFloat(runSpeedKey(), 0.3f);
    }

    public int getTabIndex() {
        return getInt(tabIndexKey(), 0);
    }

    public String getThemeType() {
        // Falls back to "theme_01", the first id that ThemeIcons tests for.
        return getString(themeTypeKey(), "theme_01");
    }

    public boolean isUnlinkRadiusEnabled() {
        // Off unless true has been stored.
        return getBoolean(unlinkRadiusKey(), false);
    }

    /** True once the user edited the edge colours; false means the default colours are in use. */
    public boolean isCustomColor() {
        return getBoolean("preference_custom_color", false);
    }

    public void setCustomColor(boolean value) {
        putBoolean("preference_custom_color", value);
    }

    public boolean isUsePresetEdge() {
        // Preset edges are off until setUsePresetEdge(true) is stored.
        return getBoolean(usePresetEdgeKey(), false);
    }

    public boolean isFirstClickMaxVolume() {
        // Reads true until setFirstClickMaxVolume(false) is stored.
        return getBoolean(firstClickMaxVolumeKey(), true);
    }

    public boolean isFirstPermissions() {
        // Reads true until setFirstPermissions(false) stores false.
        return getBoolean(firstPermissionsKey(), true);
    }

    public void resetNotificationAccessTryCount() {
        // Removes the key instead of writing 0; the getter then returns its default of 0.
        remove("preference_notification_access_try_count");
    }

    public void setAllowedApps(boolean value) {
        putBoolean(allowedAppsKey(), value);
    }

    public void setDegreesSpeed(float speed) {
        putFloat(degreesSpeedKey(), speed);
    }

    public void setFirstClickMaxVolume(boolean value) {
        putBoolean(firstClickMaxVolumeKey(), value);
    }

    public void setFirstPermissions(boolean value) {
        putBoolean(firstPermissionsKey(), value);
    }

    public void setFirstThemeEnabled(boolean value) {
        putBoolean(firstThemeEnabledKey(), value);
    }

    public void setLastSourceMusicPlay(String musicName) {
        putString(lastSourceMusicPlayKey(), musicName);
    }

    public void setLightingEnabled(boolean value) {
        putBoolean(lightingEnableKey(), value);
    }

    public void setNotificationAccessTryCount(int count) {
        putInt("preference_notification_access_try_count", count);
    }

    public void setNotifyStyle(int style) {
        putInt(notifyStyleKey(), style);
    }

    public void setPresetEdgePosition(int position) {
        putInt(presetEdgePositionKey(), position);
    }

    public void setRotateOrientation(boolean value) {
        putBoolean(rotateOrientationKey(), value);
    }

    public void setRunSpeed(float speed) {
        putFloat(runSpeedKey(), speed);
    }

    public void setTabIndex(int index) {
        putInt(tabIndexKey(), index);
    }

    public void setThemeType(String value) {
        putString(themeTypeKey(), value);
    }

    public void setUnlinkRadius(boolean value) {
        putBoolean(unlinkRadiusKey(), value);
    }

    public void setUsePresetEdge(boolean value) {
        putBoolean(usePresetEdgeKey(), value);
    }

    public boolean isAllowedApps() {
        // False unless setAllowedApps stored true.
        return getBoolean(allowedAppsKey(), false);
    }

    public float getDegreesSpeed() {
        // The degree speed defaults to 0.34, apart from the run speed's 0.3.
        return getFloat(degreesSpeedKey(), 0.34f);
    }

    /** Whether the effects stay on after the service ends; off unless stored. */
    public boolean isEffectKept() {
        return getBoolean("preference_keep_effect", false);
    }

    public boolean isFirstThemeEnabled() {
        // Reads true until setFirstThemeEnabled stores false.
        return getBoolean(firstThemeEnabledKey(), true);
    }

    public String getLastSourceMusicPlay() {
        // Returns null when no name has been stored, so callers must handle null.
        return getString(lastSourceMusicPlayKey(), null);
    }
}
