package util;

import android.app.Application;

import utils.AppContext;

/**
 * Gives the running Application, from the app context kept by utils.AppContext.
 */
public final class AppHelper {
    private static final AppHelper instance = new AppHelper();

    private AppHelper() {
    }

    public static AppHelper getInstance() {
        return instance;
    }

    public Application getApplication() {
        return (Application) AppContext.getInstance().getContext().getApplicationContext();
    }
}
