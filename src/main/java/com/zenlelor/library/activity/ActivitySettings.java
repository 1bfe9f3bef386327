/*
 * Hosts the settings screen: onViewCreated looks up each preference row, sends row clicks to
 * onClick and switch rows to onPreferenceChanged, and ties the check-update badge to UpdateChecker
 * results. onResume re-reads each persisted state (update reminder, the two switch rows,
 * notification availability), so changes made in other screens or in system settings show on
 * return. The battery-optimization row runs a chain: showAvoidStopDialog, then
 * onAvoidStopConfirmed, then requestIgnoreBatteryOptimization. That last step sets
 * awaitingBatteryResult so the next onResume can confirm success with a toast. startSettings picks
 * the tablet subclass or this class.
 */
package com.zenlelor.library.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.LightingColorFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.ipad.ActivitySettingsIpad;
import com.zenlelor.library.view.PreferenceItemView;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.lb.library.AndroidUtil;

import app.equalizer.ui.AdFlowHelper;
import app.equalizer.ui.AppIntents;
import app.equalizer.ui.EqualizerPreferences;
import helper.StatusBarUtil;
import app.dialog.HelpDialog;
import app.theme.ThemeApplier;
import app.theme.Theme;

import common.media.player.event.PlayStateEvent;

import app.audio.EffectManager;
import core.ToolbarUtil;

import common.eventing.annotation.Subscribe;

import language.LanguageUtil;

import app.gift.GiftManager;

import policy.PrivacyLinks;

import update.UpdateChecker;
import update.UpdateResult;

import event.ThemeChangedEvent;

import app.util.ConfigUtils;
import app.util.DebugFlags;
import device.DeviceUtils;
import utils.FeatureCheck;
import com.lb.library.ToastUtils;
import app.util.ViewEnabledWalker;

import permission.NotificationController;
import permission.NotificationInfo;

import app.action.DialogActions;
import dialog.DialogBuilder;

public class ActivitySettings extends BaseActivity implements View.OnClickListener, PreferenceItemView.OnPreferenceChangedListener {
    /**
     * Set just before a system battery screen is launched and cleared by the next onResume, which
     * reports success only if the exemption is now granted.
     */
    private boolean awaitingBatteryResult;
    private PreferenceItemView notificationUseItem, eqSwitchControlItem, useEnglishItem,
            updateReminderItem, notificationStyleItem;
    private View notificationUseDivider;
    private NotificationController notificationController;

    /**
     * Shows the notification row and its divider only while the controller's check with code 32
     * returns status 0, and fills the style summary in that case. The visibility read before the
     * update lets it spot a hidden-to-shown transition, and only then does it ask EffectManager to
     * refresh the notification, so repeated onResume calls with no change do nothing extra.
     */
    private void refreshNotificationItems() {
        boolean before = ViewEnabledWalker.isVisible(notificationUseItem);
        boolean now = notificationController.check(this, 32).getStatus() == 0;
        ViewEnabledWalker.setVisible(notificationUseItem, now);
        ViewEnabledWalker.setVisible(notificationUseDivider, now);
        if (now) {
            // Stored style 0 shows the normal label; any other style shows the volume label.
            notificationStyleItem.setSummery(EqualizerPreferences.getInstance().getNotifyStyle() == 0 ? R.string.volume_item_normal : R.string.volume);
        } else {
            notificationStyleItem.setSummeryVisible(false);
        }
        if (!before && now) {
            EffectManager.getInstance().updateNotification();
            if (DebugFlags.enabled) Log.e("dev", "ActivitySetting ---> 发送通知");
        }
    }

    private void onToolbarBackClick(View view) {
        onBackPressed();
    }

