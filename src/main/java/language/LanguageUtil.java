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
        Locale locale = Preferences.getInstance().getBoolean(KEY, false)
                ? Locale.ENGLISH : Resources.getSystem().getConfiguration().locale;
        Resources resources = activity.getApplicationContext().getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        Resources own = activity.getResources();
        own.updateConfiguration(configuration, own.getDisplayMetrics());
        activity.recreate();
    }
}
