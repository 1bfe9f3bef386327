package com.zenlelor.library.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import java.util.ArrayList;
import java.util.List;

import app.theme.ThemeApplier;
import com.zenlelor.library.view.PlayStateView;
import event.ThemeChangedEvent;
import i3.Bus;

/**
 * Base of the app's screens: a subclass names its layout in getLayoutId() and binds its views in
 * onViewCreated(); handleIntentRedirect() lets it close or redirect before any view is made.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private View contentRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (handleIntentRedirect(savedInstanceState)) {
            return;
        }
        if (isEdgeToEdge()) {
            WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        }
        contentRoot = getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(android.R.id.content), false);
        setContentView(contentRoot);
        onViewCreated(contentRoot, savedInstanceState);
        ThemeApplier.getInstance().apply(contentRoot);
        Bus.getInstance().register(this);
    }

    /** Set once onDestroy has run, so late callbacks can skip their work. */
    public boolean destroyed;

    @Override
    protected void onDestroy() {
        destroyed = true;
        Bus.getInstance().unregister(this);
        super.onDestroy();
    }

    /** Restyles the screen with the new theme; subclasses subscribe and call this. */
    public void onThemeChange(ThemeChangedEvent event) {
        ThemeApplier.getInstance().applyRecursive(contentRoot, event.getTheme(), null);
    }

    /** Shows the play state on every PlayStateView of the screen. */
    public void onPlayStateUpdated(boolean playing) {
        updatePlayState(contentRoot, playing);
    }

    private static void updatePlayState(View view, boolean playing) {
        if (view instanceof PlayStateView) {
            ((PlayStateView) view).setPlaying(playing);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                updatePlayState(group.getChildAt(i), playing);
            }
        }
    }

    protected abstract int getLayoutId();

    protected abstract void onViewCreated(View view, Bundle savedInstanceState);

    /** Returns true when the screen has already been closed or redirected and shows nothing. */
    protected boolean handleIntentRedirect(Bundle savedInstanceState) {
        return false;
    }

    public View getContentRoot() {
        return contentRoot;
    }

    protected boolean isSwipeBackEnabled() {
        return false;
    }

    protected boolean isToolbarVisible() {
        return true;
    }

    protected boolean isEdgeToEdge() {
        return false;
    }

    /**
     * True between onSaveInstanceState and the next start: fragment changes are not allowed then,
     * so they are queued with postPendingTask and run when the activity resumes.
     */
    public boolean stateSaved;
    private final List<Runnable> pendingTasks = new ArrayList<>();

    public void postPendingTask(Runnable task) {
        if (!stateSaved) {
            task.run();
            return;
        }
        pendingTasks.add(task);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        stateSaved = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        stateSaved = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        stateSaved = false;
        List<Runnable> tasks = new ArrayList<>(pendingTasks);
        pendingTasks.clear();
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
