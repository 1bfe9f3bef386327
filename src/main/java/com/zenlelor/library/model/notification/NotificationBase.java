/*
 * Subclasses that build the notification layouts take their button PendingIntents from here. All
 * but the two edge lighting ones pass an action string, plus a Bundle with the key code for media
 * keys, to EqualizerService.getServicePendingIntent. The edge lighting pair targets
 * EqualizerEdgeService directly.
 */
package com.zenlelor.library.model.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.prisario.equalizer.service.EqualizerEdgeService;
import com.zenlelor.library.service.EqualizerService;

import g3.RequestCodes;
import r3.PendingFlags;

/** The click PendingIntents of the notification views: each starts EqualizerService with an action. */
public abstract class NotificationBase implements NotificationProvider {

  /**
   * The action strings are passed exactly as written, mixed case included, so renaming one here
   * alone changes which intent the service receives.
   */
  protected PendingIntent getToggleIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "action_equalizer_enable", null);
  }

  protected PendingIntent getStopIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "action_stop_service", null);
  }

  protected PendingIntent getEffectPreviousIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "ACTION_CHANGE_EFFECT_PREVIOUS", null);
  }

  protected PendingIntent getEffectNextIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "ACTION_CHANGE_EFFECT_NEXT", null);
  }

  protected PendingIntent getBassAdditionIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "ACTION_CHANGE_BASS_ADDITION", null);
  }

  protected PendingIntent getBassSubtractionIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "ACTION_CHANGE_BASS_SUBTRACTION", null);
  }

  protected PendingIntent getVirtualAdditionIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "ACTION_CHANGE_VIRTUAL_ADDITION", null);
  }

  protected PendingIntent getVirtualSubtractionIntent(Context context) {
    return EqualizerService.getServicePendingIntent(context, "ACTION_CHANGE_VIRTUAL_SUBTRACTION", null);
  }

  /**
   * The caller supplies the action string, so this one method serves every volume button.
   */
  protected PendingIntent getVolumeClickPendingIntent(Context context, String action) {
    return EqualizerService.getServicePendingIntent(context, action, null);
  }

  /** keyCode is a media key code (88 previous, 87 next), 0 toggles play and pause. */
  protected PendingIntent getAudioActionIntent(Context context, int keyCode) {
    // The key code travels as extra_key_code; for example keyCode 87 yields action_audio_key with
    // extra_key_code 87.
    Bundle bundle = new Bundle();
    bundle.putInt("extra_key_code", keyCode);
    return EqualizerService.getServicePendingIntent(context, "action_audio_key", bundle);
  }

  /** Starts edge lighting (EqualizerEdgeService without an action). */
  protected PendingIntent getEdgeToggleIntent(Context context) {
    return getEdgeServiceIntent(context, null);
  }

  protected PendingIntent getEdgeStopIntent(Context context) {
    return getEdgeServiceIntent(context, EqualizerEdgeService.ACTION_EDGE_STOP);
  }

  private PendingIntent getEdgeServiceIntent(Context context, String action) {
    Intent intent = new Intent(context, EqualizerEdgeService.class).setAction(action);
    // From API 26 a service started from the background must run in the foreground, so
    // getForegroundService is used there; older versions use getService.
    if (Build.VERSION.SDK_INT >= 26) {
      // Each call takes a request code from RequestCodes.next(), and both branches use the same
      // PendingFlags flags.
      return PendingIntent.getForegroundService(context, RequestCodes.next(), intent, PendingFlags.getFlags());
    }
    return PendingIntent.getService(context, RequestCodes.next(), intent, PendingFlags.getFlags());
  }
}
