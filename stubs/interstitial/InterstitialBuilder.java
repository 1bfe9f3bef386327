/** Stand-in for the outside ad SDK's interstitial/rate-dialog options: shows no ad; the closed action runs at once. */
package interstitial;

import adbuilder.AdBuilder;

public class InterstitialBuilder extends AdBuilder {
    private boolean nightMode;
    private boolean giftEnabled;
    private Runnable rateAction;

    public InterstitialBuilder setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        return this;
    }

    public InterstitialBuilder setOnClosed(Runnable onClosed) {
        this.afterAd = onClosed;
        return this;
    }

    public boolean isDarkTheme() {
        return nightMode;
    }

    public boolean isGiftEnabled() {
        return giftEnabled;
    }

    public Runnable getRateAction() {
        return rateAction;
    }

    public void prepare() {
    }
}
