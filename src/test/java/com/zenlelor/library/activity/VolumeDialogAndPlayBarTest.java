/*
 * Checks two screens reached outside the main page. ActivityVolumeDialog is opened through its
 * static show(); its icons mute and restore volume and boost in EffectManager, and its volume-up
 * key raises the volume. PlayBarActivity picks the second play bar style only once the package is
 * listed as a notification listener in secure settings.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import audio.volume.booster.sound.equalizer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.audio.EffectManager;
import common.equalizer.core.util.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class VolumeDialogAndPlayBarTest {

    /** The volume dialog's icons mute and restore volume and boost; the volume keys step the volume. */
    @Test
    public void volumeDialogIconsMuteAndRestoreAndKeysStep() {
        Application app = RuntimeEnvironment.getApplication();
        // show() only asks the application to start the activity. The test takes that intent from
        // the application's shadow and builds the activity from it, so whatever the intent carries
        // reaches the dialog.
        ActivityVolumeDialog.show(app);
        Intent shown = shadowOf(app).getNextStartedActivity();
        ActivityVolumeDialog dialog = Robolectric.buildActivity(ActivityVolumeDialog.class, shown).setup().get();
        EffectManager effects = EffectManager.getInstance();
        // Known volume and boost values are set first, so the restore checks can compare against
        // 0.6 and 0.5.
        effects.setVolume(0.6f, 0);
        effects.setBoost(0.5f, true, 0);

        // The first click on each icon drops its value to 0, and the second click brings back the
        // earlier level. The volume is checked within 0.07, the boost within 0.001, so the volume
        // only has to come back near 0.6.
        dialog.findViewById(R.id.volume_icon).performClick();
        dialog.findViewById(R.id.boost_icon).performClick();
        assertEquals(0f, effects.getVolume(), 0f);
        assertEquals(0f, effects.getBoost(), 0f);
        dialog.findViewById(R.id.volume_icon).performClick();
        dialog.findViewById(R.id.boost_icon).performClick();
        assertEquals(0.6f, effects.getVolume(), 0.07f);
        assertEquals(0.5f, effects.getBoost(), 0.001f);

        float before = effects.getVolume();
        // onKeyDown must return true for volume up, taking the key, and the volume must rise above
        // the value read just before.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        assertTrue(effects.getVolume() > before);
    }

    /** The second play bar style needs notification access: asked for first, then chosen. */
    @Test
    public void playBarStyleAsksForNotificationAccessFirst() {
        PlayBarActivity playBar = Robolectric.buildActivity(PlayBarActivity.class).setup().get();
        GridView grid = playBar.findViewById(R.id.playbar_grid);
        // The grid is measured and laid out at 600 by 1000 so it creates its item views; before
        // that getChildAt(1) would return null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 600, 1000);
        // Without notification access the second style's click only shows a dialog, and the stored
        // play bar type stays 0.
        grid.getChildAt(1).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, AppSettings.getInstance().getPlayBarType());

        // Writing this package's service component into enabled_notification_listeners grants
        // access as far as the settings store is concerned. The same click then stores type 1 and
        // shows that item's check mark.
        Settings.Secure.putString(playBar.getContentResolver(), "enabled_notification_listeners",
                playBar.getPackageName() + "/com.prisario.equalizer.service.EqualizerRemoteService");
        grid.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, AppSettings.getInstance().getPlayBarType());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.playbar_item_check).getVisibility());
    }
}
