/** Stand-in for the outside ad SDK's ad request builder: shows no ad; it only keeps the action to run after the ad, which runs at once. */
package adbuilder;

public class AdBuilder {
    protected Runnable afterAd;

    /** No ad is loaded here, so the action the caller gave for "after the ad" runs at once. */
    public void runAfterAd() {
        if (afterAd != null) {
            afterAd.run();
        }
    }
}
