/*
 * A diagnostic screen that builds one text report of ad-related settings when it is created. The
 * report covers SDK version strings from manifest metadata, app-wall config files, and the ad init
 * switches with preload, app-open, feedback and other parameters. It then adds the runtime configs
 * of the enter, in-app and exit ad groups, AdMob ids and Firebase project values. Each section is
 * appended to a single StringBuilder in a fixed order and written to the info view once at the
 * end. Missing configs produce placeholder lines rather than stopping the report.
 */
package com.prisario.test;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.ViewFlipper;

import audio.volume.booster.sound.equalizer.R;

import appwall.AppWall;
import com.zenlelor.library.activity.base.BaseActivity;
import appwall.PopConfig;

import com.google.android.gms.internal.consent_sdk.IntervalConfig;

import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;

import preload.PreloadConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import adgroup.AdGroupConfig;

import ads.AdManager;
import advtest.AdvTestClickListener;

import popconfig.PopConfigLoader;

import adinit.AdInitManager;
import adinit.AdInitParams;

import util.AppHelper;
import screen.DpUtils;

import strategy.OnlineStrategy;

import feedback.FeedbackConfig;

public class ActivityAdvTest extends BaseActivity {
    /**
     * A two-page flipper; onBackPressed treats child 1 as a sub-page of child 0.
     */
    public ViewFlipper flipper;
    public TextView resultView;
    public static final int DEFAULT_INDEX = 0;

