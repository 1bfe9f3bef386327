package res;

import audio.volume.booster.sound.equalizer.R;

/** Text and accent colours of the rate dialog for dark and light themes. */
public final class ThemeColors {
    public static final int titleDark = R.color.rate_title_dark;
    public static final int titleLight = R.color.rate_title_light;
    public static final int messageDark = R.color.rate_message_dark;
    public static final int messageLight = R.color.rate_message_light;
    public static final int accentDark = R.color.rate_accent_dark;
    public static final int accentLight = R.color.rate_accent_light;
}
