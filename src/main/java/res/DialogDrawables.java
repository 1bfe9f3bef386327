package res;

import audio.volume.booster.sound.equalizer.R;

/** Window backgrounds of the rate dialog for dark and light themes. */
public final class DialogDrawables {
    public static final int backgroundDark = R.drawable.rate_dialog_bg_dark;
    public static final int backgroundLight = R.drawable.rate_dialog_bg_light;
}
