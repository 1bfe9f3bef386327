/** Stand-in for the outside ad SDK's exit interstitial request: shows no ad; the dismiss action runs at once. */
package interstitial;

import android.app.Activity;

import adbuilder.AdBuilder;

public class ExitInterstitialBuilder extends AdBuilder {
    private final Activity activity;
    private boolean nightMode;
    private boolean finishAfter;

    public ExitInterstitialBuilder(Activity activity) {
        this.activity = activity;
    }

    public ExitInterstitialBuilder setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        return this;
    }

    /** Whether the activity is finished once the exit ad is done. */
    public ExitInterstitialBuilder setFinishAfter(boolean finishAfter) {
        this.finishAfter = finishAfter;
        return this;
    }

    public ExitInterstitialBuilder setOnDismiss(Runnable onDismiss) {
        this.afterAd = onDismiss;
        return this;
    }

    @Override
    public void runAfterAd() {
        super.runAfterAd();
        if (finishAfter && activity != null) {
            activity.finish();
        }
    }
}
