package res;

import audio.volume.booster.sound.equalizer.R;

/** Layouts of the rate and progress dialogs. */
public final class DialogLayouts {
    public static final int rateDialog = R.layout.dialog_rate;
    public static final int progressPortrait = R.layout.dialog_progress;
    public static final int progressLandscape = R.layout.dialog_progress_land;
}