    @Override
    public void onBackPressed() {
        // Back on the second page only flips to the first; from any other page the activity closes
        // as usual.
        if (flipper.getDisplayedChild() == 1) {
            flipper.setDisplayedChild(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adv_test;
    }

    @Override
    protected void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        // The views are bound in onCreate, after the layout is set.
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DpUtils.applySystemBars(getWindow(), false, true, true, DEFAULT_INDEX);
        setContentView(R.layout.activity_adv_test);
        // All three controls share AdvTestClickListener, told apart by the integers 0, 1 and 2.
        findViewById(R.id.adv_test_back).setOnClickListener(new AdvTestClickListener(this, 0));
        findViewById(R.id.adv_test_more).setOnClickListener(new AdvTestClickListener(this, 1));
        this.flipper = findViewById(R.id.adv_test_flipper);
        findViewById(R.id.adv_test_btn).setOnClickListener(new AdvTestClickListener(this, 2));

        // init
        TextView infoView = findViewById(R.id.adv_test_info);
        AdManager adManager = AdManager.getInstance();
        StringBuilder builder = new StringBuilder();
        // 广告版本
        builder.append("广告版本").append("\n  ");
        Application application = AppHelper.getInstance().getApplication();
        builder.append(application.getString(R.string.ad_version));
        try {
            // If the manifest has no meta-data, bundle is null and the first getString throws a
            // NullPointerException, which the catch swallows, so neither version is appended. A
            // single missing key just yields null and is skipped.
            Bundle bundle = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_META_DATA).applicationInfo.metaData;
            String fbVersion = bundle.getString("com.prisario.ads.fb.version");
            if (fbVersion != null) {
                builder.append(" & fb:").append(fbVersion);
            }
            String pangleVersion = bundle.getString("com.prisario.ads.pangle.version");
            if (pangleVersion != null) {
                builder.append(" & pangle:").append(pangleVersion);
            }
        } catch (Exception e) {
            // missing version metadata is ignored
        }
        AppWall manager = AppWall.getInstance();
        Object config = manager.config;
        // Both property files are loaded on every creation; the report shows both file names, but
        // campaign source and campaign only for the app config.
        PopConfig config1 = PopConfigLoader.load(application, "pop.properties");
        PopConfig gameConfig = PopConfigLoader.load(application, "pop_game.properties");
        builder.append("\n\nAppWall初始化参数");
        // The enable line is a constant, not read from any config.
        builder.append("\n  enable:").append(true);
        builder.append("\n  app config file:").append(config1.fileName);
        builder.append("\n  app config campaign source:").append(config1.campaignSource);
        builder.append("\n  app config campaign:").append(config1.campaign);
        builder.append("\n  game config file:").append(gameConfig.fileName);
        builder.append("\n\n");
        // 广告初始化参数
        if (AdInitManager.getInstance().config != null) {
            AdInitParams initParams = AdInitManager.getInstance().getInitParams();
            builder.append("广告初始化参数");
            for (Object item : initParams.getSwitches()) {
                String s = (String) item;
                // type_fs_ must be tested first because those keys also start with type_. For
                // example, type_fs_2 becomes the interstitial label with the first-launch suffix,
                // while type_2 becomes the plain interstitial label. Keys with neither prefix are
                // printed unchanged.
                if (s.startsWith("type_fs_")) {
                    s = s.replace("type_fs_4", "所有原生广告(首次启动)")
                            .replace("type_fs_1", "所有Banner广告(首次启动)")
                            .replace("type_fs_2", "所有插页广告(首次启动)")
                            .replace("type_fs_5", "所有视频激励广告(首次启动)")
                            .replace("type_fs_6", "所有开屏广告(首次启动)")
                            .replace("type_fs_8", "所有列表原生广告(首次启动)");
                } else if (s.startsWith("type_")) {
                    s = s.replace("type_4", "所有原生广告")
                            .replace("type_1", "所有Banner广告")
                            .replace("type_2", "所有插页广告")
                            .replace("type_5", "所有视频激励广告")
                            .replace("type_6", "所有开屏广告")
                            .replace("type_8", "所有列表原生广告");
                }
                builder.append("\n  开关:").append(s);
            }
            PreloadConfig preloadConfig = initParams.preloadConfig;
            ArrayList<String> preloadList = new ArrayList<>();
            // The preload count is printed as a fixed 2, followed by one groupName line per entry
            // in preloadConfig.groupNames.
            preloadList.add("count:2");
            for (Object groupName : preloadConfig.groupNames) {
                preloadList.add("groupName:" + (String) groupName);
            }
            for (String s : preloadList) {
                builder.append("\n  预加载:").append(s);
            }
            ArrayList<String> appOpenList = new ArrayList<>();
            // Division binds before concatenation, so 30000 / 1000.0 gives 30.0 and the line reads
            // appOpenAdTime:30.0s.
            appOpenList.add("appOpenAdTime:" + 30000L / 1000.0F + "s");
            appOpenList.add("loadingActivityClass:".concat("null"));
            for (String s : appOpenList) {
                builder.append("\n  开屏:").append(s);
            }
            ArrayList<String> onlineList = new ArrayList<>(1);
            onlineList.add("betaUpgradeValid:false");
            for (String s : onlineList) {
                builder.append("\n  线上开启:").append(s);
            }
            FeedbackConfig feedbackConfig = initParams.feedbackConfig;
            ArrayList<String> feedbackList = new ArrayList<>();
            // A null activity class prints feedback:null instead of throwing.
            Class activityClass = (Class) feedbackConfig.activityClass;
            feedbackList.add("feedback:".concat(activityClass != null ? activityClass.getName() : "null"));
            for (String s : feedbackList) {
                builder.append("\n  反馈:").append(s);
            }
            for (Object item : initParams.getOthers()) {
                builder.append("\n  其他:").append((String) item);
            }
            builder.append("\n\n");
        } else {
            // Reached when AdInitManager has no config; this single restart-and-retry message
            // takes the place of the whole init section.
            builder.append("应用重启，请退出重试!");
        }
        // 进入广告参数
        builder.append("进入广告运行参数");
        AdGroupConfig enterAdConfig = (AdGroupConfig) adManager.enterAdConfig;
        // A null config shows a not-yet-called placeholder line instead of values; the gift and
        // exit sections below follow the same rule.
        if (enterAdConfig != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("groupName:".concat(enterAdConfig.groupName));
            list.add("finishActivityWhenAdOpened:true");
            // The same flag field is printed as enterAdExecuted here and as blackTheme for the
            // exit config.
            list.add("enterAdExecuted:" + enterAdConfig.flag);
            for (String s : list) {
                builder.append("\n  ").append(s);
            }
        } else {
            builder.append("\n  尚未调用");
        }
        // 应用内跳转广告参数
        builder.append("\n\n应用内跳转广告运行参数");
        IntervalConfig giftAdConfig = (IntervalConfig) adManager.giftAdConfig;
        if (giftAdConfig != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("groupName:".concat((String) giftAdConfig.groupName));
            list.add("finishActivityWhenAdOpened:false");
            list.add("showGiftAdWhenFailed:true");
            list.add("showInterstitialAd:true");
            list.add("intervalClassify:equalizer");
            list.add("intervalType:main");
            list.add("defaultIntervalCount:" + giftAdConfig.defaultIntervalCount);
            list.add("firstIntervalCount:" + giftAdConfig.firstIntervalCount);
            list.add("firstIntervalCountIfEnterAdShown:-1");
            list.add("incrementIntervalCount:1");
            // -1 selects the local-config label, 0 the online-disabled label, and any other value
            // the online-enabled label.
            int strategy = OnlineStrategy.getFirstOnlineStrategy();
            list.add("firstOnlineStrategy:".concat(strategy != -1
                    ? strategy != 0 ? "使用线上开启" : "使用线上禁止"
                    : "使用本地配置"));
            for (String s : list) {
                builder.append("\n  ").append(s);
            }
        } else {
            builder.append("\n  尚未调用");
        }
        // 退出广告参数
        builder.append("\n\n退出广告运行参数");
        AdGroupConfig exitAdConfig = (AdGroupConfig) adManager.exitAdConfig;
        if (exitAdConfig != null) {
            ArrayList<String> list = new ArrayList<>();
            list.add("groupName:".concat(exitAdConfig.groupName));
            list.add("showRateDialog:true");
            list.add("showRateGift:true");
            list.add("showExitDialog:true");
            list.add("blackTheme:" + exitAdConfig.flag);
            for (String s : list) {
                builder.append("\n  ").append(s);
            }
        } else {
            builder.append("\n  尚未调用");
        }
        // 广告Id
        builder.append("\n\n广告Id").append("\n appId: ").append(application.getString(R.string.admob_app_id));
        // HashMap iteration order is unspecified, so the id lines are not sorted by key.
        HashMap<String, AdmobIdGroup> data = RequestBuilder.getIdGroups();
        for (Map.Entry<String, AdmobIdGroup> entry : data.entrySet()) {
            builder.append("\n  ").append(entry.getKey()).append(":").append(entry.getValue().getId());
        }
        // Firebase
        builder.append("\n\nFirebase");
        boolean hasFirebase = false;
        try {
            // Firebase presence is detected by looking for its init content provider among the
            // app's declared providers. The providers array can be null when none are declared,
            // hence the check. Any lookup error counts as absent.
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_PROVIDERS);
            if (packageInfo != null && packageInfo.providers != null) {
                final String firebaseProvider = "com.google.firebase.provider.FirebaseInitProvider";
                for (ProviderInfo pi : packageInfo.providers) {
                    if (firebaseProvider.equals(pi.name)) {
                        hasFirebase = true;
                        break;
                    }
                }
            }
        } catch (Exception ignored) {
            // treated as no Firebase
        }
        if (hasFirebase) {
            // Each value is fetched by resource name through AdManager.getResourceString, and only
            // when the provider was found.
            builder.append("\n project_number: ").append(AdManager.getResourceString(application, "gcm_defaultSenderId"));
            builder.append("\n project_id: ").append(AdManager.getResourceString(application, "project_id"));
            builder.append("\n storage_bucket: ").append(AdManager.getResourceString(application, "google_storage_bucket"));
            builder.append("\n mobilesdk_app_id: ").append(AdManager.getResourceString(application, "google_app_id"));
        } else {
            builder.append("\n 无");
        }
        // The report is set once, after every section, with two trailing newlines.
        infoView.setText(builder.append("\n\n").toString());

        // result
        resultView = findViewById(R.id.adv_test_result);
    }
}
