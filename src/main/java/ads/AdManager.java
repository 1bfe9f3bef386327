package ads;

import android.app.Activity;
import android.content.Context;

import adbuilder.AdBuilder;
import interstitial.ExitInterstitialBuilder;
import interstitial.InterstitialBuilder;
import interstitial.MainInterstitialBuilder;
import adbuilder.OtherAdBuilder;

import adconfig.AdConfig;
import adconfig.AdResources;

import adregistry.AdProvider;
import adregistry.AdRegistry;
import adregistry.ExitAdProvider;
import adregistry.MainAdProvider;
import adregistry.NativeAdProvider;
import adregistry.OtherAdProvider;

import com.prisario.adv.request.RequestBuilder;

import app.util.DebugFlags;

import nativead.NativeAdBuilder;

import prefs.AppPrefs;

/**
 * Entry point for ad setup. The setup methods do nothing while DebugFlags.adsEnabled is false,
 * and the show methods then run the caller's after-ad action at once.
 */
public class AdManager {

    private static AdManager instance;
    private final AdRegistry registry = new AdRegistry();
    /** Run configs of the enter, in-app and exit ad groups; null until the ad SDK runs one. */
    public Object enterAdConfig;
    public Object giftAdConfig;
    public Object exitAdConfig;
    private boolean enterAdHidden;
    private boolean exitEnabled = true;

    private AdManager() {
    }

    /**
     * Creates the single instance on first call. The second null check inside the lock keeps a
     * thread that waited on the lock from creating another instance.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    public AdRegistry getRegistry() {
        return registry;
    }

    /**
     * An existing AdProvider is reused, so a repeat call only swaps its config. All settings are
     * rewritten on each call, and the label is read through the given context.
     */
    public void initialize(Context context, AdConfig config) {
        if (DebugFlags.adsEnabled) {
            AdProvider adProvider = registry.getAdProvider();
            if (adProvider == null) {
                adProvider = new AdProvider();
                registry.setAdProvider(adProvider);
            }
            adProvider.setConfig(config);
            registry.getSettings().setRequestBuilder(RequestBuilder.create());
            registry.getSettings().setDebug(DebugFlags.debug);
            registry.getSettings().setPrimaryOption(AppPrefs.getPrimaryOption());
            registry.getSettings().setSecondaryOption(AppPrefs.getSecondaryOption());
            registry.getSettings().setLabel(context.getString(AdResources.nameRes));
        }
    }

    /**
     * The provider is created on first use, and a later call replaces the builder set by an
     * earlier one.
     */
    public void registerCallback(NativeAdBuilder callback) {
        if (DebugFlags.adsEnabled) {
            NativeAdProvider nativeAdProvider = registry.getNativeAdProvider();
            if (nativeAdProvider == null) {
                nativeAdProvider = new NativeAdProvider();
                registry.setNativeAdProvider(nativeAdProvider);
            }
            nativeAdProvider.setBuilder(callback);
        }
    }

    /**
     * Sends the builder to the provider for its type, creating that provider on first use. A
     * builder of any other type is dropped without error.
     */
    public void addAd(String placement, AdBuilder ad) {
        if (DebugFlags.adsEnabled) {
            if (ad instanceof MainInterstitialBuilder) {
                MainAdProvider mainAdProvider = registry.getMainAdProvider();
                if (mainAdProvider == null) {
                    mainAdProvider = new MainAdProvider();
                    registry.setMainAdProvider(mainAdProvider);
                }
                mainAdProvider.put(placement, (MainInterstitialBuilder) ad);
            } else if (ad instanceof ExitInterstitialBuilder) {
                ExitAdProvider exitAdProvider = registry.getExitAdProvider();
                if (exitAdProvider == null) {
                    exitAdProvider = new ExitAdProvider();
                    registry.setExitAdProvider(exitAdProvider);
                }
                exitAdProvider.put(placement, (ExitInterstitialBuilder) ad);
            } else if (ad instanceof OtherAdBuilder) {
                OtherAdProvider otherAdProvider = registry.getOtherAdProvider();
                if (otherAdProvider == null) {
                    otherAdProvider = new OtherAdProvider();
                    registry.setOtherAdProvider(otherAdProvider);
                }
                otherAdProvider.put(placement, (OtherAdBuilder) ad);
            }
        }
    }

    /**
     * The ids go straight into the registry settings.
     */
    public void setTestDeviceIds(String[] ids) {
        if (DebugFlags.adsEnabled) {
            registry.getSettings().setTestDeviceIds(ids);
        }
    }

    /** Sets up the ads with a default config at process start; initAllAds later swaps the config. */
    public void init(Context context) {
        initialize(context, new AdConfig());
    }

    public void setEnterAdHidden(boolean hidden) {
        enterAdHidden = hidden;
    }

    public void setExitEnabled(boolean enabled) {
        exitEnabled = enabled;
    }

    public void preloadAds(String... placements) {
        if (DebugFlags.adsEnabled) {
            registry.preload(placements);
        }
    }

    /** The launch ad is shown only when ads are on and the enter ad is not hidden. */
    public void showLaunchAd() {
        if (DebugFlags.adsEnabled && !enterAdHidden) {
            registry.showLaunchAd();
        }
    }

    /** The enter ad; the after-ad action runs when no ad is shown. */
    public void showAd(Activity activity, InterstitialBuilder builder) {
        showInterstitial(null, builder);
    }

    /**
     * Registers the builder for its placement and shows its ad if one is loaded; otherwise the
     * after-ad action runs at once. An exit ad is not shown once exit ads are switched off.
     */
    public void showInterstitial(String placement, AdBuilder ad) {
        if (placement != null) {
            addAd(placement, ad);
        }
        boolean allowed = DebugFlags.adsEnabled && !(ad instanceof ExitInterstitialBuilder && !exitEnabled);
        if (!allowed || !registry.show(placement, ad)) {
            ad.runAfterAd();
        }
    }

    /** Shows the loading screen before an ad; onDone runs when no ad follows. */
    public void showAdLoading(Activity activity, Runnable onDone) {
        if (onDone != null) {
            onDone.run();
        }
    }

    /** A string resource of the app looked up by name, or null when there is none. */
    public static String getResourceString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
