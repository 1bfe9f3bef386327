package j3;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Keeps the last configuration the app has seen, to tell whether a new one differs, and the
 * probe that the app's checks ask.
 */
public class ConfigUtil {
    public interface Probe {
        boolean check();
    }

    private static Configuration last;
    private static Probe probe;

    public static boolean hasChanged(Configuration configuration) {
        return last == null || last.diff(configuration) != 0;
    }

    public static void update(Context context, Configuration configuration) {
        last = new Configuration(configuration);
    }

    public static void setProbe(Probe p) {
        probe = p;
    }

    public static boolean check() {
        return probe != null && probe.check();
    }
}
