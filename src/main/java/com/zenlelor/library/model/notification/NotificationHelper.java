/*
 * Builds the ongoing notifications for the audio effect controls and for edge lighting, using
 * custom RemoteViews layouts. getNotification reads live state from PlayerManager,
 * EqualizerManager, VolumeLevel and SettingManager and turns it into display strings and highlight
 * indexes. It then passes these to one pair of private view builders, chosen by the
 * "preference_notify_style" setting; getEdgeLightingNotification does the same with a single edge
 * view. Each view builder follows one order: pick a layout by theme, clear the background on API
 * 30+, force the layout direction, bind click PendingIntents from NotificationBase, then fill in
 * text and images. Both public methods share one lazily cached NotificationManager, and on O and
 * later each creates its channel only when the lookup finds none.
 */
package com.zenlelor.library.model.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;

import audio.volume.booster.sound.equalizer.R;

import manager.PlayerManager;
import manager.PlayerPrefs;
import app.theme.ThemeApplier;

import device.DeviceUtils;
import app.equalizer.ui.EqualizerPreferences;
import h4.SettingManager;

import screen.DpUtils;

import x3.EqualizerData;
import x3.EqualizerManager;

import w3.VolumeUtils;

import level.VolumeLevel;

import model.TrackInfo;

/**
 * Helper class for building Zenlelor notifications.
 * <p>
 * This class provides functionality to create various types of notifications used by the Zenlelor app:
 * - Main effect control notification (with playback and audio settings)
 * - Volume adjustment notification
 * - Edge lighting notification
 * </p>
 * <p>
 * The class includes internal methods for creating notification views in different styles:
 * - Small and large notification layouts
 * - Dark and light theme variants
 * - Playback controls (previous, play/pause, next)
 * - Audio control buttons (equalizer effect, bass boost, virtualizer)
 * - Volume adjustments
 * </p>
 */
@Keep
public class NotificationHelper extends NotificationBase {

    /**
     * Cached system NotificationManager. It stays null until the first call on O or later, and
     * both public methods reuse it for channel lookup and creation; below O it is never read.
     */
    private NotificationManager mNotificationManager;

