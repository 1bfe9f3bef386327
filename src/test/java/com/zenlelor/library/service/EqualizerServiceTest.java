package com.zenlelor.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.widget.WidgetEffect4x1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.audio.EffectManager;

@RunWith(RobolectricTestRunner.class)
public class EqualizerServiceTest {

    /** The notification's toggle action turns the effects over and the service posts its notification. */
    @Test
    public void toggleActionSwitchesEffectsAndPostsNotification() {
        boolean before = EffectManager.getInstance().isEnabled();
        Intent intent = new Intent().setAction("action_equalizer_enable");
        EqualizerService service = Robolectric.buildService(EqualizerService.class, intent).create().startCommand(0, 1).get();
        service.sendNotification();

        assertEquals(!before, EffectManager.getInstance().isEnabled());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification.bigContentView.apply(service, null).findViewById(R.id.layout_notify));
    }

    /** A placed effect widget shows the current effect. */
    @Test
    public void widgetShowsCurrentEffect() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int id = shadowOf(manager).createWidget(WidgetEffect4x1.class, R.layout.widget_effect_4x1);
        String expected = EffectManager.getInstance().getCurrentEffect().getName(context);
        // The widget builds its views on the background pool.
        TextView name = null;
        for (int i = 0; i < 100 && (name == null || !expected.equals(name.getText().toString())); i++) {
            Thread.sleep(20);
            name = shadowOf(manager).getViewFor(id).findViewById(R.id.widget_effect_name);
        }
        assertEquals(expected, name.getText().toString());
    }
}
