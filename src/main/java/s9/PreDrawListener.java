package s9;

import android.view.View;
import android.view.ViewTreeObserver;

/** Runs the action once, just before the view is first drawn. */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final View view;
    private final Runnable action;

    public PreDrawListener(View view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        action.run();
        return true;
    }
}
