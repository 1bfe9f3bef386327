/*
 * Application entry point that wires up the app's singletons when the process starts and passes
 * system and edge-mode changes on to them. onCreate sets up the channel manager and AppContext,
 * registers this object as AppContext's edge-mode listener, installs the crash handler and ads,
 * and makes ConfigUtil's probe return AdGate.isEnabled(). Configuration changes go to ConfigUtil,
 * EffectManager and ThemeApplier, and edge-mode values become idle and running flags on
 * EdgeModeManager and EdgeState.
 */
package com.zenlelor.library.activity.base;

import a0.Bootstrap;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Process;

import c4.CrashHandler;

import com.prisario.equalizer.service.EqualizerApplication;
import com.prisario.equalizer.service.EqualizerEdgeService;
import com.lb.library.AndroidUtil;

import g3.EdgeState;
import app.audio.EffectManager;

import j3.ConfigUtil;

import app.theme.ThemeApplier;

import o1.AdGate;

import q1.EdgeModeManager;

import utils.AppContext;
import r3.ChannelManager;
import app.util.DebugFlags;

import app.equalizer.ui.AdFlowHelper;

import w3.DelayedTasks;

public class MyApplication extends EqualizerApplication implements AppContext.EdgeModeListener {
  public static boolean ready;
  /** Set while EqualizerRemoteService is connected and can reach the players' media sessions. */
  public static boolean remoteControlEnabled;

  /**
   * Kills the process outright when getResources() returns null, since onCreate later reads
   * getResources().getConfiguration() and could not go on without it.
   */
  private void checkResources() {
    if (getResources() == null) {
      Process.killProcess(Process.myPid());
    }
  }

  @Override
  protected void attachBaseContext(Context context) {
    super.attachBaseContext(context);
    // Runs after super.attachBaseContext so Bootstrap receives an application whose base context
    // is already set.
    Bootstrap.attach(this);
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
    // The change flag is read before ConfigUtil.update stores the new configuration, and
    // EffectManager gets that flag rather than rechecking.
    boolean changed = ConfigUtil.hasChanged(configuration);
    ConfigUtil.update(this, configuration);
    EffectManager.getInstance().onConfigurationChanged(changed);
    ThemeApplier.getInstance().updateNightMode(configuration);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    checkResources();
    // The debug flag is fixed here before AppContext.setDebug copies it below.
    DebugFlags.debug = false;
    ChannelManager.getInstance().init(getApplicationContext(), false);
    AppContext.getInstance().init(this);
    AppContext.getInstance().setDebug(DebugFlags.debug);
    AppContext.getInstance().addEdgeModeListener(this);
    CrashHandler.install();
    AndroidUtil.verifyApp(this, -447024652);
    AdFlowHelper.initAds(this);
    ConfigUtil.setProbe(new ConfigUtil.Probe() {
      @Override
      public boolean check() {
        return AdGate.isEnabled();
      }
    });
    ThemeApplier.getInstance().updateNightMode(getResources().getConfiguration());
  }

  @Override
  public void onEdgeModeChanged(int i) {
    // Zero means idle; a positive value also marks the manager running and schedules the
    // notification refresh, while a negative value only clears the idle flags.
    EdgeModeManager.getInstance().setIdle(i == 0);
    EdgeState.setIdle(i == 0);
    if (i > 0) {
      EdgeModeManager.getInstance().setRunning(true);
      // Posted 1000 ms later under a named key; the edge service is restarted (a start without an
      // action reposts its notification) only if it is still running when the task fires.
      DelayedTasks.post("updateEdgeNotification", new Runnable() {
        public void run() {
          if (EqualizerEdgeService.isRunning()) {
            EqualizerEdgeService.start(MyApplication.this.getApplicationContext(), null, null);
          }
        }
      }, 1000);
    }
  }
}
