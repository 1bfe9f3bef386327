package r3;

import android.app.PendingIntent;
import android.os.Build;

/** PendingIntent flags: update current, immutable where the platform requires it. */
public class PendingFlags {
  public static int getFlags() {
    int flags = PendingIntent.FLAG_UPDATE_CURRENT;
    if (Build.VERSION.SDK_INT >= 23) {
      flags |= PendingIntent.FLAG_IMMUTABLE;
    }
    return flags;
  }
}
