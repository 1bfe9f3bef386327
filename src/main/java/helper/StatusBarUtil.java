package helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.util.ConfigUtils;

/** Sizes a placeholder view to the status bar. */
public final class StatusBarUtil {

    private StatusBarUtil() {
    }

    /** Makes the space view as tall as the status bar. */
    public static void applyStatusBarHeight(Activity activity, View space) {
        if (space == null) {
            return;
        }
        ViewGroup.LayoutParams params = space.getLayoutParams();
        params.height = ConfigUtils.getStatusBarHeight(activity);
        space.setLayoutParams(params);
    }
}
