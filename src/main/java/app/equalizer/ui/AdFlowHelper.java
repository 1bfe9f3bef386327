/*
 * Static entry points through which screens drive ads via the AdManager singleton. initAllAds
 * configures the manager and preloads it. Each show method hands the manager an interstitial
 * builder for one slot, along with the callback to run when that ad closes. confirmExit builds the
 * quit dialog instead. The static pendingInterstitial flag is shared: setPendingInterstitial marks
 * it, showPendingAd consumes it once, and the main and exit interstitials clear it so a later
 * showPendingAd adds no second ad.
 */
package app.equalizer.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zenlelor.library.activity.base.BaseActivity;

import adconfig.AdConfig;
import ads.AdManager;
import adloader.AdLoadListener;
import adloader.AdLoader;
import adloader.AdRequestBuilder;
import app.audio.EffectManager;
import filter.ActivityFilter;
import app.gift.GiftManager;
import nativead.NativeAdBuilder;
import interstitial.ExitInterstitialBuilder;
import interstitial.FeatureInterstitialBuilder;
import interstitial.InterstitialBuilder;
import interstitial.MainInterstitialBuilder;
import app.theme.ThemeApplier;
import app.util.DebugFlags;
import adfilter.ExitAdFilter;
import adview.ExitAdView;
import common.Container;
import exitad.ExitAd;
import exitad.ExitAdLoader;
import player.DialogStyle;
import quitdialog.QuitDialog;
import screen.DpUtils;

public class AdFlowHelper {
    /**
     * Set by callers through setPendingInterstitial. It is read only by showPendingAd and cleared
     * there and by showMainInterstitial and showExitInterstitial.
     */
    private static boolean pendingInterstitial;

    
    public static void applyHideEnterAd(android.content.Intent intent) {
        // A null intent and a missing extra both give false, so the enter ad stays visible unless
        // the launching intent asks to hide it.
        boolean hide = intent != null && intent.getBooleanExtra("hideEnterAd", false);
        AdManager.getInstance().setEnterAdHidden(hide);
    }

    
    public static void loadRequestAd(android.app.Activity activity) {
        AdLoader.load(activity, new AdRequestBuilder().setSilent(true).setListener(new AdLoadListener() {
            @Override
            public void onAdResult(int resultStatus) {
                // Status 0 preloads the same three slots that initAllAds preloads, and status 1
                // starts the EffectManager instead. Any other status does nothing.
                if (resultStatus == 0) {
                    AdManager.getInstance().preloadAds("ADMOB_BANNER", "ADMOB_INTERSTITIAL_FEATURES", "ADMOB_NATIVE");
                } else if (resultStatus == 1) {
                    EffectManager.getInstance().start();
                }
            }
        }));
    }

    
    public static void initAds(android.content.Context context) {
        AdManager.getInstance().init(context);
    }

    
    public static void showAd(android.app.Activity activity, Runnable onClosed) {
        // Night mode is read from ThemeApplier at call time, so the ad follows whichever theme is
        // active when it is requested.
        AdManager.getInstance().showAd(activity, new InterstitialBuilder().setNightMode(ThemeApplier.getInstance().isNightMode()).setOnClosed(onClosed));
    }

    
    public static void prepare(Context context) {
    }

    
    public static void initAllAds(android.content.Context context) {
        // The gift manager receives a native ad builder with no close button.
        GiftManager.getInstance().init(context, new NativeAdBuilder().setShowClose(false).setLayout(1));

        // The manager is initialized before the preload below, so the preload runs against this
        // configuration.
        AdManager.getInstance().initialize(context, new AdConfig()
                .setEnabled(true)
                .setAdSlot(2, true)
                .setFlag(6, false)
                .setFlag(4, true)
                .setActivityFilter(new ActivityFilter() {
                    @Override
                    public boolean accept(android.app.Activity activity) {
                        // The filter accepts an activity only when it extends BaseActivity.
                        return activity instanceof BaseActivity;
                    }
                }));

        AdManager.getInstance().preloadAds("ADMOB_BANNER", "ADMOB_INTERSTITIAL_FEATURES", "ADMOB_NATIVE");

        // The launch ad is shown here only when DebugFlags.enabled is set.
        if (DebugFlags.enabled) {
            AdManager.getInstance().showLaunchAd();
        }
    }

    
    public static void release(Context context) {
    }

    
    public static void setPendingInterstitial(boolean pending) {
        pendingInterstitial = pending;
    }

    
    public static void showMainInterstitial(android.app.Activity activity, Runnable onClosed) {
        // Clearing the flag first means a later showPendingAd will not put a loading ad after this
        // interstitial.
        setPendingInterstitial(false);
        AdManager.getInstance().showInterstitial(
                "ADMOB_INTERSTITIAL_MAIN",
                new MainInterstitialBuilder(activity)
                        .setCloseable(true)
                        .setOnClosed(onClosed)
        );
    }

    
    public static void runAfterInterstitial(android.app.Activity activity, Runnable action) {
        // Delegates to showMainInterstitial, so the action becomes that interstitial's close
        // callback and the pending flag is cleared.
        showMainInterstitial(activity, action);
    }

