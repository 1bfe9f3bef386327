/**
 * Stand-in for the outside app-store update service: asks no server and always answers that the
 * installed version is the latest. The update-reminder switch is kept in the app's settings.
 */
package update;

import android.app.Activity;

import java.util.WeakHashMap;

import util.Preferences;

public class UpdateChecker {
    private static final String KEY_REMINDER = "update_reminder";
    private static final UpdateChecker instance = new UpdateChecker();
    private final WeakHashMap<Activity, Observer> observers = new WeakHashMap<>();

    public interface Observer {
        void onResult(UpdateResult result);
    }

    public static UpdateChecker getInstance() {
        return instance;
    }

    /** Keeps the observer while its activity lives and tells it the current answer at once. */
    public void observe(Activity owner, Observer observer) {
        observers.put(owner, observer);
        observer.onResult(UpdateResult.LATEST);
    }

    public void checkNow(Activity activity) {
        for (Observer observer : observers.values()) {
            observer.onResult(UpdateResult.LATEST);
        }
    }

    public boolean isReminderEnabled() {
        return Preferences.getInstance().getBoolean(KEY_REMINDER, true);
    }

    public void setReminderEnabled(boolean enabled) {
        Preferences.getInstance().putBoolean(KEY_REMINDER, enabled);
    }
}
