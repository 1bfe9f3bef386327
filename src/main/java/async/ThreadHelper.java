package async;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs work off the UI thread, one task after another. */
public final class ThreadHelper {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private ThreadHelper() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
