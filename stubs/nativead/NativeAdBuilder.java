/** Stand-in for the outside ad SDK's native ad options: shows no ad, it only keeps the options. */
package nativead;

public class NativeAdBuilder {
    private boolean showClose;
    private int layout;

    public NativeAdBuilder setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public NativeAdBuilder setLayout(int layout) {
        this.layout = layout;
        return this;
    }
}
