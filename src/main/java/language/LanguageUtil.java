package language;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

import util.Preferences;

/**
 * Applies the "use English" setting: English when on, the system language when off.
 */
public class LanguageUtil {
    public static final String KEY = "preference_use_english";

    public static void switchLanguage(Activity activity) {
        Configuration configuration = apply(activity.getApplicationContext().getResources());
        Resources own = activity.getResources();
        own.updateConfiguration(configuration, own.getDisplayMetrics());
        activity.recreate();
    }

    /** The chosen language: English when the setting is on, the system language when off. */
    public static Locale locale() {
        return Preferences.getInstance().getBoolean(KEY, false)
                ? Locale.ENGLISH : Resources.getSystem().getConfiguration().locale;
    }

    /** Sets the chosen language on resources and gives their new configuration. */
    public static Configuration apply(Resources resources) {
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale());
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return configuration;
    }
}
