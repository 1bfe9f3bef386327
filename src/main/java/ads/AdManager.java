package ads;

import android.content.Context;

import adbuilder.AdBuilder;
import interstitial.ExitInterstitialBuilder;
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

import manager.AppPreferences;

/**
 * Entry point for ad setup. Every method except getInstance and getRegistry does nothing while
 * DebugFlags.adsEnabled is false.
 */
public class AdManager {

    private static AdManager instance;
    private final AdRegistry registry = new AdRegistry();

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
            registry.getSettings().setPrimaryOption(AppPreferences.getPrimaryOption());
            registry.getSettings().setSecondaryOption(AppPreferences.getSecondaryOption());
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
}
