/*
 * Shows a full-screen native ad and reports its opening and closing to a listener handed over
 * through AdRegistry. onCreate first runs setupWindow, which sets immersive flags and cutout
 * handling, then calls super.onCreate and inflates the layout. Only after that are the listener
 * and the container looked up. closeAd reports the close once and finishes, and the back key goes
 * through it.
 */
package com.prisario.adv.shower.ui;

import a3.LayoutParamsHelper;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import audio.volume.booster.sound.equalizer.R;

import a9.ClickAction;

import com.zenlelor.library.activity.base.BaseActivity;

import com.prisario.adv.NativeAdsContainer;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

import adregistry.AdRegistry;
import screen.DpUtils;

import t7.NativeAdListener;

/**
 * 用于显示全屏原生广告。
 * 该活动会处理窗口配置和适应显示切口。
 * 它会回调广告显示的监听器。
 */
public class SimpleNativeAdActivity extends BaseActivity {
    public static final int defaultFlags;

    public NativeAdListener adListener;

    static {
        defaultFlags = 0;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // This must run first: it sets the window flags before super.onCreate and supplies the
        // views that are looked up below.
        setupWindow(bundle);

        if (adListener == null) {
            // The listener is removed from the registry, not just read. If none is there, the
            // activity finishes without calling back.
            adListener = (NativeAdListener) AdRegistry.listeners.remove("com.prisario.ads.admob_native_listener");
            if (adListener == null) {
                finish();
                return;
            }
        }

        NativeAdsContainer container = findViewById(R.id.native_ads_container);
        // Without the container the ad cannot show, so the listener is told the ad closed.
        if (container == null) {
            closeAd();
            return;
        }

        String groupName = getIntent().getStringExtra("admob_group_name");
        String label = getIntent().getStringExtra("admob_group_label");
        if (groupName != null) container.setGroupName(groupName);
        if (label != null) container.setAdLabel(label);

        adListener.onAdOpened();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_full_screen_native_ad;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // The views are bound in setupWindow, after the layout is set.
    }

    public final void closeAd() {
        // Clearing the listener means a second call, such as back after the close button, does not
        // report the close again.
        if (adListener != null) {
            adListener.onAdClosed();
            adListener = null;
        }
        finish();
    }

    @Override
    public final void onBackPressed() {
        closeAd();
    }

    /**
     * 配置窗口的系统界面标志并适配刘海屏，然后创建界面。
     */
    public final void setupWindow(Bundle bundle) {
        // 隐藏导航栏（粘性沉浸模式）
        Window window = getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                int uiOptions = decorView.getSystemUiVisibility();
                int flags = DpUtils.addFlag(uiOptions, 4098);
                // Visibility is reset only when adding the flags actually changes the value.
                if (uiOptions != flags) decorView.setSystemUiVisibility(flags);
            }
        }

        int sdk = Build.VERSION.SDK_INT;
        // Android 9 and up use the cutout attribute. Android 8 is handled only for that
        // manufacturer, through reflection.
        if (sdk >= Build.VERSION_CODES.P) {
            // 安卓9及以上通过窗口属性适配刘海屏
            Window win = getWindow();
            if (win != null) {
                WindowManager.LayoutParams attributes = win.getAttributes();
                LayoutParamsHelper.allowCutoutOverlap(attributes);
                win.setAttributes(attributes);
            }
        } else if (sdk >= Build.VERSION_CODES.O && DpUtils.isManufacturer("huawei")) {
            // 华为手机在Android 8上的额外API
            Window win = getWindow();
            if (win != null) {
                WindowManager.LayoutParams attributes = win.getAttributes();
                // Any reflection failure is logged and ignored, so the ad still opens without the
                // extra flag.
                try {
                    Class<?> layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
                    Constructor<?> con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
                    Object layoutParamsExObj = con.newInstance(attributes);
                    Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
                    method.invoke(layoutParamsExObj, 65536);
                } catch (Exception e) {
                    Log.e("test", "other Exception");
                }
            }
        }

        // Runs after the window attributes are applied and before setContentView.
        super.onCreate(bundle);
        setContentView(R.layout.activity_full_screen_native_ad);

        View close = findViewById(R.id.native_ads_close);
        close.setOnClickListener(new ClickAction(this, 6));
    }
}
