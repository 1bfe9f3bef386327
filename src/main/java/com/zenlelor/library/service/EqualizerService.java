/*
 * Long-running foreground service that keeps the audio effects alive, mirrors their state in a
 * notification, and carries out intent actions sent by notification buttons, widgets and other
 * components. onCreate marks the service running, starts EffectManager, the monitor, the receivers
 * and the ui-mode watcher, and registers on the event bus; onDestroy undoes these. Effect, bass,
 * virtualizer and volume events rebuild the notification through sendNotification, which does
 * nothing unless the static running flag is set. The notification and float-window helpers are
 * created by class name through reflection, so their public static names can be changed before the
 * service starts.
 */
package com.zenlelor.library.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.zenlelor.library.model.notification.NotificationProvider;
import model.EqualizerEffect;
import manager.PlayerPrefs;
import com.prisario.equalizer.service.EqualizerApplication;
import com.prisario.equalizer.service.EqualizerEdgeService;
import com.prisario.equalizer.service.EqualizerReceiver;
import com.prisario.equalizer.service.TrackInfoReceiver;
import androidx.lifecycle.LifecycleService;

import common.media.player.event.PlayStateEvent;
import event.EffectEvent;
import event.EqualizerStateEvent;
import event.BassEvent;
import event.VirtualizerEvent;
import events.VolumeEvent;

import app.audio.EffectManager;
import g3.PlayerCheck;
import g3.RequestCodes;
import g3.Monitor;
import g3.UiModeWatcher;

import h3.DefaultNotificationHelper;
import h3.FloatWindowHandler;

import common.eventing.annotation.Subscribe;

import i3.Bus;

import k1.VolumeTable;

import utils.AppContext;
import app.util.DebugFlags;
import app.util.IntentUtils;
import utils.MainThreadHandler;
import util.MiuiUtils;
import r3.PendingFlags;

import app.equalizer.ui.EqualizerPreferences;

public class EqualizerService extends LifecycleService {
  /**
   * Fully qualified class names created through their no-argument constructors; a class that
   * cannot be loaded or cast is logged and replaced by a fallback or null.
   */
  public static String notificationHelperClass = "com.zenlelor.library.model.notification.NotificationHelper";
  public static String floatWindowHelperClass = "com.zenlelor.library.model.notification.FloatWindowHelper";
  /**
   * Static flag for the single service instance: set in onCreate and cleared in onDestroy and
   * stopServiceSafely.
   */
  private static boolean running = false;
  private NotificationProvider notificationHelper;
  private TrackInfoReceiver trackInfoReceiver;
  private FloatWindowHandler floatWindowHelper;
  /**
   * elapsedRealtime of the last posted notification; onStartCommand reads it to skip refreshes
   * within one second.
   */
  private long lastNotifyTime;

  /**
   * Returns null when the class cannot be created; both uses of the result check for null.
   */
  private FloatWindowHandler createFloatWindowHelper() {
    try {
      return (FloatWindowHandler) Class.forName(floatWindowHelperClass).newInstance();
    } catch (Exception e) {
      DebugFlags.logError("EqualizerService", e);
      return null;
    }
  }

  /**
   * Created lazily on first use. If reflection fails, DefaultNotificationHelper is cached instead,
   * so the named class is not tried again for this instance.
   */
  private NotificationProvider getNotificationHelper() {
    if (this.notificationHelper == null) {
      try {
        this.notificationHelper = (NotificationProvider) Class.forName(notificationHelperClass).newInstance();
      } catch (Exception e) {
        DebugFlags.logError("EqualizerService", e);
      }
      if (this.notificationHelper == null) {
        this.notificationHelper = new DefaultNotificationHelper();
      }
    }
    return this.notificationHelper;
  }

  /**
   * Builds a PendingIntent that starts this service with the given action and extras, using a
   * foreground-service PendingIntent on API 26 and up, where background service starts are
   * restricted. Each call takes its request code from RequestCodes.next(); PendingIntents with
   * different request codes do not replace one another.
   */
  public static PendingIntent getServicePendingIntent(Context context, String str, Bundle bundle) {
    Intent intent = new Intent(context, EqualizerService.class);
    intent.setFlags(32);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    if (str != null) {
      intent.setAction(str);
    }
    if (Build.VERSION.SDK_INT >= 26) {
      return PendingIntent.getForegroundService(context, RequestCodes.next(), intent, PendingFlags.getFlags());
    }
    return PendingIntent.getService(context, RequestCodes.next(), intent, PendingFlags.getFlags());
  }

