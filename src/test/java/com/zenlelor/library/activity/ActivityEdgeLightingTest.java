package com.zenlelor.library.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.appcompat.widget.SwitchCompat;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.service.EqualizerEdgeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.equalizer.ui.EqualizerPreferences;
import s1.ShapeRepository;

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

        EqualizerEdgeService service = Robolectric.buildService(EqualizerEdgeService.class, start).create().startCommand(0, 1).get();
        assertTrue(EqualizerEdgeService.isRunning());
        assertEquals(30001, shadowOf(service).getLastForegroundNotificationId());

        lightingSwitch.setChecked(false);
        assertFalse(EqualizerPreferences.getInstance().isLightingEnabled());
        Intent stop = shadowOf(activity).getNextStartedService();
        assertEquals(EqualizerEdgeService.ACTION_EDGE_STOP, stop.getAction());
        service.onStartCommand(stop, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertFalse(EqualizerEdgeService.isRunning());
    }

    /** Dragging the width slider widens the preview's border and the width is kept. */
    @Test
    public void widthSliderChangesThePreviewAndIsSaved() {
        ActivityEdgeLighting activity = Robolectric.buildActivity(ActivityEdgeLighting.class).setup().get();
        SeekBar width = find(activity.findViewById(R.id.shape_width));
        width.layout(0, 0, 1000, 40);
        long now = SystemClock.uptimeMillis();
        width.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 900, 20, 0));
        width.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 900, 20, 0));

        float expected = (float) width.getProgress() / width.getMax();
        assertNotEquals(ShapeRepository.DEFAULT_WIDTH, expected, 0.05f);
        assertEquals(expected, activity.getLightingView().getShape().getWidth(), 0.001f);
        assertEquals(expected, ShapeRepository.loadShape().getWidth(), 0.001f);
    }

    private static SeekBar find(View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SeekBar found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
