/*
 * Runs edge lighting as a foreground service: start sends an intent, and onStartCommand posts the
 * notification, then either tears down the lighting window and stops on ACTION_EDGE_STOP or, with
 * overlay permission, adds the window once. The window is a full-screen translucent overlay that
 * takes neither touches nor focus. The static running flag reports whether the service has been
 * created and not yet stopped or destroyed.
 */
package com.prisario.equalizer.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.WindowManager;

import com.zenlelor.library.model.notification.NotificationHelper;
import com.zenlelor.library.view.EdgeLightingView;

import app.equalizer.ui.OverlayPermission;
import app.util.DebugFlags;
import app.util.IntentUtils;
import lighting.ScreenEffectController;

/**
 * Foreground service that keeps edge lighting running, with its own notification: the lighting
 * is shown over other apps in a full-screen window that takes no touches (overlay permission).
 */
public class EqualizerEdgeService extends Service {
  public static final String ACTION_EDGE_STOP = "action_edge_stop";
  private static final int NOTIFICATION_ID = 30001;
  /**
   * Set in onCreate and cleared on stop or destroy; static, so isRunning can be asked without a
   * binding.
   */
  private static boolean running = false;
  /**
   * The overlay while shown; null before it is added and after the stop action removes it, which
   * keeps repeated starts from adding a second window.
   */
  private EdgeLightingView lightingView;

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
      // From API 26 the service must be started through startForegroundService, which then expects
      // it to call startForeground soon. Any failure to start is logged and dropped, so callers
      // see no error.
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
    // Not bindable; the service is driven by start intents only.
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
    // A null intent, as on a sticky restart, is treated like a start with no action.
    String action = intent != null ? intent.getAction() : null;
    WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    if (ACTION_EDGE_STOP.equals(action)) {
      if (lightingView != null) {
        // The view is unregistered from ScreenEffectController before it leaves the window.
        ScreenEffectController.getInstance().unregister(lightingView);
        windowManager.removeView(lightingView);
        lightingView = null;
      }
      // true also removes the notification just posted.
      stopForeground(true);
      running = false;
      stopSelf();
      return START_NOT_STICKY;
    }
    // Without overlay permission nothing is added, but the service stays in the foreground and
    // sticky.
    if (lightingView == null && OverlayPermission.checkOverlayPermission(this)) {
      lightingView = new EdgeLightingView(this);
      windowManager.addView(lightingView, new WindowManager.LayoutParams(
          WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
          Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
              ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
              : WindowManager.LayoutParams.TYPE_PHONE,
          WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
          PixelFormat.TRANSLUCENT));
      // startSaved runs only after the view is attached to the window.
      lightingView.startSaved();
    }
    // START_STICKY asks the system to restart the service after it is killed, with a null intent.
    return START_STICKY;
  }

  public void onDestroy() {
    running = false;
    super.onDestroy();
  }
}
