package util;

/**
 * The app's start state: whether the user has been through the welcome screen once.
 */
public class AppState {
    private static final String KEY_ONBOARDED = "app_onboarded";
    private static AppState instance;

    public static synchronized AppState getInstance() {
        if (instance == null) {
            instance = new AppState();
        }
        return instance;
    }

    public boolean isOnboarded() {
        return Preferences.getInstance().getBoolean(KEY_ONBOARDED, false);
    }

    public void setOnboarded(boolean onboarded) {
        Preferences.getInstance().putBoolean(KEY_ONBOARDED, onboarded);
    }
}
