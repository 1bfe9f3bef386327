/** Stand-in for the outside ad SDK's provider of main ads: shows no ad, it only keeps the builders by placement. */
package adregistry;

import java.util.HashMap;

import interstitial.MainInterstitialBuilder;

public class MainAdProvider {
    private final HashMap<String, MainInterstitialBuilder> builders = new HashMap<>();

    public void put(String placement, MainInterstitialBuilder builder) {
        builders.put(placement, builder);
    }

    public MainInterstitialBuilder get(String placement) {
        return builders.get(placement);
    }
}
