package feedback;

import android.content.Context;
import android.os.Vibrator;

import utils.AppContext;

import vibration.VibratorHelper;

/**
 * Touch feedback of the controls: a short vibration of the strength chosen in the vibration
 * setting, none when it is off.
 */
public class FeedbackHelper {
    private static final FeedbackHelper instance = new FeedbackHelper();

    public static FeedbackHelper getInstance() {
        return instance;
    }

    public void perform() {
        VibratorHelper helper = VibratorHelper.getInstance();
        if (!helper.enabled) {
            return;
        }
        if (helper.vibrator == null) {
            helper.vibrator = (Vibrator) AppContext.getInstance().getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (helper.vibrator != null && helper.vibrator.hasVibrator()) {
            helper.vibrator.vibrate(VibratorHelper.customPattern, -1);
        }
    }

    /**
     * The same feedback, under the name some controls use.
     */
    public void trigger() {
        perform();
    }
}
