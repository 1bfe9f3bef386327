package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The app's one background pool for disk, package-manager and widget work. */
public class ThreadPool {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService executor() {
        return executor;
    }
}
