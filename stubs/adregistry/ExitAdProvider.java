/** Stand-in for the outside ad SDK's provider of exit ads: shows no ad, it only keeps the builders by placement. */
package adregistry;

import java.util.HashMap;

import interstitial.ExitInterstitialBuilder;

public class ExitAdProvider {
    private final HashMap<String, ExitInterstitialBuilder> builders = new HashMap<>();

    public void put(String placement, ExitInterstitialBuilder builder) {
        builders.put(placement, builder);
    }

    public ExitInterstitialBuilder get(String placement) {
        return builders.get(placement);
    }
}
