/** Stand-in for the outside ad SDK's provider of native ads: shows no ad, it only keeps the options. */
package adregistry;

import nativead.NativeAdBuilder;

public class NativeAdProvider {
    private NativeAdBuilder builder;

    public void setBuilder(NativeAdBuilder builder) {
        this.builder = builder;
    }

    public NativeAdBuilder getBuilder() {
        return builder;
    }
}
