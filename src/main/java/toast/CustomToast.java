package toast;

import android.app.Activity;

import app.equalizer.ui.FloatToast;

/**
 * The floating value toast that the volume knobs show over the activity.
 */
public class CustomToast extends FloatToast {

    public CustomToast(Activity activity) {
        super(activity);
    }
}
