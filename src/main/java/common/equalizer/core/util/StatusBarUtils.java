/*
 * Sizes a placeholder view to the status bar height, read from the platform's own dimen resource.
 */
package common.equalizer.core.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class StatusBarUtils {
    /**
     * Makes the space view as tall as the status bar.
     */
    public static void setStatusBarSpace(Activity activity, View space) {
        if (space == null) {
            return;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        ViewGroup.LayoutParams params = space.getLayoutParams();
        // An id of 0 means the resource was not found, so the space collapses to zero height.
        params.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        space.setLayoutParams(params);
    }
}
