package w3;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs a task on the main thread after a delay; posting again under the same key replaces the
 * task still waiting under it.
 */
public class DelayedTasks {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final Map<String, Runnable> PENDING = new HashMap<>();

    public static synchronized void post(final String key, final Runnable task, long delayMillis) {
        Runnable old = PENDING.remove(key);
        if (old != null) {
            HANDLER.removeCallbacks(old);
        }
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                synchronized (DelayedTasks.class) {
                    PENDING.remove(key);
                }
                task.run();
            }
        };
        PENDING.put(key, wrapper);
        HANDLER.postDelayed(wrapper, delayMillis);
    }
}
