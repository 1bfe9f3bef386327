/** Stand-in for the outside ad SDK's feature interstitial request: shows no ad; the closed action runs at once. */
package interstitial;

import android.app.Activity;

import adbuilder.AdBuilder;

public class FeatureInterstitialBuilder extends AdBuilder {
    private final String classify;
    private int position;
    private int limit;

    public FeatureInterstitialBuilder(Activity activity, String classify) {
        this.classify = classify;
    }

    public FeatureInterstitialBuilder setOnClosed(Runnable onClosed) {
        this.afterAd = onClosed;
        return this;
    }

    public FeatureInterstitialBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public FeatureInterstitialBuilder setLimit(int limit) {
        this.limit = limit;
        return this;
    }
}
