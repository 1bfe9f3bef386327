package schedule;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Runs tasks on the main thread after a delay; a task posted under a key replaces the one still
 * waiting under the same key, so a burst of changes ends in one run.
 */
public final class TaskScheduler {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final HashMap<String, Runnable> PENDING = new HashMap<>();

    private TaskScheduler() {
    }

    public static synchronized void postDelayed(String key, Runnable task, long delayMillis) {
        Runnable old = PENDING.get(key);
        if (old != null) {
            HANDLER.removeCallbacks(old);
        }
        Runnable wrapped = () -> {
            synchronized (TaskScheduler.class) {
                PENDING.remove(key);
            }
            task.run();
        };
        PENDING.put(key, wrapped);
        HANDLER.postDelayed(wrapped, delayMillis);
    }
}
