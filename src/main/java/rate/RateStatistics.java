package rate;

import android.content.Context;
import android.content.SharedPreferences;

import utils.AppContext;

/**
 * Keeps the rate prompt's record in the "rate" preferences: whether the user chose to rate, how
 * often the prompt was shown and when it was last shown and closed.
 */
public class RateStatistics {

    private static SharedPreferences prefs() {
        Context context = AppContext.getInstance().getContext();
        return context == null ? null : context.getSharedPreferences("rate", Context.MODE_PRIVATE);
    }

    public static void setRated(boolean rated) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean("rated", rated).apply();
        }
    }

    public static void onShown() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt("show_count", prefs.getInt("show_count", 0) + 1)
                    .putLong("last_shown", System.currentTimeMillis()).apply();
        }
    }

    public static void onDismissed() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putLong("last_dismissed", System.currentTimeMillis()).apply();
        }
    }
}
