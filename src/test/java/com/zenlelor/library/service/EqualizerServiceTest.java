/*
 * Exercises the effect service through its start paths: the main screen's start intent, a
 * notification toggle action, notification buttons in three styles, the widget effect list and a
 * placed 4x1 widget. EffectManager, PlayerManager and the preference holders are reached through
 * getInstance. Tests therefore read the state before an action and compare against that, rather
 * than assuming defaults. The press helper re-posts the notification, inflates its big view,
 * clicks a button, and passes the service intent that the click started to onStartCommand.
 */
package com.zenlelor.library.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.ActivityNotificationStyle;
import com.zenlelor.library.widget.WidgetEffect4x1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.audio.EffectManager;
import app.theme.ThemeApplier;
import model.EqualizerEffect;
import k1.VolumeTable;
import manager.PlayerManager;

@RunWith(RobolectricTestRunner.class)
public class EqualizerServiceTest {

    /** Once the main screen's launch ad request has answered, the effect service starts and posts its notification. */
    @Test
    public void mainScreenStartsTheServiceWithItsNotification() {
        util.AppState.getInstance().setOnboarded(true);
        Robolectric.buildActivity(com.zenlelor.library.activity.EqualizerActivity.class).setup();
        Intent start = null;
        // Drains every started-service intent and keeps the last one aimed at EqualizerService,
        // skipping other services the screen started.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            if (EqualizerService.class.getName().equals(next.getComponent().getClassName())) {
                start = next;
            }
        }
        EqualizerService service = Robolectric.buildService(EqualizerService.class, start).create().startCommand(0, 1).get();
        // The started service must have gone to the foreground with notification id 30000.
        assertEquals(30000, shadowOf(service).getLastForegroundNotificationId());
    }

    /** The notification's toggle action turns the effects over and the service posts its notification. */
    @Test
    public void toggleActionSwitchesEffectsAndPostsNotification() {
        // The enabled state is read first, so the test only expects it to flip, whichever way it
        // starts.
        boolean before = EffectManager.getInstance().isEnabled();
        Intent intent = new Intent().setAction("action_equalizer_enable");
        EqualizerService service = Robolectric.buildService(EqualizerService.class, intent).create().startCommand(0, 1).get();
        service.sendNotification();

        assertEquals(!before, EffectManager.getInstance().isEnabled());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The big content view is inflated for real, and its root layout must be present.
        assertNotNull(notification.bigContentView.apply(service, null).findViewById(R.id.layout_notify));
    }

    /** Clicks a button of the service's notification and delivers the intent it sends to the service. */
    private static void press(EqualizerService service, int buttonId) {
        // Posting first makes the clicked view reflect the current style. Clearing started
        // services leaves only the click's intent in the queue.
        service.sendNotification();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        notification.bigContentView.apply(service, null).findViewById(buttonId).performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // The intent is delivered by a direct call with start id 2, after the id 1 used when
        // starting.
        service.onStartCommand(sent, 0, 2);
    }

    /**
     * The style screen checks the style drawn by default; in the volume style chosen there a level
     * sets volume and boost; in the effect style the effect and bass buttons change them, in the
     * classic style its levels; exit stops the service.
     */
    @Test
    public void notificationButtonsChangeWhatTheyName() {
        // as on a fresh install, no style saved: the screen checks the one the notification draws
        app.equalizer.ui.EqualizerPreferences.getInstance().remove("preference_notify_style");
        ActivityNotificationStyle style = Robolectric.buildActivity(ActivityNotificationStyle.class).setup().get();
        EqualizerService service = Robolectric.buildService(EqualizerService.class).create().get();
        assertEquals(R.id.notification_style_normal, ((RadioGroup) style.findViewById(R.id.notification_style_group)).getCheckedRadioButtonId());
        service.sendNotification();
        // The default notification carries the effect-next button of the normal style, matching
        // the radio checked by default.
        assertNotNull(shadowOf(service).getLastForegroundNotification().bigContentView.apply(service, null).findViewById(R.id.notify_effect_next));
        ((RadioGroup) style.findViewById(R.id.notification_style_group)).check(R.id.notification_style_volume);
        // Checking a radio picks the style, and press re-posts the notification in it. The
        // expected volume and boost come from row 5 of the standard table.
        press(service, R.id.notify_volume_150);
        float[] level = VolumeTable.getValues(5, VolumeTable.STANDARD);
        assertEquals(level[1], PlayerManager.getInstance().getAmplifier(), 0.001f);
        assertEquals(level[0], PlayerManager.getInstance().getVolume(), 0.07f);

        ((RadioGroup) style.findViewById(R.id.notification_style_group)).check(R.id.notification_style_normal);
        int effect = EffectManager.getInstance().getCurrentEffect().id;
        press(service, R.id.notify_effect_next);
        assertNotEquals(effect, EffectManager.getInstance().getCurrentEffect().id);
        float bass = EffectManager.getInstance().getBassStrength();
        press(service, R.id.notify_bass_added);
        // Each bass press adds 0.01 to the bass strength.
        assertEquals(bass + 0.01f, EffectManager.getInstance().getBassStrength(), 0.001f);


        ((RadioGroup) style.findViewById(R.id.notification_style_group)).check(R.id.notification_style_classic);
        press(service, R.id.notify_classic_volume_60);
        // The classic 60 button is checked against row 2 of the table, on the boost only.
        assertEquals(VolumeTable.getValues(2, VolumeTable.STANDARD)[1], PlayerManager.getInstance().getAmplifier(), 0.001f);

        press(service, R.id.notify_classic_exit);
        // Exit must end the service through stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The widget's effect list highlights the current effect; tapping another one makes it current. */
    @Test
    public void widgetListTapChangesTheEffect() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RemoteViewsService.RemoteViewsFactory list = Robolectric.buildService(WidgetEqualizerService.class).create().get()
                .onGetViewFactory(new Intent());
        // onCreate loads the list before getCount is read; the last row is then picked.
        list.onCreate();
        int picked = list.getCount() - 1;
        // The collection's adapter marks its items as collection children before it shows them.
        RemoteViews row = list.getViewAt(picked);
        RemoteViews.class.getMethod("addFlags", int.class).invoke(row, 2);
        View item = row.apply(context, null);
        // The fill-in response is stored as a view tag under a platform-internal id. Its private
        // field holds the intent the row adds to the list's template.
        Object response = item.findViewById(R.id.widget_list_item)
                .getTag(Class.forName("com.android.internal.R$id").getField("fillInIntent").getInt(null));
        java.lang.reflect.Field fillInField = response.getClass().getDeclaredField("mFillIntent");
        fillInField.setAccessible(true);
        Intent fillIn = (Intent) fillInField.get(response);
        Intent tap = new Intent(context, EqualizerService.class);
        // Intent.fillIn with flags 0 copies the row's extras, and any fields the tap intent leaves
        // unset, into the tap intent.
        tap.fillIn(fillIn, 0);
        Robolectric.buildService(EqualizerService.class, tap).create().startCommand(0, 1);

        EqualizerEffect current = EffectManager.getInstance().getCurrentEffect();
        assertEquals(((EqualizerEffect) fillIn.getParcelableExtra("extra_data")).id, current.id);
        // After the data is reloaded, the picked row's title must use the theme's control text
        // colour, which marks the current effect.
        list.onDataSetChanged();
        TextView title = list.getViewAt(picked).apply(context, null).findViewById(R.id.equalizer_item_title);
        assertEquals(ThemeApplier.getInstance().getTheme().controlTextColor(), title.getCurrentTextColor());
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
        // Polls every 20 ms, up to 250 times (about 5 seconds), until the widget's name view shows
        // the expected effect.
        for (int i = 0; i < 250 && (name == null || !expected.equals(name.getText().toString())); i++) {
            Thread.sleep(20);
            name = shadowOf(manager).getViewFor(id).findViewById(R.id.widget_effect_name);
        }
        assertEquals(expected, name.getText().toString());
    }
}
