package a0;

import android.content.Context;

/**
 * First step of the process, run from attachBaseContext: keeps the base context so that code
 * running before Application.onCreate can reach the app's files and preferences.
 */
public class Bootstrap {
    private static Context baseContext;

    public static void attach(Context context) {
        baseContext = context;
    }

    public static Context getBaseContext() {
        return baseContext;
    }
}
