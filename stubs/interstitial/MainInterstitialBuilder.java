/** Stand-in for the outside ad SDK's main interstitial request: shows no ad; the closed action runs at once. */
package interstitial;

import android.app.Activity;

import adbuilder.AdBuilder;

public class MainInterstitialBuilder extends AdBuilder {
    private boolean closeable;

    public MainInterstitialBuilder(Activity activity) {
    }

    public MainInterstitialBuilder setCloseable(boolean closeable) {
        this.closeable = closeable;
        return this;
    }

    public MainInterstitialBuilder setOnClosed(Runnable onClosed) {
        this.afterAd = onClosed;
        return this;
    }
}
