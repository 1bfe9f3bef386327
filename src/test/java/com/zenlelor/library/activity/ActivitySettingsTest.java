/*
 * Robolectric tests of the settings screen's rows: the switch-control preference that keeps the
 * main screen's dials on while effects are off; the help, notification-style and always-run rows;
 * and the English-language and privacy rows. Every click goes through a helper that first advances
 * the shadow clock a second and afterwards idles the main looper, so a click is not dropped as a
 * repeat and its posted work has run before the assertions.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.privacy.PrivacyPolicyActivity;
import com.zenlelor.library.activity.fragment.FragmentLibrary;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import util.AppState;
import util.Preferences;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingsTest {

    private static void click(View view) {
        // A second forward on each click keeps consecutive clicks from being taken as repeats.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
        // Runs the work the click posted, so dialogs and started activities are in place before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** With the effects off the dials are off too, unless the settings' switch control is on. */
    @Test
    public void switchControlKeepsTheDialsOnWhileTheEffectsAreOff() {
        AppState.getInstance().setOnboarded(true);
        EqualizerActivity main = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        // The library fragment of the main screen holds the pager and the title toggle.
        View library = ((FragmentLibrary) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container)).requireView();
        // Fires the pre-draw pass by hand, as nothing is drawn in the test.
        library.findViewById(R.id.main_pager).getViewTreeObserver().dispatchOnPreDraw();
        ((ViewPager) library.findViewById(R.id.main_pager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        // The title toggle turns the effects off, which disables the bass dial.
        click(library.findViewById(R.id.title_toggle));
        View bassDial = main.findViewById(R.id.equalizer_bass_rotate);
        assertFalse(bassDial.isEnabled());

        // The settings screen is built while the main screen is still alive, so that screen's dial
        // must change in place.
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        click(settings.findViewById(R.id.pref_eq_switch_control));
        // The switch is stored under this key, read here with a default of false.
        assertTrue(Preferences.getInstance().getBoolean("preference_eq_switch_control", false));
        assertTrue(bassDial.isEnabled());
    }

    /** Help opens its dialog, the notification style its screen, and "always run" asks to be exempt. */
    @Test
    public void rowsOpenHelpNotificationStyleAndBatteryRequest() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        click(settings.findViewById(R.id.pref_tips));
        // The help dialog is found by its fragment tag.
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("DialogHelp"));

        click(settings.findViewById(R.id.pref_notification_style));
        assertEquals(ActivityNotificationStyle.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        click(settings.findViewById(R.id.pref_always_run));
        // The always-run row shows a plain dialog rather than a fragment, so it is found through
        // ShadowDialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(settings.getString(R.string.avoid_stop_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    /** "Use English" switches the app's language from the system's; the privacy row opens the policy. */
    @Test
    @Config(qualifiers = "fr")
    public void useEnglishSwitchesTheLanguageAndPrivacyOpensThePolicy() {
        ActivitySettings settings = Robolectric.buildActivity(ActivitySettings.class).setup().get();
        // The fr qualifier makes French the system language before the switch.
        assertEquals("fr", settings.getResources().getConfiguration().getLocales().get(0).getLanguage());
        click(settings.findViewById(R.id.pref_use_english));
        assertTrue(Preferences.getInstance().getBoolean("preference_use_english", false));
        // Checked on the application context, so the language change holds for the whole app, not
        // only this screen.
        assertEquals("en", settings.getApplicationContext().getResources().getConfiguration().getLocales().get(0).getLanguage());

        click(settings.findViewById(R.id.pref_privacy_policy));
        // The started intent is resolved through the package manager to the activity that would
        // handle it.
        assertEquals(PrivacyPolicyActivity.class.getName(), settings.getPackageManager()
                .resolveActivity(shadowOf(settings).getNextStartedActivity(), 0).activityInfo.name);
    }
}
