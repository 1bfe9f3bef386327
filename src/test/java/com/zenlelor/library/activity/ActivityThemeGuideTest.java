/*
 * Checks that picking a theme in the theme guide saves its id and recolours the boost bar of a
 * main screen that is already open, and that OK then starts the main screen. The guide fills its
 * list on a worker thread, so the test polls until the list has items before laying it out and
 * clicking its third row.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.view.HorizontalSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.equalizer.ui.EqualizerPreferences;
import app.theme.Theme;
import util.AppState;

@RunWith(RobolectricTestRunner.class)
public class ActivityThemeGuideTest {

    /** A theme picked in the guide is saved and recolours the main screen that is open; OK goes on to it. */
    @Test
    public void pickedThemeIsSavedAndRecoloursTheMainScreen() throws Exception {
        AppState.getInstance().setOnboarded(true);
        EqualizerActivity main = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        main.findViewById(R.id.main_pager).getViewTreeObserver().dispatchOnPreDraw();
        HorizontalSeekBar boost = main.findViewById(R.id.volume_boost_progress);
        Theme picked = Theme.forId("theme_03");
        // Guards the test: theme_03's accent must not already be the bar's colour, or the later
        // check would prove nothing.
        assertNotEquals(picked.accentColor(), boost.getProgressTintList().getDefaultColor());

        ActivityThemeGuide guide = Robolectric.buildActivity(ActivityThemeGuide.class).setup().get();
        RecyclerView themes = guide.findViewById(R.id.recyclerview);
        // the list is built on a worker thread
        for (int i = 0; i < 250 && themes.getAdapter().getItemCount() == 0; i++) {
            // Polls up to 250 times, 20 ms apart, idling the looper each time so the worker's
            // result reaches the adapter.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Measured and laid out by hand so the list creates row views to click.
        themes.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        themes.layout(0, 0, 600, 2000);
        // The third row, index 2, must be theme_03 for the asserts below to hold.
        themes.getChildAt(2).performClick();

        assertEquals("theme_03", EqualizerPreferences.getInstance().getThemeType());
        assertEquals(picked.accentColor(), boost.getProgressTintList().getDefaultColor());
        guide.findViewById(R.id.theme_ok).performClick();
        assertEquals(EqualizerActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