    /**
     * Asks whether to quit in the quit dialog, with the exit ad when one is found; its Exit button
     * runs onExit. When the activity is going away, onExit runs at once.
     */
    public static void confirmExit(android.app.Activity activity, Runnable onExit) {
        Container container = new Container(26);
        ((DialogStyle) container.config).light = !ThemeApplier.getInstance().getTheme().isDarkTheme();
        // The container carries the dialog style and the exit action into QuitDialog. The style is
        // light exactly when the current theme is not dark.
        container.action = onExit;
        // A finishing or destroyed activity cannot host a dialog, so in that case the exit action
        // runs directly.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            // Any quit dialog still open is dismissed before the new one is stored in
            // QuitDialog.current, so only one is kept there.
            QuitDialog.dismissCurrent();
            // When the loader finds no exit ad that passes ExitAdFilter, adView stays null and the
            // dialog shows without an ad.
            ExitAd exitAd = (ExitAd) ((ExitAdLoader) ExitAdLoader.get().value).find(new ExitAdFilter());
            ExitAdView adView = exitAd != null ? new ExitAdView(activity, exitAd) : null;
            (QuitDialog.current = new QuitDialog(activity, container, adView)).show();
        } else {
            onExit.run();
        }
    }

    /** Opens this app's page in the app store, where the user can rate it. */
    public static void openRate(android.app.Activity activity) {
        DpUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + activity.getPackageName());
    }

    
    public static void showExitInterstitial(android.app.Activity activity, Runnable onDismiss) {
        setPendingInterstitial(false);
        AdManager.getInstance().showInterstitial(
                "ADMOB_INTERSTITIAL_EXIT",
                new ExitInterstitialBuilder(activity)
                        .setNightMode(ThemeApplier.getInstance().isNightMode())
                        .setFinishAfter(false)
                        .setOnDismiss(onDismiss)
        );
        // Exit ads are switched off in AdManager right after this request. setFinishAfter(false)
        // asks the builder not to finish the activity.
        AdManager.getInstance().setExitEnabled(false);
    }

    
    public static void showFeatureInterstitial(android.app.Activity activity, Runnable onClosed) {
        // The builder is tagged with "equalizer" and gets position and limit values as written.
        AdManager.getInstance().showInterstitial(
                "ADMOB_INTERSTITIAL_FEATURES",
                new FeatureInterstitialBuilder(activity, "equalizer")
                        .setOnClosed(onClosed)
                        .setPosition(0)
                        .setLimit(5)
        );
    }

    
    public static void showPendingAd(android.app.Activity activity) {
        // The flag is cleared before the loading ad is requested, so each
        // setPendingInterstitial(true) leads to at most one loading ad here.
        if (pendingInterstitial) {
            pendingInterstitial = false;
            AdManager.getInstance().showAdLoading(activity, null);
        }
    }
}
