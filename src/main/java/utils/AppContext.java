/*
 * A lazily created process-wide singleton. init(application) must run to set the real application
 * context and to start tracking activities. Lifecycle callbacks add each activity when it is
 * created and remove it when it is destroyed, and exit() uses that list to finish them all.
 * Edge-mode listeners are kept without duplicates and are each told of a change in turn.
 */
package utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import a0.Bootstrap;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide state of the app: the application context, the started flag, the debug flag, the
 * open activities (so exit() can close them) and the listeners of the edge-lighting mode.
 */
public class AppContext {
    public interface EdgeModeListener {
        void onEdgeModeChanged(int mode);
    }

    private static AppContext instance;
    private Context context;
    private boolean started;
    private boolean debug;
    private final List<Activity> activities = new ArrayList<>();
    private final List<EdgeModeListener> edgeModeListeners = new ArrayList<>();

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }

    /**
     * Until this runs, getContext falls back to Bootstrap and no activity is tracked, so exit()
     * finds nothing to close.
     */
    public void init(Application application) {
        context = application.getApplicationContext();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // Only creation and destruction matter for the list; the other callbacks are left
                // empty.
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** The application context; before init(), the base context kept by Bootstrap. */
    public Context getContext() {
        return context != null ? context : Bootstrap.getBaseContext();
    }

    public boolean isStarted() {
        return started;
    }

    public void setStarted(boolean started) {
        this.started = started;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void addEdgeModeListener(EdgeModeListener listener) {
        // Adding the same listener twice keeps one entry, so it is told only once per change.
        if (!edgeModeListeners.contains(listener)) {
            edgeModeListeners.add(listener);
        }
    }

    public void notifyEdgeModeChanged(int mode) {
        // A copy is walked, so a listener that registers another while being told does not break
        // the loop.
        for (EdgeModeListener listener : new ArrayList<>(edgeModeListeners)) {
            listener.onEdgeModeChanged(mode);
        }
    }

    /** Closes every open activity of the app and clears the started flag. */
    public void exit() {
        // finish() only asks each activity to close. The list is cleared right after, so it is
        // empty even before the destroyed callbacks arrive, and those later removals find nothing.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
        started = false;
    }
}
