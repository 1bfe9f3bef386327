/** Stand-in for the outside ad SDK's provider of the init config: shows no ad, it only keeps the config. */
package adregistry;

import adconfig.AdConfig;

public class AdProvider {
    private AdConfig config;

    public void setConfig(AdConfig config) {
        this.config = config;
    }

    public AdConfig getConfig() {
        return config;
    }
}
