/*
 * Runs one main-screen scenario for each of three themes, each row pairing a theme id with the
 * volume page and control bar fragment classes that theme should show. The test saves the theme,
 * lets the router start the main screen, and finds the volume page among the library's child
 * fragments. It then checks a level button, the amplifier, the volume bar and the maximum-volume
 * warning against PlayerManager's volume and boost, and finally a music metadata broadcast against
 * the control bar's title. The drag helper sends down, move and up events, and each step idles the
 * main looper so posted work runs before asserting. The after hook puts the shared ThemeApplier
 * back to theme_01.
 */
package com.zenlelor.library.activity.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.RouterActivity;
import com.zenlelor.library.service.EqualizerService;
import com.zenlelor.library.view.EqualizerSingleGroup;
import com.zenlelor.library.view.SeekBarBoosterView2;

import java.util.Arrays;
import java.util.Collection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import app.equalizer.ui.EqualizerPreferences;
import app.theme.ThemeApplier;
import booster.VolumeHelper;
import manager.PlayerManager;
import util.AppState;
import vibration.VibratorHelper;

/** The volume page and control bar of themes 02–04, from the started main screen. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class VolumePagesTest {

    /**
     * The name pattern labels each run by its theme id string.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> themes() {
        // Columns follow the constructor's order; themes 02 and 03 share the same control bar
        // class.
        return Arrays.asList(new Object[][]{
                {"theme_02", FragmentVolume02.class, FragmentControl02.class},
                {"theme_03", FragmentVolume03.class, FragmentControl02.class},
                {"theme_04", FragmentVolume04.class, FragmentControl03.class}});
    }

    /**
     * Saved theme id for this run, set before any activity is built.
     */
    private final String theme;
    private final Class<? extends Fragment> volumePage;
    private final Class<? extends Fragment> controlBar;

    public VolumePagesTest(String theme, Class<? extends Fragment> volumePage, Class<? extends Fragment> controlBar) {
        this.theme = theme;
        this.volumePage = volumePage;
        this.controlBar = controlBar;
    }

    @After
    public void restoreTheme() {
        // ThemeApplier is reached through getInstance, so the theme set by one run would otherwise
        // stay in place for later tests.
        ThemeApplier.getInstance().setThemeId("theme_01");
    }

    /**
     * All three events share one timestamp, and a single move jumps straight to the target point.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first child fragment of the given class, or fails with that class's name.
     */
    private static Fragment child(FragmentLibrary library, Class<? extends Fragment> type) {
        for (Fragment f : library.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /**
     * The saved theme's page shows; a level sets volume and boost (the maximum asks first), the
     * volume bar sets the volume, the amplifier sets the boost, and the bar shows a track.
     */
    @Test
    public void savedThemesPageSetsVolumeAndBoost() {
        ThemeApplier.getInstance().setThemeId(theme);
        // The warning's "asked once" flag lives in a process-wide preferences holder.
        EqualizerPreferences.getInstance().setFirstClickMaxVolume(true);
        // The router is built first, and the intent it starts is handed on as the main screen's
        // launch intent.
        AppState.getInstance().setOnboarded(true);
        Intent main = shadowOf(Robolectric.buildActivity(RouterActivity.class).setup().get()).getNextStartedActivity();
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class, main).setup().get();
        Robolectric.buildService(EqualizerService.class).create();
        FragmentLibrary library = (FragmentLibrary) activity.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
        ViewPager pager = library.requireView().findViewById(R.id.main_pager);
        // No real frame is drawn here, so pre-draw listeners are fired by hand before page 0 is
        // selected and the looper idled to attach its fragments.
        pager.getViewTreeObserver().dispatchOnPreDraw();
        pager.setCurrentItem(0);
        shadowOf(Looper.getMainLooper()).idle();
        View page = child(library, volumePage).requireView();

        EqualizerSingleGroup levels = page.findViewById(R.id.volume_group_container);
        // The third level (index 2) is compared with preset row 2: element 0 is the volume,
        // checked within 0.07, and element 1 is the boost, checked within 0.001.
        levels.items.get(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float[] level = VolumeHelper.getPreset(2, VolumeHelper.presets);
        assertEquals(level[0], PlayerManager.getInstance().getVolume(), 0.07f);
        assertEquals(level[1], PlayerManager.getInstance().getAmplifier(), 0.001f);

        View amplifier = page.findViewById(R.id.equalizer_amplifier);
        // A 400 by 400 measure, layout and draw give the control a size. The knob drag from (200,
        // 30) near the top centre to (370, 200) at the right side is about a quarter turn.
        amplifier.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        amplifier.layout(0, 0, 400, 400);
        amplifier.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
        if (amplifier instanceof SeekBarBoosterView2) {
            // the bar is dragged up from its indicator
            Rect indicator = (Rect) ReflectionHelpers.getField(amplifier, "indicatorRect");
            drag(amplifier, indicator.centerX(), indicator.centerY(), indicator.centerX(), indicator.centerY() - 100);
        } else {
            // the knob is turned clockwise from the top
            drag(amplifier, 200, 30, 370, 200);
        }
        // Only a rise above the preset's boost is required, not a particular value.
        assertTrue(PlayerManager.getInstance().getAmplifier() > level[1]);

        SeekBar volumeBar = page.findViewById(R.id.volume_boost_progress);
        // With a width of 1000, the drag from x 500 to 250 moves the thumb to about a quarter. The
        // volume must match progress over max, so a progress of 25 out of 100 should give about
        // 0.25.
        volumeBar.layout(0, 0, 1000, 40);
        drag(volumeBar, 500, 20, 250, 20);
        assertEquals(volumeBar.getProgress() / (float) volumeBar.getMax(), PlayerManager.getInstance().getVolume(), 0.07f);
        // the drag's feedback pulse is the one of the saved vibration level
        assertArrayEquals(VibratorHelper.customPattern, shadowOf(VibratorHelper.getInstance().vibrator).getPattern());

        // The last level is the maximum. Because the first-click flag was set, it opens the
        // DialogMaxVolume warning instead of applying at once, so the volume still matches the bar
        // until OK is pressed.
        levels.items.get(levels.items.size() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment warning = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogMaxVolume");
        assertEquals(volumeBar.getProgress() / (float) volumeBar.getMax(), PlayerManager.getInstance().getVolume(), 0.07f);
        warning.requireView().findViewById(R.id.dialog_button_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After OK, both volume and boost are at their full value of 1.
        assertEquals(1f, PlayerManager.getInstance().getVolume(), 0.001f);
        assertEquals(1f, PlayerManager.getInstance().getAmplifier(), 0.001f);

        // The metadata broadcast carries the track, artist and playing extras. The control bar's
        // title must then show the track name.
        activity.sendBroadcast(new Intent("com.android.music.metachanged")
                .putExtra("track", "Song").putExtra("artist", "Band").putExtra("playing", true));
        shadowOf(Looper.getMainLooper()).idle();
        View bar = child(library, controlBar).requireView();
        assertEquals("Song", ((TextView) bar.findViewById(R.id.equalizer_control_title)).getText().toString());
    }
}