    /**
     * The new-version marker inside the row is visible exactly when the result says the installed
     * version is not the latest.
     */
    private static void updateCheckUpdateBadge(View view, UpdateResult result) {
        boolean noUpdate = result.isLatest();
        ViewEnabledWalker.setVisible(view.findViewById(R.id.check_update_new), !noUpdate);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // In wide layouts the status bar spacer is only made visible; otherwise it is sized to the
        // real status bar height.
        if (AppIntents.isWideLayout(this)) {
            ViewEnabledWalker.setVisible(findViewById(R.id.status_bar_space), true);
        } else {
            StatusBarUtil.applyStatusBarHeight(this, findViewById(R.id.status_bar_space));
        }
        final Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setTitle(R.string.settings);
        toolbar.setNavigationOnClickListener((v) -> onToolbarBackClick(v));
        toolbar.inflateMenu(R.menu.menu_activity_theme);
        ToolbarUtil.setupMenu(toolbar);

        notificationController = NotificationController.getInstance();
        notificationUseItem = (PreferenceItemView) view.findViewById(R.id.pref_notification_use);
        notificationUseItem.setOnClickListener(this);

        notificationUseDivider = view.findViewById(R.id.pref_notification_use_divider);
        eqSwitchControlItem = (PreferenceItemView) view.findViewById(R.id.pref_eq_switch_control);

        useEnglishItem = (PreferenceItemView) view.findViewById(R.id.pref_use_english);
        updateReminderItem = (PreferenceItemView) view.findViewById(R.id.pref_update_reminder);
        updateReminderItem.setOnClickListener(this);
        view.findViewById(R.id.pref_check_update).setOnClickListener(this);

        // Only these two rows report through onPreferenceChanged; every other row listed here goes
        // through onClick.
        eqSwitchControlItem.setOnPreferenceChangedListener(this);
        useEnglishItem.setOnPreferenceChangedListener(this);

        view.findViewById(R.id.pref_tips).setOnClickListener(this);
        view.findViewById(R.id.pref_hot_app).setOnClickListener(this);
        view.findViewById(R.id.pref_privacy_policy).setOnClickListener(this);
        notificationStyleItem = (PreferenceItemView) view.findViewById(R.id.pref_notification_style);
        notificationStyleItem.setOnClickListener(this);

        View alwaysRunView = view.findViewById(R.id.pref_always_run);
        View alwaysRunDividerView = view.findViewById(R.id.pref_always_run_divider);
        // isIgnoringBatteryOptimizations exists only from API 23 (M), so below that the row and
        // its divider are removed and get no click listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alwaysRunView.setVisibility(View.VISIBLE);
            alwaysRunDividerView.setVisibility(View.VISIBLE);
            alwaysRunView.setOnClickListener(this);
        } else {
            alwaysRunView.setVisibility(View.GONE);
            alwaysRunDividerView.setVisibility(View.GONE);
        }

