package com.prisario.equalizer.service;

import android.content.ComponentName;
import android.content.Context;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.service.notification.NotificationListenerService;

import com.zenlelor.library.activity.base.MyApplication;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Notification listener that, once the user allows it, gives the app the players' active media
 * sessions, so the player bar can send play/pause, next and previous to them.
 */
public class EqualizerRemoteService extends NotificationListenerService {
    public static final List<MediaController> controllers = new CopyOnWriteArrayList<>();

    @Override
    public void onListenerConnected() {
        super.onListenerConnected();
        controllers.clear();
        try {
            MediaSessionManager manager = (MediaSessionManager) getSystemService(Context.MEDIA_SESSION_SERVICE);
            controllers.addAll(manager.getActiveSessions(new ComponentName(this, EqualizerRemoteService.class)));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        MyApplication.remoteControlEnabled = true;
    }

    @Override
    public void onListenerDisconnected() {
        MyApplication.remoteControlEnabled = false;
        controllers.clear();
        super.onListenerDisconnected();
    }
}
