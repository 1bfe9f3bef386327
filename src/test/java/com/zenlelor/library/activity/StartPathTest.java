package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import util.AppState;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    private String routedScreen() {
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return shadowOf(router).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstStartOpensWelcomeThenMainScreenOnceOnboarded() {
        AppState.getInstance().setOnboarded(false);
        assertEquals(ActivityWelcome.class.getName(), routedScreen());
        AppState.getInstance().setOnboarded(true);
        assertEquals(EqualizerActivity.class.getName(), routedScreen());
    }
}