        // Each result the checker delivers to this observer re-evaluates the badge through
        // updateCheckUpdateBadge.
        UpdateChecker.getInstance().observe(this, (result) -> updateCheckUpdateBadge(view, result));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_settings;
    }

    /**
     * For the EQ switch row, the current effect enabled state is re-applied so the new control
     * setting takes effect, then the controls refresh. For the English row, the app language is
     * switched, the controls refresh and a state change is broadcast with only the middle flag
     * set.
     */
    @Override
    public void onPreferenceChanged(PreferenceItemView view, boolean checked) {
        if (view.getId() == R.id.pref_eq_switch_control) {
            EffectManager.getInstance().applyEffectState(EffectManager.getInstance().isEffectEnabled(), false);
            EffectManager.getInstance().refreshControls();
        } else if (view.getId() == R.id.pref_use_english) {
            LanguageUtil.switchLanguage(this);
            EffectManager.getInstance().refreshControls();
            EffectManager.getInstance().notifyStateChanged(false, true, false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pref_always_run:
                // The API check is repeated because the call below needs it. If the app is already
                // exempt, only a success toast appears; otherwise the confirmation dialog opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                    boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                    if (hasIgnored) {
                        ToastUtils.show(this, R.string.avoid_success);
                    } else {
                        showAvoidStopDialog();
                    }
                }
                break;
            case R.id.pref_check_update:
                UpdateChecker.getInstance().checkNow(this);
                break;
            case R.id.pref_hot_app:
                GiftManager.getInstance().show(this);
                break;
            case R.id.pref_notification_style:
                // The notification style screen opens only once AdFlowHelper's interstitial flow
                // runs this callback.
                AdFlowHelper.runAfterInterstitial(this, new Runnable() {
                    @Override
                    public void run() {
                        ActivityNotificationStyle.open(ActivitySettings.this);
                    }
                });
                break;
            case R.id.pref_notification_use:
                // Builds the info from the same code 32 that refreshNotificationItems checks.
                NotificationInfo info = NotificationInfo.of(32);
                showNotificationPermissionDialog(info);
                break;
            case R.id.pref_privacy_policy:
                PrivacyPolicyActivity.b(this, new PrivacyLinks().setTitle(getString(R.string.privacy_policy_title))
                        .setCnUrl("https://privacy.example/equalizer/AppPrivacy_cn.html")
                        .setUrl("https://privacy.example/equalizer/AppPrivacy.html"));
                break;
            case R.id.pref_tips:
                // The help dialog appears only when FeatureCheck allows it; otherwise the click
                // does nothing.
                if (FeatureCheck.isAllowed()) {
                    HelpDialog.newInstance(1).show(getSupportFragmentManager(), "DialogHelp");
                }
                break;
            case R.id.pref_update_reminder:
                // Flips the stored reminder flag and mirrors it on the row; onResume re-syncs the
                // row from the stored value as well.
                boolean selected = UpdateChecker.getInstance().isReminderEnabled();
                UpdateChecker.getInstance().setReminderEnabled(!selected);
                updateReminderItem.setSelected(!selected);
                break;
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        onPlayStateUpdated(event.isPlaying());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads state on every resume, so edits made elsewhere, including in system screens
        // opened from here, show up.
        updateReminderItem.setSelected(UpdateChecker.getInstance().isReminderEnabled());
        eqSwitchControlItem.refresh();
        useEnglishItem.refresh();
        refreshNotificationItems();
        // Consumes the flag once: a granted exemption gives a toast, a refusal stays silent, and
        // later resumes do not check again.
        if (awaitingBatteryResult) {
            awaitingBatteryResult = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                boolean ok = powerManager.isIgnoringBatteryOptimizations(getPackageName());
                if (ok) {
                    ToastUtils.show(this, R.string.avoid_success);
                }
            }
        }
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
        // Recolors each view tagged flagColor after the base theme pass. LightingColorFilter
        // multiplies the RGB channels by the first color and adds the second. Under theme_04 the
        // multiplier 0x33000000 has zero RGB, so every pixel becomes near-black with blue 1. Under
        // other themes 0xFFFFFFFF keeps each pixel and adds 1 to its blue channel.
        ThemeApplier.getInstance().applyWithHook(getContentRoot(), new ThemeApplier.ThemeViewHook() {
            @Override
            public void onApply(Theme theme, Object tag, View view) {
                if ("flagColor".equals(tag) && (view instanceof ImageView)) {
                    int color = "theme_04".equals(theme.themeId()) ? 0x33000000 : 0xFFFFFFFF;
                    ((ImageView) view).setColorFilter(new LightingColorFilter(color, 0x00000001));
                }
            }
        });
    }

    /**
     * Closes open dialogs, then launches a battery screen; a toast reports when no screen could be
     * opened.
     */
    private void onAvoidStopConfirmed(DialogInterface dialog, int which) {
        DialogActions.dismissAll();
        boolean openPermission = requestIgnoreBatteryOptimization(this);
        if (!openPermission) {
            ToastUtils.show(this, R.string.open_permission_failed);
        }
    }

    /**
     * Tries up to three screens in order and returns true as soon as one starts: a vendor
     * power-keeper page (only when DeviceUtils' vendor check passes), the system exemption request
     * for this package, and finally the general battery optimization list. awaitingBatteryResult
     * is set before any attempt, so it is set for the next onResume whatever the outcome. Returns
     * false right away below API 23.
     */
    @SuppressLint("BatteryLife")
    private boolean requestIgnoreBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        awaitingBatteryResult = true;
        if (DeviceUtils.isMiui()) {
            // MIUI: try the power keeper's per-app config page first
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.powerkeeper",
                        "com.miui.powerkeeper.ui.HiddenAppsConfigActivity"));
                intent.putExtra("package_name", context.getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                DebugFlags.logError(getClass().getSimpleName(), e);
            }
        }

        try {
            Intent intent = new Intent();
            // This action string is Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS; the
            // package: URI names the app the system dialog asks about.
            intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) { // fall back to the battery optimization list
            DebugFlags.logError(getClass().getSimpleName(), e);
            try {
                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e1) {
                // The method returns false only when both system attempts have thrown.
                DebugFlags.logError(getClass().getSimpleName(), e1);
                return false;
            }
        }
    }

    private void showAvoidStopDialog() {
        // Only the positive button gets a listener here; no negative listener is set.
        DialogBuilder.DialogParams params = AppIntents.createDialogParams(this);
        params.title = getString(R.string.avoid_stop_title);
        params.message = getString(R.string.avoid_stop_content);
        params.positiveText = getString(R.string.grant_permission);
        params.negativeText = getString(R.string.cancel);
        params.positiveListener = (dialog, which) -> onAvoidStopConfirmed(dialog, which);
        DialogBuilder.show(this, params);
    }

    private void showNotificationPermissionDialog(final NotificationInfo info) {
        DialogBuilder.DialogParams params = AppIntents.createDialogParams(this);
        params.title = getString(R.string.float_window_permission_title);
        params.message = getString(R.string.notification_permission_tip, info.getName());
        params.positiveText = getString(R.string.permission_open);
        params.negativeText = getString(R.string.cancel);
        // On confirm the controller request runs before dialogs are dismissed; the row's
        // visibility catches up on the next onResume through refreshNotificationItems.
        params.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                notificationController.request(ActivitySettings.this, info);
                DialogActions.dismissAll();
            }
        };
        DialogBuilder.show(this, params);
    }

    /**
     * Tablets get ActivitySettingsIpad, other devices this class.
     */
    public static void startSettings(Context context) {
        AndroidUtil.start(context, ConfigUtils.isTablet(context) ? ActivitySettingsIpad.class : ActivitySettings.class);
    }
}
