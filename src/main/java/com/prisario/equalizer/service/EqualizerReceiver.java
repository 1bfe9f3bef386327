package com.prisario.equalizer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.audiofx.AudioEffect;

import app.audio.EffectManager;
import utils.AppContext;

/**
 * Re-applies the effects when a music player opens or closes an audio effect session. Declared in
 * the manifest and, through init(), registered while EqualizerService runs.
 */
public class EqualizerReceiver extends BroadcastReceiver {
  private static EqualizerReceiver registered;

  /** Registers one instance on the application context; later calls do nothing. */
  public static void init() {
    if (registered != null) {
      return;
    }
    registered = new EqualizerReceiver();
    IntentFilter filter = new IntentFilter();
    filter.addAction(AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION);
    filter.addAction(AudioEffect.ACTION_CLOSE_AUDIO_EFFECT_CONTROL_SESSION);
    Context context = AppContext.getInstance().getContext();
    if (android.os.Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(registered, filter, Context.RECEIVER_EXPORTED);
    } else {
      context.registerReceiver(registered, filter);
    }
  }

  public void onReceive(Context context, Intent intent) {
    if (EffectManager.hasInstance()) {
      EffectManager.getInstance().initialize();
    }
  }
}
