package worker;

import executor.TaskExecutor;

/**
 * Background work of the sidebar, run on the shared task executor.
 */
public class Worker {
    public static void execute(Runnable task) {
        TaskExecutor.execute(task);
    }
}
