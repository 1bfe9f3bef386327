package com.zenlelor.library.model.notification;

import android.app.Notification;
import android.content.Context;

/** Builds the foreground notification of EqualizerService. */
public interface NotificationProvider {
  Notification getNotification(Context context);
}
