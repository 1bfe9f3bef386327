package com.zenlelor.library.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.ActivityEdgeLighting;
import com.zenlelor.library.activity.ActivityPreset;
import com.zenlelor.library.activity.ActivitySettings;
import com.zenlelor.library.activity.ActivityThemeGuide;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.dialog.DialogBoostMax;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import boost.BoostMaxLevels;
import gain.BoostMaxSettings;
import util.AppState;

@RunWith(RobolectricTestRunner.class)
public class FragmentMoreTest {

    private EqualizerActivity activity;

    private View drawer() throws Exception {
        // The debounce's last click time is process-wide; each test's clock starts afresh.
        java.lang.reflect.Field lastClick = screen.DpUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0L);
        AppState.getInstance().setOnboarded(true);
        activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_drawer).requireView();
    }

    /** Rows are debounced: each click comes a second after the one before. */
    private void click(View drawer, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        drawer.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String next() {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rowsOpenTheirScreens() throws Exception {
        View drawer = drawer();
        click(drawer, R.id.sliding_setting);
        assertEquals(ActivitySettings.class.getName(), next());
        click(drawer, R.id.sliding_preset);
        assertEquals(ActivityPreset.class.getName(), next());
        click(drawer, R.id.sliding_lighting);
        assertEquals(ActivityEdgeLighting.class.getName(), next());
        click(drawer, R.id.sliding_theme);
        assertEquals(ActivityThemeGuide.class.getName(), next());
    }

    /** The boost-max row opens its sheet; a level saves it as the loudness maximum. */
    @Test
    public void boostMaxSheetSavesChosenLevel() throws Exception {
        View drawer = drawer();
        click(drawer, R.id.sliding_boost_max);
        DialogFragment sheet = null;
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogBoostMax) {
                sheet = (DialogFragment) f;
            }
        }
        ViewGroup list = sheet.requireView().findViewById(R.id.dialog_boost_max_list);
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BoostMaxLevels.levels[3], BoostMaxSettings.getGain());
        assertTrue(sheet.isRemoving() || !sheet.isAdded());
    }
}
