/*
 * Shows a splash screen: fades the content in, runs process-wide ad setup once, warms up
 * EffectManager after 1 second, and after 1.5 seconds shows an ad. The ad's callback routes to the
 * theme guide or EqualizerActivity and finishes this screen. Timing runs through one Handler, with
 * a posted Runnable for the warm-up and message 0 for the ready step. handleIntentRedirect ends
 * the screen when it was started for a provider, or when it is not the task root and startup has
 * already run.
 */
package com.zenlelor.library.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import com.lb.library.AndroidUtil;

import app.equalizer.ui.AdFlowHelper;
import helper.AppLauncher;
import app.equalizer.ui.EqualizerPreferences;

import app.audio.EffectManager;

import utils.AppContext;

public class ActivityWelcome extends BaseActivity {

    /**
     * Bound to the looper of the creating thread; only message 0 is acted on.
     */
    private final Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                onWelcomeReady();
            }
        }
    };

    /**
     * The AppContext started flag limits ad setup to once per process even if this screen shows
     * again; the delayed steps run every time.
     */
    private void startInitialization() {
        if (!AppContext.getInstance().isStarted()) {
            AdFlowHelper.initAllAds(getApplicationContext());
            AdFlowHelper.prepare(getApplicationContext());
            AppContext.getInstance().setStarted(true);
        }
        // The warm-up at 1000 ms comes before the ready message at 1500 ms.
        handler.postDelayed(() -> warmUpAudio(), 1000L);
        handler.sendEmptyMessageDelayed(0, 1500L);
    }

    private void startAppInit() {
        startInitialization();
    }

    private static void warmUpAudio() {
        EffectManager.getInstance().initialize();
    }

    /**
     * Navigation waits until AdFlowHelper runs the callback.
     */
    private void onWelcomeReady() {
        AdFlowHelper.showAd(this, new Runnable() {
            @Override
            public void run() {
                ActivityWelcome.this.navigateToNextScreen();
            }
        });
    }

    private void navigateToNextScreen() {
        // Drops any pending handler work so nothing fires while the screen is ending.
        handler.removeCallbacksAndMessages(null);
        // The flag stays set until the confirm button in ActivityThemeGuide clears it.
        if (EqualizerPreferences.getInstance().isFirstThemeEnabled()) {
            ActivityThemeGuide.startThemeGuide(this);
        } else {
            EqualizerActivity.open(this);
        }
        overridePendingTransition(R.anim.zoom_in, 0);
        AndroidUtil.end(this);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        AdFlowHelper.applyHideEnterAd(this.getIntent());
        AppLauncher.onLaunch(this);
        // Fades from 20% to full opacity over 1.2 seconds, which ends before the 1.5-second ready
        // step.
        Animation alphaAnimation = new AlphaAnimation(0.2f, 1.0f);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setDuration(1200L);
        getContentRoot().startAnimation(alphaAnimation);
        startAppInit();
    }

    @Override
    protected void onDestroy() {
        // A user who left before the ready message is not taken on to the next screen.
        handler.removeMessages(0);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected boolean handleIntentRedirect(Bundle bundle) {
        // A launch carrying start_for_provider ends at once, and so does a non-root launch after
        // startup has already run.
        if (this.getIntent() != null && this.getIntent().getBooleanExtra("start_for_provider", false)) {
            AndroidUtil.end(this);
            return true;
        }
        if (!isTaskRoot() && AppContext.getInstance().isStarted()) {
            AndroidUtil.end(this);
            return true;
        }
        return super.handleIntentRedirect(bundle);
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarVisible() {
        return false;
    }

    @Override
    protected boolean isEdgeToEdge() {
        return true;
    }
}
