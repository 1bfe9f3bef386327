/** Stand-in for the outside ad SDK's provider of other ads: shows no ad, it only keeps the builders by placement. */
package adregistry;

import java.util.HashMap;

import adbuilder.OtherAdBuilder;

public class OtherAdProvider {
    private final HashMap<String, OtherAdBuilder> builders = new HashMap<>();

    public void put(String placement, OtherAdBuilder builder) {
        builders.put(placement, builder);
    }

    public OtherAdBuilder get(String placement) {
        return builders.get(placement);
    }
}
