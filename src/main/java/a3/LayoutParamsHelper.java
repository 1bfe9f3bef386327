package a3;

import android.os.Build;
import android.view.WindowManager;

/**
 * Window layout-parameter helpers.
 */
public final class LayoutParamsHelper {

    private LayoutParamsHelper() {
    }

    /** Lets the window draw into the display cutout on the short edges (Android 9 and up). */
    public static void allowCutoutOverlap(WindowManager.LayoutParams attributes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }
}
