/*
 * Stand-in for the ad SDK's init manager: shows no ad. The SDK is never initialised here, so it
 * holds no config.
 */
package adinit;

public class AdInitManager {
    private static final AdInitManager instance = new AdInitManager();

    /** The SDK init config; none here. */
    public Object config;
    private final AdInitParams initParams = new AdInitParams();

    public static AdInitManager getInstance() {
        return instance;
    }

    public AdInitParams getInitParams() {
        return initParams;
    }
}
