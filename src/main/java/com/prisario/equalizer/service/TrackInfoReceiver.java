/*
 * Turns the stock music broadcasts for track and play-state changes into bus events: a track extra
 * becomes a TrackInfo stored on PlayerManager and posted as MusicInfoEvent, and a playing extra
 * becomes a PlayStateEvent. register and unregister share a flag, so each acts once per pairing.
 */
package com.prisario.equalizer.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import common.media.player.event.PlayStateEvent;

import event.MusicInfoEvent;

import i3.Bus;

import manager.PlayerManager;

import model.TrackInfo;

/**
 * Listens to the track and play-state broadcasts of music players while EqualizerService runs
 * and posts the track and the play state on the bus.
 */
public class TrackInfoReceiver extends BroadcastReceiver {
  private static final String[] ACTIONS = {
      "com.android.music.metachanged", "com.android.music.playstatechanged"};
  /**
   * Guards against registering twice and against unregistering when not registered, which would
   * throw.
   */
  private boolean registered;

  public void register(Context context) {
    if (registered) {
      return;
    }
    IntentFilter filter = new IntentFilter();
    for (String action : ACTIONS) {
      filter.addAction(action);
    }
    // From API 33 a receiver for other apps' broadcasts must be marked exported.
    if (android.os.Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
    } else {
      context.registerReceiver(this, filter);
    }
    registered = true;
  }

  public void unregister(Context context) {
    if (!registered) {
      return;
    }
    context.unregisterReceiver(this);
    registered = false;
  }

  public void onReceive(Context context, Intent intent) {
    // Each extra is checked on its own, so one broadcast can post both events; a missing artist
    // stays null.
    if (intent.hasExtra("track")) {
      TrackInfo info = new TrackInfo(intent.getStringExtra("track"), intent.getStringExtra("artist"), 1);
      PlayerManager.getInstance().musicInfo = info;
      Bus.getInstance().post(new MusicInfoEvent(info));
    }
    if (intent.hasExtra("playing")) {
      // A playing extra that is not a boolean reads as false.
      Bus.getInstance().post(new PlayStateEvent(intent.getBooleanExtra("playing", false)));
    }
  }
}
