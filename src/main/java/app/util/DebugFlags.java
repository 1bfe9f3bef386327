package app.util;

import android.util.Log;

/**
 * Debug switches of the app and its log helpers; logging happens only while debug is on.
 */
public class DebugFlags {
    /** Build-time switch of the debug-only code paths. */
    public static final boolean DEBUG = false;
    /** Set by MyApplication at start. */
    public static boolean debug;
    /** Shows the launch ad at start (debug builds). */
    public static boolean enabled;
    /** Ads are a stand-in here: no ad is ever shown. */
    public static boolean adsEnabled;

    public static void log(String tag, String message) {
        if (debug) {
            Log.d(tag, message);
        }
    }

    public static void logError(String tag, Throwable e) {
        if (debug) {
            Log.e(tag, String.valueOf(e.getMessage()), e);
        }
    }
}