    //region Notification Main
    private RemoteViews createEffectSmallContentViews(
            Context context, int zenlelorToggle,
            String effectName, String bassName, String virtualName) {
        // Collapsed effect view. Only the toggle and exit buttons are clickable, and each value is
        // shown as one "label: value" line: the label comes from a string resource, followed by ":
        // " and the passed name. zenlelorToggle is a drawable resource id placed on the toggle
        // button.
        RemoteViews remoteViews;

        if (ThemeApplier.getInstance().getTheme().isDarkTheme()) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_effect_samll_light);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_effect_samll_dark);
        }

        // On API 30 and above, a reflective setInt makes the root layout's background transparent,
        // so the system notification background shows through. Older versions keep the background
        // from the layout.
        if (DpUtils.isSdkAtLeast(30)) {
            remoteViews.setInt(R.id.layout_notify, "setBackgroundColor", Color.TRANSPARENT);
        }

        // The direction is set from DpUtils.isRtl on the root view, so buttons and labels mirror
        // for right-to-left locales whatever the layout declares.
        if (DpUtils.isRtl(context)) {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
        } else {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
        }

        remoteViews.setOnClickPendingIntent(R.id.notify_toggle, getToggleIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.notify_exit, getStopIntent(context));

        remoteViews.setImageViewResource(R.id.notify_toggle, zenlelorToggle);
        String txtEffect = context.getString(R.string.effect_setting) + ": " + effectName;
        String txtBass = context.getString(R.string.zenlelor_bass) + ": " + bassName;
        String txtVirtual = context.getString(R.string.zenlelor_virtual) + ": " + virtualName;
        remoteViews.setTextViewText(R.id.notify_effect_name, txtEffect);
        remoteViews.setTextViewText(R.id.notify_bass_name, txtBass);
        remoteViews.setTextViewText(R.id.notify_virtual_name, txtVirtual);
        // notify_image is hidden in every effect and volume view built in this class.
        remoteViews.setViewVisibility(R.id.notify_image, View.GONE);
        return remoteViews;
    }

    private RemoteViews createEffectBigContentViews(
            Context context, int zenlelorToggle,
            String effectName, String bassName, String virtualName) {
        // Expanded effect view. It adds previous/next effect arrows and minus/plus buttons for
        // bass and virtualizer, and puts the labels in separate *_msg views instead of prefixing
        // the values.
        RemoteViews remoteViews;
        boolean DARK = ThemeApplier.getInstance().getTheme().isDarkTheme();
        if (DARK) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_effect_large_light);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_effect_large_dark);
        }

        if (DpUtils.isSdkAtLeast(30)) {
            remoteViews.setInt(R.id.layout_notify, "setBackgroundColor", Color.TRANSPARENT);
        }

        // Under RTL the previous and next drawables are swapped between the two arrow views. The
        // click intents bound below stay on the same view ids, so each view keeps its action and
        // only its image changes.
        if (DpUtils.isRtl(context)) {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
            remoteViews.setImageViewResource(R.id.notify_effect_previous, DARK ? R.drawable.notification_effect_next_2 : R.drawable.notification_effect_next);
            remoteViews.setImageViewResource(R.id.notify_effect_next, DARK ? R.drawable.notification_effect_previous_2 : R.drawable.notification_effect_previous);
        } else {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
            remoteViews.setImageViewResource(R.id.notify_effect_previous, DARK ? R.drawable.notification_effect_previous_2 : R.drawable.notification_effect_previous);
            remoteViews.setImageViewResource(R.id.notify_effect_next, DARK ? R.drawable.notification_effect_next_2 : R.drawable.notification_effect_next);
        }

        remoteViews.setOnClickPendingIntent(R.id.notify_toggle, getToggleIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.notify_exit, getStopIntent(context));

        // Each button gets its own PendingIntent from NotificationBase. Nothing in this class
        // updates the shown values after a click; they change only when getNotification runs again
        // and its result is posted.
        remoteViews.setOnClickPendingIntent(R.id.notify_effect_previous, getEffectPreviousIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.notify_effect_next, getEffectNextIntent(context));

        remoteViews.setOnClickPendingIntent(R.id.notify_bass_deduct, getBassSubtractionIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.notify_bass_added, getBassAdditionIntent(context));

        remoteViews.setOnClickPendingIntent(R.id.notify_virtual_deduct, getVirtualSubtractionIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.notify_virtual_added, getVirtualAdditionIntent(context));

        remoteViews.setImageViewResource(R.id.notify_toggle, zenlelorToggle);
        // The names go in without a prefix here because the matching labels are written to the
        // *_msg views just below.
        remoteViews.setTextViewText(R.id.notify_effect_name, effectName);
        remoteViews.setTextViewText(R.id.notify_bass_name, bassName);
        remoteViews.setTextViewText(R.id.notify_virtual_name, virtualName);
        remoteViews.setTextViewText(R.id.notify_effect_msg, context.getString(R.string.equalizer));
        remoteViews.setTextViewText(R.id.notify_bass_msg, context.getString(R.string.zenlelor_bass));
        remoteViews.setTextViewText(R.id.notify_virtual_msg, context.getString(R.string.zenlelor_virtual));
        remoteViews.setViewVisibility(R.id.notify_image, View.GONE);
        return remoteViews;
    }

    /**
     * Collapsed volume view: the formatted level and an exit button only. It has no level buttons,
     * so changing the level from the notification needs the expanded view.
     */
    private RemoteViews createVolumeSmallContentViews(Context context, String volumeStr) {
        RemoteViews remoteViews;

        if (ThemeApplier.getInstance().getTheme().isDarkTheme()) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_volume_small_dark);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_volume_small_light);
        }

        if (DpUtils.isSdkAtLeast(30)) {
            remoteViews.setInt(R.id.layout_notify, "setBackgroundColor", Color.TRANSPARENT);
        }

        if (DpUtils.isRtl(context)) {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
        } else {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
        }

        remoteViews.setOnClickPendingIntent(R.id.notify_exit, getStopIntent(context));

        remoteViews.setTextViewText(R.id.notify_volume, volumeStr);

        remoteViews.setViewVisibility(R.id.notify_image, View.GONE);

        return remoteViews;
    }

    /**
     * Expanded volume view with eight level buttons, each firing a volume PendingIntent keyed by
     * its action string. selectedItem 0 means mute, 1 to 6 mean 30, 60, 100, 125, 150 and 175 in
     * that order, and 7 means max.
     */
    private RemoteViews createVolumeBigContentViews(Context context, String volumeStr, int[] volumeBgIcons, int selectedItem, int color) {
        RemoteViews remoteViews;

        boolean DARK = ThemeApplier.getInstance().getTheme().isDarkTheme();
        if (DARK) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_volume_large_light);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_volume_large_dark);
        }

        if (DpUtils.isSdkAtLeast(30)) {
            remoteViews.setInt(R.id.layout_notify, "setBackgroundColor", Color.TRANSPARENT);
        }

        if (DpUtils.isRtl(context)) {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
        } else {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
        }

        remoteViews.setOnClickPendingIntent(R.id.notify_exit, getStopIntent(context));

        remoteViews.setOnClickPendingIntent(R.id.notify_volume_mute, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_MUTE"));
        remoteViews.setOnClickPendingIntent(R.id.notify_volume_30, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_30"));
        remoteViews.setOnClickPendingIntent(R.id.notify_volume_60, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_60"));
        remoteViews.setOnClickPendingIntent(R.id.notify_volume_100, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_100"));
        remoteViews.setOnClickPendingIntent(R.id.notify_volume_125, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_125"));
        remoteViews.setOnClickPendingIntent(R.id.notify_volume_150, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_150"));
        remoteViews.setOnClickPendingIntent(R.id.notify_volume_175, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_175"));
        remoteViews.setOnClickPendingIntent(R.id.notify_volume_max, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_MAX"));

        // Index 1 of volumeBgIcons is the highlighted background and index 0 the normal one, so
        // the array needs at least two entries. For example, selectedItem 3 gives the 100 item
        // icons[1] and the other seven icons[0], while -1 or any value outside 0..7 leaves all
        // eight normal.
        remoteViews.setImageViewResource(R.id.notify_volume_mute_bg, volumeBgIcons[selectedItem == 0 ? 1 : 0]);
        remoteViews.setImageViewResource(R.id.notify_volume_30_bg, volumeBgIcons[selectedItem == 1 ? 1 : 0]);
        remoteViews.setImageViewResource(R.id.notify_volume_60_bg, volumeBgIcons[selectedItem == 2 ? 1 : 0]);
        remoteViews.setImageViewResource(R.id.notify_volume_100_bg, volumeBgIcons[selectedItem == 3 ? 1 : 0]);
        remoteViews.setImageViewResource(R.id.notify_volume_125_bg, volumeBgIcons[selectedItem == 4 ? 1 : 0]);
        remoteViews.setImageViewResource(R.id.notify_volume_150_bg, volumeBgIcons[selectedItem == 5 ? 1 : 0]);
        remoteViews.setImageViewResource(R.id.notify_volume_175_bg, volumeBgIcons[selectedItem == 6 ? 1 : 0]);
        remoteViews.setImageViewResource(R.id.notify_volume_max_bg, volumeBgIcons[selectedItem == 7 ? 1 : 0]);

        // All eight labels get one colour; the selected item is marked only by its background.
        remoteViews.setTextColor(R.id.notify_volume_mute_text, color);
        remoteViews.setTextColor(R.id.notify_volume_30_text, color);
        remoteViews.setTextColor(R.id.notify_volume_60_text, color);
        remoteViews.setTextColor(R.id.notify_volume_100_text, color);
        remoteViews.setTextColor(R.id.notify_volume_125_text, color);
        remoteViews.setTextColor(R.id.notify_volume_150_text, color);
        remoteViews.setTextColor(R.id.notify_volume_175_text, color);
        remoteViews.setTextColor(R.id.notify_volume_max_text, color);

        // Only the mute and max labels are replaced from string resources; the numeric labels keep
        // the text from the layout.
        remoteViews.setTextViewText(R.id.notify_volume_mute_text, context.getString(R.string.volume_item_mute));
        remoteViews.setTextViewText(R.id.notify_volume_max_text, context.getString(R.string.volume_item_max));

        // getText returns a CharSequence, which the string concatenation flattens to plain text,
        // dropping any styling in the resource.
        remoteViews.setTextViewText(R.id.notify_effect_name, context.getResources().getText(R.string.volume) + ": " + volumeStr);
        remoteViews.setViewVisibility(R.id.notify_image, View.GONE);

        return remoteViews;
    }

    /**
     * Collapsed classic view: volume text plus shortcuts for 60, 150 and max, where itemSelect 0,
     * 1 and 2 select them in that order. It binds no exit or playback intents.
     */
    private RemoteViews createClassicSmallContentView(Context context, String volume,
                                                      int[] volumeBgIcons, int itemSelect, int color) {
        RemoteViews remoteView;
        boolean DARK = ThemeApplier.getInstance().getTheme().isDarkTheme();
        if (DARK) {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_classic_small_dark);
        } else {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_classic_small_light);
        }

        if (DpUtils.isSdkAtLeast(30)) {
            remoteView.setInt(R.id.layout_notify, "setBackgroundColor", Color.TRANSPARENT);
        }

        if (DpUtils.isRtl(context)) {
            remoteView.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
        } else {
            remoteView.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
        }

        remoteView.setOnClickPendingIntent(R.id.notify_classic_volume_60, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_60"));
        remoteView.setOnClickPendingIntent(R.id.notify_classic_volume_150, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_150"));
        remoteView.setOnClickPendingIntent(R.id.notify_classic_volume_max, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_MAX"));

        // Same two-icon rule as the expanded volume view, but with three items, so itemSelect -1
        // or any value above 2 highlights none.
        remoteView.setImageViewResource(R.id.notify_classic_volume_60_bg, volumeBgIcons[itemSelect == 0 ? 1 : 0]);
        remoteView.setImageViewResource(R.id.notify_classic_volume_150_bg, volumeBgIcons[itemSelect == 1 ? 1 : 0]);
        remoteView.setImageViewResource(R.id.notify_classic_volume_max_bg, volumeBgIcons[itemSelect == 2 ? 1 : 0]);

        remoteView.setTextColor(R.id.notify_classic_volume_60_text, color);
        remoteView.setTextColor(R.id.notify_classic_volume_150_text, color);
        remoteView.setTextColor(R.id.notify_classic_volume_max_text, color);

        remoteView.setTextViewText(R.id.notify_classic_volume, volume);

        // Only the max label comes from a string resource; the 60 and 150 labels keep the layout
        // text.
        remoteView.setTextViewText(R.id.notify_classic_volume_max_text, context.getString(R.string.volume_item_max));

        return remoteView;
    }

    /**
     * Expanded classic view. It adds the song title, media previous/next/play-pause and exit to
     * the three volume shortcuts, and isPlaying decides whether the middle button shows the pause
     * or the play drawable for the current theme.
     */
    private RemoteViews createClassicLargeContentView(Context context, String volume, String song,
                                                      boolean isPlaying, int[] volumeBgIcons, int itemSelect, int color) {
        RemoteViews remoteView;
        boolean DARK = ThemeApplier.getInstance().getTheme().isDarkTheme();
        if (DARK) {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_classic_large_dark);
            remoteView.setImageViewResource(R.id.notify_classic_play_pause, isPlaying ? R.drawable.notification_classic_pause_dark : R.drawable.notification_classic_play_dark);
        } else {
            remoteView = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_classic_large_light);
            remoteView.setImageViewResource(R.id.notify_classic_play_pause, isPlaying ? R.drawable.notification_classic_pause_light : R.drawable.notification_classic_play_light);
        }

        remoteView.setTextViewText(R.id.notify_classic_song, song);

        if (DpUtils.isSdkAtLeast(30)) {
            remoteView.setInt(R.id.layout_notify, "setBackgroundColor", Color.TRANSPARENT);
        }

        // Same RTL swap as the expanded effect view: only the arrow images trade places, and the
        // key-code intents stay on their view ids.
        if (DpUtils.isRtl(context)) {
            remoteView.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
            remoteView.setImageViewResource(R.id.notify_classic_previous, DARK ? R.drawable.notification_classic_next_dark : R.drawable.notification_classic_next_light);
            remoteView.setImageViewResource(R.id.notify_classic_next, DARK ? R.drawable.notification_classic_previous_dark : R.drawable.notification_classic_previous_light);
        } else {
            remoteView.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
            remoteView.setImageViewResource(R.id.notify_classic_previous, DARK ? R.drawable.notification_classic_previous_dark : R.drawable.notification_classic_previous_light);
            remoteView.setImageViewResource(R.id.notify_classic_next, DARK ? R.drawable.notification_classic_next_dark : R.drawable.notification_classic_next_light);
        }

        // 88 / 87 are the media previous / next key codes, 0 toggles play and pause
        remoteView.setOnClickPendingIntent(R.id.notify_classic_previous, getAudioActionIntent(context, 88));
        remoteView.setOnClickPendingIntent(R.id.notify_classic_next, getAudioActionIntent(context, 87));
        remoteView.setOnClickPendingIntent(R.id.notify_classic_play_pause, getAudioActionIntent(context, 0));
        remoteView.setOnClickPendingIntent(R.id.notify_classic_exit, getStopIntent(context));

        // Same three shortcut intents and highlight indexes as the collapsed classic view, so both
        // sizes show the same selection.
        remoteView.setOnClickPendingIntent(R.id.notify_classic_volume_60, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_60"));
        remoteView.setOnClickPendingIntent(R.id.notify_classic_volume_150, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_150"));
        remoteView.setOnClickPendingIntent(R.id.notify_classic_volume_max, getVolumeClickPendingIntent(context, "ACTION_CHANGE_VOLUME_MAX"));

        remoteView.setImageViewResource(R.id.notify_classic_volume_60_bg, volumeBgIcons[itemSelect == 0 ? 1 : 0]);
        remoteView.setImageViewResource(R.id.notify_classic_volume_150_bg, volumeBgIcons[itemSelect == 1 ? 1 : 0]);
        remoteView.setImageViewResource(R.id.notify_classic_volume_max_bg, volumeBgIcons[itemSelect == 2 ? 1 : 0]);

        remoteView.setTextColor(R.id.notify_classic_volume_60_text, color);
        remoteView.setTextColor(R.id.notify_classic_volume_150_text, color);
        remoteView.setTextColor(R.id.notify_classic_volume_max_text, color);

        remoteView.setTextViewText(R.id.notify_classic_volume, volume);

        remoteView.setTextViewText(R.id.notify_classic_volume_max_text, context.getString(R.string.volume_item_max));

        return remoteView;
    }
    //endregion

    //region Edge Main
    private RemoteViews createEdgeContentViews(Context context, int zenlelorToggle) {

        // The layout here is chosen the other way round from the effect views above (light theme
        // gives the light layout). Toggle and exit use edge-specific intents instead of the effect ones.
        RemoteViews remoteViews;
        if (!ThemeApplier.getInstance().getTheme().isDarkTheme()) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_edge_small_light);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.notify_layout_v18_edge_small_dark);
        }

        if (DpUtils.isSdkAtLeast(30)) {
            remoteViews.setInt(R.id.layout_notify, "setBackgroundColor", Color.TRANSPARENT);
        }

        if (DpUtils.isRtl(context)) {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_RTL);
        } else {
            remoteViews.setInt(R.id.layout_notify, "setLayoutDirection", View.LAYOUT_DIRECTION_LTR);
        }

        remoteViews.setOnClickPendingIntent(R.id.notify_toggle, getEdgeToggleIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.notify_exit, getEdgeStopIntent(context));

        remoteViews.setImageViewResource(R.id.notify_toggle, zenlelorToggle);
        String txtEdge = context.getString(R.string.edge_lighting);
        remoteViews.setTextViewText(R.id.notify_edge, txtEdge);
        return remoteViews;
    }
    //endregion

    //region Create Notification
    public Notification getNotification(Context context) {
        // The Notification is built from current state on every call and only returned, not
        // posted. The track display title serves both as the ticker and as the effect name shown
        // in the effect views.
        String name = PlayerManager.getInstance().playerData.trackDisplay.getTitle(context);
        EqualizerData equalizerData = EqualizerManager.getInstance().data;
        // The toggle icon is index 1 when PlayerManager reports the effect enabled and index 0
        // otherwise, so getToggleIcons must hold at least two drawable ids.
        int zenlelorToggle = EqualizerManager.getInstance().data.getToggleIcons()[PlayerManager.getInstance().isEnabled()
                ? 1 : 0];
        // Bass and virtualizer floats are scaled by 100 and truncated by the int cast before
        // formatting; for example, 0.456 becomes 45.
        String bassText = DeviceUtils.formatPercent((int) (PlayerManager.getInstance().getBass() * 100));
        String virtualizerText = DeviceUtils.formatPercent((int) (PlayerManager.getInstance().getVirtual() * 100));

        // This channel id is passed again through setChannelId below, so changing it means
        // changing both places.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "audio.volume.booster.sound.equalizer_EffectChannel");

        // On O and later a notification is shown only on an existing channel, so the channel is
        // looked up first and created with the helper's settings only when missing. An existing
        // channel is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationChannel notificationChannel = NotificationChannelHelper.findEffectChannel(mNotificationManager);
            if (notificationChannel == null) {
                notificationChannel = NotificationChannelHelper.createEffectChannel();
                NotificationChannelHelper.configureChannel(notificationChannel);
                NotificationChannelHelper.applyChannelDefaults(notificationChannel);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        } else {
            // Below O there are no channels, and defaults 0 turns off the default sound, vibration
            // and lights.
            builder.setDefaults(0);
        }
        // The style setting defaults to 0, as the settings read it: 0 gives the effect views, 1 the
        // volume views, and 2 or any other value falls through to the classic views.
        int notificationStyle = SettingManager.getInstance().getInt("preference_notify_style", 0);
        if (notificationStyle == 0) { //Effect
            builder.setCustomContentView(createEffectSmallContentViews(context, zenlelorToggle, name, bassText, virtualizerText));
            builder.setCustomBigContentView(createEffectBigContentViews(context, zenlelorToggle, name, bassText, virtualizerText));
        } else {
            if (notificationStyle == 1) { //Volume
                float volumeBase = VolumeLevel.getBase();
                float volume = PlayerManager.getInstance().getVolume();
                // The shown level is the truncated base percent scaled by 1 + volume and rounded.
                // For example, base 0.5 and volume 0.5 give volumeProgress 50 and a shown value of
                // 75.
                int volumeProgress = (int) (volumeBase * 100);
                // index of the volume item matching the current level
                int itemSelect = VolumeUtils.getVolumeColor(volumeBase, volume, VolumeUtils.VOLUME_LEVEL_TABLE);
                String volumeStr = DeviceUtils.formatPercent(Math.round(volumeProgress * (volume + 1)));
                builder.setCustomContentView(createVolumeSmallContentViews(context, volumeStr));
                builder.setCustomBigContentView(createVolumeBigContentViews(context, volumeStr, equalizerData.getVolumeBgIcons(), itemSelect, equalizerData.getVolumeTextColor()));
            } else {
                float volumeBase = VolumeLevel.getBase();
                float volume = PlayerManager.getInstance().getVolume();
                int volumeProgress = (int) (volumeBase * 100);
                int volumeAmp = (int) (volume * 100);
                // The classic style works out its own highlight. -1 means none, and it stays -1
                // when the base percent is 0 or no row matches.
                int itemSelect = -1;
                if (volumeProgress != 0) {
                    // A row matches when its two entries add up to the shown total, or when they
                    // equal the base percent and the volume percent exactly; the first match wins.
                    // For example, progress 100 and volume 0.5 give amp 50 and total 150: a row
                    // {100, 50} matches both tests, and a row {60, 90} also matches on its sum, so
                    // whichever comes first is chosen.
                    int volumeTotal = Math.round(volumeProgress * (volume + 1));
                    for (int i = 0; i < VolumeUtils.LEVEL_TABLE.length; i++) {
                        int[] levelItem = VolumeUtils.LEVEL_TABLE[i];
                        boolean matchTotal = levelItem[0] + levelItem[1] == volumeTotal;
                        boolean matchRange = volumeProgress == levelItem[0] && volumeAmp == levelItem[1];
                        if (matchTotal || matchRange) {
                            itemSelect = i;
                            break;
                        }
                    }
                }
                // Same rounding formula as in the volume style, so both styles show the same
                // number for the same state.
                String volumeStr = DeviceUtils.formatPercent(Math.round(volumeProgress * (volume + 1)));
                int[] volumeBgIcons = equalizerData.getVolumeBgIcons();
                int volumeTextColor = equalizerData.getVolumeTextColor();
                builder.setCustomContentView(createClassicSmallContentView(context, volumeStr, volumeBgIcons, itemSelect, volumeTextColor));
                // The song title from PlayerManager.musicInfo and the play state from PlayerPrefs
                // feed only the expanded classic view; the collapsed one has no song or playback
                // controls.
                builder.setCustomBigContentView(createClassicLargeContentView(context, volumeStr, ((TrackInfo) PlayerManager.getInstance().musicInfo).title, PlayerPrefs.isPlaying(), volumeBgIcons, itemSelect, volumeTextColor));
            }
        }

        // From here on every setting applies to all three styles. The small icon is set through
        // setSmallIcon.
        builder.setLargeIcon(DeviceUtils.getLargeIcon(context));
        builder.setSmallIcon(R.drawable.ic_launcher_notification);

        builder.setContentTitle(context.getString(R.string.zenlelor_title));

        // Ongoing keeps the notification from being swiped away. setOnlyAlertOnce(false) lets each
        // repost alert again, subject to the channel's settings. PRIORITY_MAX matters only below
        // O, because on O and later the channel importance decides.
        builder.setOngoing(true);
        builder.setGroup("group1");
        builder.setTicker(name);
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setChannelId("audio.volume.booster.sound.equalizer_EffectChannel");
        builder.setWhen(System.currentTimeMillis());
        builder.setOnlyAlertOnce(false);

        builder.setCategory(Notification.CATEGORY_SERVICE);
        // From N onwards DecoratedCustomViewStyle makes the system draw its own header (icon, app
        // name, time) around the custom views. Below N the custom views take up the whole
        // notification.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        }
        // Public visibility shows the full content on the lock screen.
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        return builder.build();
    }

    /**
     * Edge lighting notification. It uses the same channel handling as getNotification but with
     * its own channel and group, one edge view for both sizes, no DecoratedCustomViewStyle, and
     * the timestamp hidden through setShowWhen(false).
     */
    public Notification getEdgeLightingNotification(Context context) {
        // The toggle icon is index 1 while edge lighting is switched on and index 0 otherwise.
        int zenlelorToggle = EqualizerManager.getInstance().data.getToggleIcons()[EqualizerPreferences.getInstance().isLightingEnabled() ? 1 : 0];

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "audio.volume.booster.sound.equalizer_EdgeChannel");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mNotificationManager == null) {
                mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            NotificationChannel notificationChannel = NotificationChannelHelper.findEdgeChannel(mNotificationManager);
            if (notificationChannel == null) {
                notificationChannel = NotificationChannelHelper.createEdgeChannel();
                NotificationChannelHelper.configureChannel(notificationChannel);
                NotificationChannelHelper.applyChannelDefaults(notificationChannel);
                mNotificationManager.createNotificationChannel(notificationChannel);
            }
        } else {
            builder.setDefaults(0);
        }
        // The two calls build two separate RemoteViews instances with identical content, one for
        // the collapsed view and one for the expanded view.
        builder.setCustomContentView(createEdgeContentViews(context, zenlelorToggle));
        builder.setCustomBigContentView(createEdgeContentViews(context, zenlelorToggle));

        builder.setLargeIcon(DeviceUtils.getLargeIcon(context));
        builder.setSmallIcon(R.drawable.ic_launcher_notification);
        builder.setOngoing(true);
        // A group key different from the main notification's "group1" keeps the two notifications
        // from being bundled together.
        builder.setGroup("group2");
        builder.setPriority(Notification.PRIORITY_MAX);
        builder.setChannelId("audio.volume.booster.sound.equalizer_EdgeChannel");
        builder.setWhen(System.currentTimeMillis());
        builder.setShowWhen(false);
        builder.setOnlyAlertOnce(false);
        builder.setCategory(Notification.CATEGORY_SERVICE);
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        return builder.build();
    }
    //endregion


}
