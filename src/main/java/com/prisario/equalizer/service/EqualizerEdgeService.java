package com.prisario.equalizer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.zenlelor.library.model.notification.NotificationHelper;

import app.util.DebugFlags;
import app.util.IntentUtils;

/** Foreground service that keeps edge lighting running, with its own notification. */
public class EqualizerEdgeService extends Service {
  public static final String ACTION_EDGE_STOP = "action_edge_stop";
  private static final int NOTIFICATION_ID = 30001;
  private static boolean running = false;

  public static boolean isRunning() {
    return running;
  }

  /** Starts the service with an action (null starts lighting) and optional extras. */
  public static void start(Context context, String action, Bundle extra) {
    try {
      Intent intent = new Intent(context, EqualizerEdgeService.class);
      if (action != null) {
        intent.setAction(action);
      }
      if (extra != null) {
        intent.putExtras(extra);
      }
      if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    } catch (Exception e) {
      DebugFlags.logError("EqualizerEdgeService", e);
    }
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onCreate() {
    super.onCreate();
    running = true;
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    // The foreground notification is posted first: startForegroundService requires it even when
    // the action stops the service.
    IntentUtils.showForeground(this, NOTIFICATION_ID,
        new NotificationHelper().getEdgeLightingNotification(getApplicationContext()), 2);
    String action = intent != null ? intent.getAction() : null;
    if (ACTION_EDGE_STOP.equals(action)) {
      stopForeground(true);
      running = false;
      stopSelf();
      return START_NOT_STICKY;
    }
    return START_STICKY;
  }

  public void onDestroy() {
    running = false;
    super.onDestroy();
  }
}
