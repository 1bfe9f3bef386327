package util;

/**
 * Whether debug logging is on; off in the released app.
 */
public class LogUtil {
    public static boolean debug = false;
}
