package h4;

import app.equalizer.ui.EqualizerPreferences;
import app.theme.ThemeApplier;

/** Read access to the app's settings (the equalizer preferences) for the notification. */
public class SettingManager {
  private static final SettingManager instance = new SettingManager();

  public static SettingManager getInstance() {
    return instance;
  }

  public int getInt(String key, int defValue) {
    return EqualizerPreferences.getInstance().getInt(key, defValue);
  }

  public boolean isDarkTheme() {
    return ThemeApplier.getInstance().getTheme().isDarkTheme();
  }
}
