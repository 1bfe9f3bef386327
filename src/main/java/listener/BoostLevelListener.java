package listener;

import android.view.View;

import app.audio.EffectManager;

import com.zenlelor.library.dialog.DialogBoostMax;

import gain.BoostMaxSettings;

/**
 * A row of the boost-max sheet: saves its level as the new maximum, applies it to the running
 * boost, tells the sheet's helper and closes the sheet.
 */
public class BoostLevelListener implements View.OnClickListener {
    private final DialogBoostMax dialog;
    private final int level;

    public BoostLevelListener(DialogBoostMax dialog, int level) {
        this.dialog = dialog;
        this.level = level;
    }

    @Override
    public void onClick(View v) {
        BoostMaxSettings.setGain(level);
        EffectManager.getInstance().applyBoostMax(level);
        if (dialog.boostMaxHelper != null) {
            dialog.boostMaxHelper.onBoostMaxSelected(level);
        }
        dialog.dismissSafely();
    }
}
