package com.zenlelor.library.model.notification;

import android.annotation.TargetApi;
import android.app.NotificationChannel;
import android.app.NotificationManager;

/** The notification channels of the effect and the edge lighting notifications (API 26+). */
@TargetApi(26)
public class NotificationChannelHelper {
  public static final String EFFECT_CHANNEL_ID = "audio.volume.booster.sound.equalizer_EffectChannel";
  public static final String EDGE_CHANNEL_ID = "audio.volume.booster.sound.equalizer_EdgeChannel";

  public static NotificationChannel findEffectChannel(NotificationManager manager) {
    return manager.getNotificationChannel(EFFECT_CHANNEL_ID);
  }

  public static NotificationChannel findEdgeChannel(NotificationManager manager) {
    return manager.getNotificationChannel(EDGE_CHANNEL_ID);
  }

  public static NotificationChannel createEffectChannel() {
    return new NotificationChannel(EFFECT_CHANNEL_ID, "Equalizer", NotificationManager.IMPORTANCE_LOW);
  }

  public static NotificationChannel createEdgeChannel() {
    return new NotificationChannel(EDGE_CHANNEL_ID, "Edge lighting", NotificationManager.IMPORTANCE_LOW);
  }

  /** An ongoing control notification: no badge, shown on the lock screen. */
  public static void configureChannel(NotificationChannel channel) {
    channel.setShowBadge(false);
    channel.setLockscreenVisibility(android.app.Notification.VISIBILITY_PUBLIC);
  }

  /** No sound, vibration or lights on each repost. */
  public static void applyChannelDefaults(NotificationChannel channel) {
    channel.setSound(null, null);
    channel.enableVibration(false);
    channel.enableLights(false);
  }
}
