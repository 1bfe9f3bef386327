package x3;

import android.graphics.Color;

import app.theme.ThemeApplier;
import audio.volume.booster.sound.equalizer.R;

/** Icons and colours of the notification's toggle and volume items. */
public class EqualizerData {
  /** Index 0: off, index 1: on. */
  public int[] getToggleIcons() {
    return new int[] {R.drawable.notification_toggle_off, R.drawable.notification_toggle_on};
  }

  /** Index 0: normal item background, index 1: the selected one. */
  public int[] getVolumeBgIcons() {
    return new int[] {R.drawable.notification_volume_item_bg, R.drawable.notification_volume_item_bg_selected};
  }

  /** Label colour of the volume items, readable on the theme's notification layout. */
  public int getVolumeTextColor() {
    return ThemeApplier.getInstance().getTheme().isDarkTheme() ? Color.WHITE : Color.DKGRAY;
  }
}
