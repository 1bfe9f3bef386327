/*
 * A lazily created singleton Handler bound to the main looper: whatever is posted through it runs
 * on the main thread, and remove() cancels a pending runnable.
 */
package utils;

import android.os.Handler;
import android.os.Looper;

/** Shared handler of the main thread. */
public class MainThreadHandler extends Handler {
  private static MainThreadHandler instance;

  private MainThreadHandler() {
    super(Looper.getMainLooper());
  }

  public static synchronized MainThreadHandler getInstance() {
    if (instance == null) {
      instance = new MainThreadHandler();
    }
    return instance;
  }

  public void remove(Runnable runnable) {
    removeCallbacks(runnable);
  }
}
