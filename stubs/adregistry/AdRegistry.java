/**
 * Stand-in for the outside ad SDK's registry: shows no ad. It keeps the providers and settings,
 * and the listeners handed to ad screens by key.
 */
package adregistry;

import java.util.HashMap;

public class AdRegistry {
    /** Listeners handed over to an ad screen, which removes its own on start. */
    public static final HashMap<String, Object> listeners = new HashMap<>();

    private final AdSettings settings = new AdSettings();
    private AdProvider adProvider;
    private NativeAdProvider nativeAdProvider;
    private MainAdProvider mainAdProvider;
    private ExitAdProvider exitAdProvider;
    private OtherAdProvider otherAdProvider;

    public AdSettings getSettings() {
        return settings;
    }

    public AdProvider getAdProvider() {
        return adProvider;
    }

    public void setAdProvider(AdProvider adProvider) {
        this.adProvider = adProvider;
    }

    public NativeAdProvider getNativeAdProvider() {
        return nativeAdProvider;
    }

    public void setNativeAdProvider(NativeAdProvider nativeAdProvider) {
        this.nativeAdProvider = nativeAdProvider;
    }

    public MainAdProvider getMainAdProvider() {
        return mainAdProvider;
    }

    public void setMainAdProvider(MainAdProvider mainAdProvider) {
        this.mainAdProvider = mainAdProvider;
    }

    public ExitAdProvider getExitAdProvider() {
        return exitAdProvider;
    }

    public void setExitAdProvider(ExitAdProvider exitAdProvider) {
        this.exitAdProvider = exitAdProvider;
    }

    public OtherAdProvider getOtherAdProvider() {
        return otherAdProvider;
    }

    public void setOtherAdProvider(OtherAdProvider otherAdProvider) {
        this.otherAdProvider = otherAdProvider;
    }

    /** No ad service here: nothing is loaded. */
    public void preload(String... placements) {
    }

    /** No ad service here: there is no launch ad. */
    public void showLaunchAd() {
    }

    /** No ad service here: no ad is ever shown, so the caller runs its after-ad action. */
    public boolean show(String placement, Object ad) {
        return false;
    }
}
