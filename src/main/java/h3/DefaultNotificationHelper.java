/*
 * Builds an ongoing notification with the app's name and icon. On API 26 and above it first
 * creates its low-importance channel, because notifications there need one.
 */
package h3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.zenlelor.library.model.notification.NotificationProvider;

import audio.volume.booster.sound.equalizer.R;

/** Plain fallback notification used when the configured helper class cannot be loaded. */
public class DefaultNotificationHelper implements NotificationProvider {
  private static final String CHANNEL_ID = "audio.volume.booster.sound.equalizer_EffectChannel";

  public Notification getNotification(Context context) {
    if (Build.VERSION.SDK_INT >= 26) {
      NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
      // Checked first, so the channel is created only when it is missing.
      if (manager.getNotificationChannel(CHANNEL_ID) == null) {
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
            context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
      }
    }
    // On versions before API 26, NotificationCompat ignores the channel id, so the same builder
    // works on every API level.
    return new NotificationCompat.Builder(context, CHANNEL_ID)
        .setSmallIcon(R.drawable.ic_launcher_notification)
        .setContentTitle(context.getString(R.string.app_name))
        .setOngoing(true)
        .build();
  }
}
