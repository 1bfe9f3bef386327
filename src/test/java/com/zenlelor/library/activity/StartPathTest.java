/*
 * Follows the launcher route: RouterActivity, started with the main/launcher intent, opens
 * ActivityWelcome while the user is not onboarded and EqualizerActivity once they are. The welcome
 * screen starts the next screen after a timed delay, but not if it was backed out of and destroyed
 * first.
 */
package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import util.AppState;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Builds the router with the launcher intent and returns the class name of the first activity
     * it asked to start. It throws NullPointerException if the router started none.
     */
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

    /** The welcome screen goes on after its fade, but not once the user has backed out of it. */
    @Test
    public void welcomeGoesOnUnlessLeftFirst() {
        AppState.getInstance().setOnboarded(false);
        // The whole lifecycle runs to destroy after back is pressed, and only then is the 2-second
        // delay played out. A delayed step therefore fires after the screen is gone, and the null
        // shows it started nothing.
        ActivityController<ActivityWelcome> left = Robolectric.buildActivity(ActivityWelcome.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(left.get()).getNextStartedActivity());

        // A second welcome screen, left alone, starts an activity within the same 2 seconds.
        ActivityWelcome welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNotNull(shadowOf(welcome).getNextStartedActivity());
    }
}
