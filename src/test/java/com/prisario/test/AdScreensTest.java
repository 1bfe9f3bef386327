package com.prisario.test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.adv.shower.ui.SimpleNativeAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {

    /**
     * The ad test screen writes its report of the ad settings; the full-screen native ad closes at
     * once, as the stand-in has handed it no ad.
     */
    @Test
    public void adScreensRunWithoutAnAd() {
        ActivityAdvTest report = Robolectric.buildActivity(ActivityAdvTest.class).setup().get();
        assertFalse(((TextView) report.findViewById(R.id.adv_test_info)).getText().toString().isEmpty());

        SimpleNativeAdActivity ad = Robolectric.buildActivity(SimpleNativeAdActivity.class).create().get();
        assertTrue(ad.isFinishing());
    }
}
