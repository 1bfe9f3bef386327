package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.service.EqualizerEdgeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.equalizer.ui.EqualizerPreferences;

@RunWith(RobolectricTestRunner.class)
public class ActivityEdgeLightingTest {

    /** The switch saves the choice and starts the lighting service; off sends it the stop action. */
    @Test
    public void switchStartsAndStopsTheLightingService() {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        SwitchCompat lightingSwitch = activity.findViewById(R.id.edge_lighting_switch);

        lightingSwitch.setChecked(true);
        assertTrue(EqualizerPreferences.getInstance().isLightingEnabled());
        Intent start = shadowOf(activity).getNextStartedService();
        assertEquals(EqualizerEdgeService.class.getName(), start.getComponent().getClassName());

        lightingSwitch.setChecked(false);
        assertFalse(EqualizerPreferences.getInstance().isLightingEnabled());
        assertEquals(EqualizerEdgeService.ACTION_EDGE_STOP, shadowOf(activity).getNextStartedService().getAction());
    }
}