  /**
   * Same as getServicePendingIntent, but with caller-chosen PendingIntent flags instead of
   * PendingFlags.getFlags().
   */
  public static PendingIntent getServicePendingIntentWithFlags(Context context, String str, Bundle bundle, int flags) {
    Intent intent = new Intent(context, EqualizerService.class);
    intent.setFlags(32);
    if (bundle != null) {
      intent.putExtras(bundle);
    }
    if (str != null) {
      intent.setAction(str);
    }
    if (Build.VERSION.SDK_INT >= 26) {
      return PendingIntent.getForegroundService(context, RequestCodes.next(), intent, flags);
    }
    return PendingIntent.getService(context, RequestCodes.next(), intent, flags);
  }

  public static boolean isRunning() {
    return running;
  }

  private void runWhenEqualizerOn(Runnable runnable) {
    // Effects are switched on first only when they are off and PlayerCheck.isActive() is false;
    // the runnable runs in every case.
    if (!PlayerCheck.isActive() && !EffectManager.getInstance().isEnabled()) {
      EffectManager.getInstance().setEnabled(true, true);
    }
    runnable.run();
  }

  /**
   * Unlike runWhenEqualizerOn, turns effects on whenever they are off, whatever PlayerCheck
   * reports.
   */
  private void runWhenEnabled(Runnable runnable) {
    if (!EffectManager.getInstance().isEnabled()) {
      EffectManager.getInstance().setEnabled(true, true);
    }
    runnable.run();
  }

  private void applyVolumeBoost(int level, int[][] table) {
    // values[0] is applied as volume and values[1] as gain, after the current state is reapplied;
    // a main-thread refresh follows 100 ms later.
    float[] values = VolumeTable.getValues(level, table);
    EffectManager.getInstance().applyState(EffectManager.getInstance().getState());
    EffectManager.getInstance().setGain(values[1], true, false, 9);
    EffectManager.getInstance().setVolume(values[0], 9);
    MainThreadHandler.getInstance().postDelayed(new Runnable() {
      public void run() {
        EffectManager.getInstance().refresh(false, false, false);
      }
    }, 100);
  }

  /**
   * Uses startForegroundService on API 26 and up; any exception from the start is logged and
   * swallowed, so callers get no failure signal.
   */
  public static void startServiceSafely(Context context, String str, Bundle bundle) {
    try {
      Intent intent = new Intent(context, EqualizerService.class);
      if (str != null) {
        intent.setAction(str);
      }
      if (bundle != null) {
        intent.putExtras(bundle);
      }
      if (Build.VERSION.SDK_INT >= 26) {
        context.startForegroundService(intent);
      } else {
        context.startService(intent);
      }
    } catch (Exception e) {
      DebugFlags.logError("EqualizerService", e);
    }
  }

  protected void stopServiceSafely() {
    // running is cleared before stopSelf so sendNotification calls made while the service winds
    // down return at once.
    stopForeground(true);
    running = false;
    stopSelf();
  }

  public void sendNotification() {
    if (!isRunning()) {
      return;
    }
    if (DebugFlags.debug) {
      Log.e("EqualizerService", "sendNotification");
    }
    IntentUtils.showForeground(this, 30000, getNotificationHelper().getNotification(getApplicationContext()), 2);
    // The time is stored only after the notification is shown, and it feeds the one-second
    // throttle in onStartCommand.
    this.lastNotifyTime = SystemClock.elapsedRealtime();
  }

