package util;

import android.os.Build;

/** Detects Xiaomi's MIUI, whose notification and night-mode handling differ. */
public class MiuiUtils {
  public static boolean isMiui() {
    return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
  }

  public static boolean isMiuiRom() {
    return isMiui();
  }

  /** MIUI follows the system night mode from API 29. */
  public static boolean isNightModeSupported() {
    return !isMiui() || Build.VERSION.SDK_INT >= 29;
  }
}
