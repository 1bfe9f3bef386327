package app.util;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * System-bar styling of a window.
 */
public final class WindowUtils {

    private WindowUtils() {
    }

    /**
     * Gives the status bar a transparent background and the navigation bar the given color, with
     * dark icons where lightStatusBar / lightNavigationBar is set. layoutStable keeps the content
     * below the bars; layoutFullScreen lets it draw behind the status bar.
     */
    public static void setupBars(Window window, boolean lightStatusBar, boolean lightNavigationBar,
                                 boolean layoutStable, boolean layoutFullScreen, int navigationBarColor) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(navigationBarColor);
        int visibility = 0;
        if (layoutStable) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (layoutFullScreen) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (lightStatusBar) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (lightNavigationBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            visibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(visibility);
    }
}