  public IBinder onBind(Intent intent) {
    return null;
  }

  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    // The notification is rebuilt only when UiModeWatcher reports that the ui mode actually
    // changed.
    if (UiModeWatcher.getInstance().onUiModeChanged(configuration.uiMode)) {
      sendNotification();
    }
  }

  public void onCreate() {
    super.onCreate();
    if (DebugFlags.debug) {
      Log.e("EqualizerService", "onCreate");
    }
    // running is set before the sendNotification below, which would otherwise return without
    // posting.
    running = true;
    this.floatWindowHelper = createFloatWindowHelper();
    FloatWindowHandler floatWindowHelper2 = this.floatWindowHelper;
    if (floatWindowHelper2 != null) {
      floatWindowHelper2.resetApplicationIfLanguageChanged(getApplication());
    }
    if (MiuiUtils.isMiui()) {
      sendNotification();
    }
    EffectManager.getInstance().init();
    Bus.getInstance().register(this);
    EqualizerApplication.onServiceCreated();
    Monitor.getInstance().start();
    EqualizerReceiver.init();
    UiModeWatcher.getInstance().init(this);
    this.trackInfoReceiver = new TrackInfoReceiver();
    this.trackInfoReceiver.register(this);
  }

  public void onDestroy() {
    if (DebugFlags.debug) {
      Log.e("EqualizerService", "onDestroy");
    }
    running = false;
    this.trackInfoReceiver.unregister(this);
    Bus.getInstance().unregister(this);
    // onServiceStopped is skipped when the preferences keep the effect after the service ends;
    // onServiceDestroyed runs either way.
    if (!EqualizerPreferences.getInstance().isEffectKept()) {
      EqualizerApplication.onServiceStopped();
    }
    EqualizerApplication.onServiceDestroyed();
    Monitor.getInstance().stop();
    super.onDestroy();
  }

  @Subscribe
  public void onPlayStateChanged(PlayStateEvent event) {
    // The float window follows play state only while the edge service is not running and a
    // float-window helper exists.
    if (!EqualizerEdgeService.isRunning() && this.floatWindowHelper != null) {
      this.floatWindowHelper.playing(event.isPlaying());
    }
  }

  /** The effect or the on/off state changed: the notification and the widgets show the new state. */
  @Subscribe
  public void onEffectChanged(EffectEvent event) {
    sendNotification();
    EffectManager.getInstance().notifyStateChanged(false, false, true);
  }

  @Subscribe
  public void onEqualizerStateChanged(EqualizerStateEvent event) {
    // onEffectChanged ignores its argument, so null is passed.
    onEffectChanged(null);
  }

  /** The bass, virtualizer and volume levels show in the notification. */
  @Subscribe
  public void onBassChanged(BassEvent event) {
    sendNotification();
  }

  @Subscribe
  public void onVirtualizerChanged(VirtualizerEvent event) {
    sendNotification();
  }

  @Subscribe
  public void onVolumeChanged(VolumeEvent event) {
    sendNotification();
  }

  public int onStartCommand(Intent intent, int flags, int startId) {
    boolean refreshNotification = true;
    String action = intent != null ? intent.getAction() : null;
    if (DebugFlags.debug) {
      DebugFlags.log("EqualizerService", "onStartCommand \uff1aaction\uff1a" + action);
    }
    // With no action and no EffectManager instance yet, returns START_NOT_STICKY (2) without doing
    // anything, so the system will not recreate the service for such a start.
    if (action == null && !EffectManager.hasInstance()) {
      return 2;
    }
    if (intent != null && intent.getAction() != null) {
      if ("action_update_notification".equals(action)) {
        sendNotification();
      } else if ("action_equalizer_enable".equals(action)) {
        // Toggles the effects: enabled ones are turned off and disabled ones on.
        EffectManager.getInstance().setEnabled(!EffectManager.getInstance().isEnabled(), true);
      } else if ("action_change_effect".equals(action)) {
        runWhenEnabled(new Runnable() {
          public void run() {
            // A missing extra_data leaves the effect unchanged; the widget rows send this action
            // with the chosen effect.
            EqualizerEffect parcelableExtra = (EqualizerEffect) intent.getParcelableExtra("extra_data");
            if (parcelableExtra != null) {
              EffectManager.getInstance().setEffect(parcelableExtra);
            }
          }
        });
      } else if ("ACTION_CHANGE_EFFECT_PREVIOUS".equals(action)) {
        runWhenEnabled(new Runnable() {
          public void run() {
            EffectManager.getInstance().switchEffect(true);
          }
        });
      } else if ("ACTION_CHANGE_EFFECT_NEXT".equals(action)) {
        runWhenEnabled(new Runnable() {
          public void run() {
            EffectManager.getInstance().switchEffect(false);
          }
        });
      } else if ("ACTION_CHANGE_BASS_ADDITION".equals(action)) {
        runWhenEqualizerOn(new Runnable() {
          public void run() {
            // Each step moves bass strength by 0.01 and clamps it to 0..1, e.g. 0.995 rises to 1.0
            // rather than 1.005; the virtualizer actions below work the same way.
            EffectManager.getInstance().setBassStrength(Math.min(1.0f, EffectManager.getInstance().getBassStrength() + 0.01f), true);
          }
        });
      } else if ("ACTION_CHANGE_BASS_SUBTRACTION".equals(action)) {
        runWhenEqualizerOn(new Runnable() {
          public void run() {
            EffectManager.getInstance().setBassStrength(Math.max(0.0f, EffectManager.getInstance().getBassStrength() - 0.01f), true);
          }
        });
      } else if ("ACTION_CHANGE_VIRTUAL_ADDITION".equals(action)) {
        runWhenEqualizerOn(new Runnable() {
          public void run() {
            EffectManager.getInstance().setVirtualStrength(Math.min(1.0f, EffectManager.getInstance().getVirtualStrength() + 0.01f), true);
          }
        });
      } else if ("ACTION_CHANGE_VIRTUAL_SUBTRACTION".equals(action)) {
        runWhenEqualizerOn(new Runnable() {
          public void run() {
            EffectManager.getInstance().setVirtualStrength(Math.max(0.0f, EffectManager.getInstance().getVirtualStrength() - 0.01f), true);
          }
        });
      } else if ("ACTION_CHANGE_VOLUME_MUTE".equals(action)) {
        // Volume actions pass level 0 to 7 with VolumeTable.STANDARD, except the 160 action, which
        // uses level 4 of VolumeTable.ALTERNATE; all of them skip the throttled notification
        // refresh at the end.
        applyVolumeBoost(0, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_30".equals(action)) {
        applyVolumeBoost(1, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_60".equals(action)) {
        applyVolumeBoost(2, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_100".equals(action)) {
        applyVolumeBoost(3, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_125".equals(action)) {
        applyVolumeBoost(4, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_150".equals(action)) {
        applyVolumeBoost(5, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_160".equals(action)) {
        applyVolumeBoost(4, VolumeTable.ALTERNATE);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_175".equals(action)) {
        applyVolumeBoost(6, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("ACTION_CHANGE_VOLUME_MAX".equals(action)) {
        applyVolumeBoost(7, VolumeTable.STANDARD);
        refreshNotification = false;
      } else if ("action_stop_service".equals(action) || "action_exit".equals(action)) {
        // Exit releases the effects, exits through AppContext and stops the service, returning
        // START_NOT_STICKY before the refresh step.
        EffectManager.getInstance().release();
        AppContext.getInstance().exit();
        stopServiceSafely();
        return 2;
      } else if ("action_audio_key".equals(action)) {
        // Media key from the classic notification: 0 toggles play and pause.
        int keyCode = intent.getIntExtra("extra_key_code", 0);
        if (keyCode == 0) {
          PlayerPrefs.togglePlayPause(this);
        } else {
          PlayerPrefs.sendMediaKey(this, keyCode);
        }
      } else if ("action_finish_service_only".equals(action)) {
        // Stops the service without releasing the effects or calling AppContext.exit.
        stopServiceSafely();
        return 2;
      }
    }
    // Where MiuiUtils.isMiui() is true, the notification is reposted at most once per second, so a
    // command 600 ms after the last post is skipped; after action_update_notification,
    // lastNotifyTime has just been set, so no second post follows.
    if (refreshNotification && MiuiUtils.isMiui() && SystemClock.elapsedRealtime() - this.lastNotifyTime > 1000) {
      sendNotification();
    }
    // START_STICKY (1): the system may recreate the service after killing it.
    return 1;
  }
}
