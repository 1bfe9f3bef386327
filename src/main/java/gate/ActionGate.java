package gate;

import android.app.Activity;

import app.equalizer.ui.AdFlowHelper;

/**
 * Runs a feature action behind the feature interstitial; the action runs when the ad closes, or at
 * once when no ad is shown.
 */
public class ActionGate {
    public static void run(Activity activity, Runnable action) {
        AdFlowHelper.showFeatureInterstitial(activity, action);
    }
}
