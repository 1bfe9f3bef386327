/** Stand-in for the outside ad SDK's consent/ad request options: shows no ad, it only keeps the options. */
package adloader;

public class AdRequestBuilder {
    private boolean silent;
    private AdLoadListener listener;

    public AdRequestBuilder setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public AdRequestBuilder setListener(AdLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public AdLoadListener getListener() {
        return listener;
    }
}
