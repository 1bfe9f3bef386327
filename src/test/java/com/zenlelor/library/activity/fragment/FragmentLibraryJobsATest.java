/*
 * Checks that the main screen's tabs and pager stay in step and that the page last shown is
 * stored, so the next activity built opens on it. library() builds a fresh EqualizerActivity on
 * each call and fires the pager's pre-draw, which is when the start page is chosen.
 */
package com.zenlelor.library.activity.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import audio.volume.booster.sound.equalizer.R;

import com.google.android.material.tabs.TabLayout;
import com.zenlelor.library.activity.EqualizerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppState;

@RunWith(RobolectricTestRunner.class)
public class FragmentLibraryJobsATest {

    /**
     * This does not set the onboarded flag; the test sets it before the first call.
     */
    private static View library() {
        EqualizerActivity activity = Robolectric.buildActivity(EqualizerActivity.class).setup().get();
        FragmentLibrary library = (FragmentLibrary) activity.getSupportFragmentManager()
                .findFragmentById(R.id.main_fragment_container);
        View view = library.requireView();
        // the first page is chosen when the pager is about to be drawn
        view.findViewById(R.id.main_pager).getViewTreeObserver().dispatchOnPreDraw();
        return view;
    }

    @Test
    public void tabAndSwipeSwitchPagesAndTheChosenPageIsRememberedOnTheNextStart() {
        AppState.getInstance().setOnboarded(true);
        View view = library();
        ViewPager pager = view.findViewById(R.id.main_pager);
        TabLayout tabs = view.findViewById(R.id.tab_layout);
        // a fresh start opens the equalizer page, with its on/off box shown
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, view.findViewById(R.id.title_toggle).getVisibility());

        // Choosing tab 0 moves the pager to 0 and hides the on/off box, which shows on page 1 but
        // not on page 0.
        tabs.getTabAt(0).select();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.GONE, view.findViewById(R.id.title_toggle).getVisibility());

        // The second activity opens on page 0, the page chosen last. Setting the pager to 1 also
        // selects tab 1, and a third activity then opens on page 1.
        View next = library();
        assertEquals(0, ((ViewPager) next.findViewById(R.id.main_pager)).getCurrentItem());
        ((ViewPager) next.findViewById(R.id.main_pager)).setCurrentItem(1);
        assertEquals(1, ((TabLayout) next.findViewById(R.id.tab_layout)).getSelectedTabPosition());
        assertEquals(1, ((ViewPager) library().findViewById(R.id.main_pager)).getCurrentItem());
    }
}
