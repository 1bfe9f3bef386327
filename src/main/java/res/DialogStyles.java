package res;

import audio.volume.booster.sound.equalizer.R;

/** Window themes of the rate and progress dialogs. */
public final class DialogStyles {
    public static final int rateStyle = R.style.RateDialogStyle;
    public static final int progressStyle = R.style.ProgressDialogStyle;
}
