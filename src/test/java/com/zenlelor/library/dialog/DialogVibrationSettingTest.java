/*
 * Shows DialogVibrationSetting over the main screen through showSafely and works its seek bar and
 * buttons through the dialog's fields. The saved level is read back from AppPrefs under
 * preference_vibration_setting, with 1 as the default when nothing is stored.
 */
package com.zenlelor.library.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.os.Looper;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.EqualizerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import prefs.AppPrefs;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogVibrationSettingTest {

    /** The drawer's vibration row: the dialog shows, OK saves the level chosen on the bar. */
    @Test
    public void okSavesChosenLevel() {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        DialogVibrationSetting dialog = new DialogVibrationSetting();
        dialog.showSafely(activity.getSupportFragmentManager(), "vibration");
        shadowOf(Looper.getMainLooper()).idle();

        // Level 2 is chosen on the bar; OK must store 2 and remove the dialog.
        dialog.seekBar.setProgress(2);
        dialog.contentView.findViewById(R.id.dialog_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, AppPrefs.getInstance().getInt("preference_vibration_setting", 1));
        assertFalse(dialog.isAdded());
    }

    /** Cancel keeps the saved level. */
    @Test
    public void cancelKeepsLevel() {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        DialogVibrationSetting dialog = new DialogVibrationSetting();
        dialog.showSafely(activity.getSupportFragmentManager(), "vibration");
        shadowOf(Looper.getMainLooper()).idle();

        int saved = AppPrefs.getInstance().getInt("preference_vibration_setting", 1);
        // Picks a level that differs from the saved one (2 if 0 is saved, otherwise 0), so saving
        // on cancel would show up as a changed value.
        dialog.seekBar.setProgress(saved == 0 ? 2 : 0);
        dialog.contentView.findViewById(R.id.dialog_button_cancel).performClick();

        assertEquals(saved, AppPrefs.getInstance().getInt("preference_vibration_setting", 1));
    }
}
