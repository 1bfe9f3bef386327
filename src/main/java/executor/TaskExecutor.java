package executor;

/** Runs a task on ThreadPool's background pool. */
public class TaskExecutor {

    public static void execute(Runnable task) {
        ThreadPool.executor().execute(task);
    }
}
