package registry;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Activities that are showing the widget tips dialog, so that each shows it at most once at a
 * time.
 */
public class ActivityRegistry {
    private static final ArrayList<Activity> activities = new ArrayList<>();

    /**
     * Returns false when the activity is registered already.
     */
    public static boolean register(Activity activity) {
        if (activities.contains(activity)) {
            return false;
        }
        activities.add(activity);
        return true;
    }

    public static void unregister(Activity activity) {
        activities.remove(activity);
    }
}
