/*
 * Puts a logging step in front of whatever default uncaught-exception handler was set before
 * install.
 */
package c4;

import app.util.DebugFlags;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous;

    private CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static void install() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Does nothing when the default handler is already one of these, so repeated installs do
        // not log a crash twice.
        if (!(current instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        DebugFlags.logError("CrashHandler", e);
        // With no earlier handler the exception is only logged.
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
