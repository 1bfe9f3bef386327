/*
 * Builds the sidebar panel whose rows toggle the visualizer, the equalizer band mode and the
 * floating booster, open the vibration, music player and boost-max dialogs, launch settings or
 * gated tasks, and show the quit dialog. initView wires the row clicks to onClick, seeds the
 * switches from PlayerManager, EqualizerSettings and Preferences, starts a background MoreTask,
 * and adds eventListener to ListenerRegistry's shared list. onDetach removes that listener and
 * this fragment's sidebar listener again. onResume and the subscribed event handlers keep the
 * floating booster switch, the visualizer switch and the music player icon in step with state
 * changed elsewhere.
 */
package com.zenlelor.library.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import adfilter.ExitAdFilter;

import adview.ExitAdView;

import audio.volume.booster.sound.equalizer.R;

import booster.FloatingWindowManager;

import common.eventing.annotation.Subscribe;

import callback.BoostMaxCallback;

import com.zenlelor.library.activity.ActivitySettings;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.activity.ipad.ActivitySettingsIpad;
import com.zenlelor.library.dialog.DialogBoostMax;
import com.zenlelor.library.dialog.DialogFloatingPermission;
import com.zenlelor.library.dialog.DialogOpenMusicPlayer;
import com.zenlelor.library.dialog.DialogVibrationSetting;
import com.zenlelor.library.view.edge.EdgeLightColorPreView;

import lighting.ScreenEffectController;
import com.prisario.appwall.AppWallSidebarAnimLayout;

import common.Container;

import core.AppTask;
import core.ListenerRegistry;

import equalizer.EqualizerSettings;

import event.FloatingBoosterEvent;
import event.MusicPlayerEvent;

import exitad.ExitAd;
import exitad.ExitAdLoader;

import app.equalizer.ui.OverlayPermission;

import gain.BoostMaxSettings;

import gate.ActionGate;

import handler.FloatingSwitchListener;
import handler.MoreEventListener;
import handler.MoreTask;

import i3.Bus;

import com.zenlelor.library.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import observer.LayoutObserver;

import permission.NotificationController;
import permission.PermissionHelper;

import player.DialogStyle;
import manager.PlayerManager;
import manager.PlayerPrefs;

import quit.QuitManager;

import quitdialog.QuitDialog;

import screen.DpUtils;

import sidebar.SidebarLayout;
import sidebar.SidebarListener;

import events.VisualizerStateEvent;

import app.theme.Theme;
import app.theme.ThemeApplier;

import device.DeviceUtils;
import util.Preferences;


import worker.Worker;

/**
 * Serves as the click listener for its own rows and registers itself as a SidebarListener on the
 * host activity's sidebar when one exists.
 */
public class FragmentMore extends BaseFragment implements View.OnClickListener, SidebarListener {
    public ImageView musicPlayerAppIcon;
    public SidebarLayout sidebarHost;
    public SwitchCompat equalizerBandsSwitch;
    public SwitchCompat floatingBoosterSwitch;
    public SwitchCompat visualizerSwitch;
    public EdgeLightColorPreView edgeLightPreView;
    public NotificationController statusChecker;
    public View boostMaxView;
    public TextView boostMaxValueView;
    public View slidingRootView;
    public AppWallSidebarAnimLayout giftWallLayout;
    /**
     * Created once per fragment, so the contains check in initView and the removal in onDetach
     * both act on the same object.
     */
    public final MoreEventListener eventListener = new MoreEventListener(this);


    /**
     * Undoes both registrations made in initView. sidebarHost stays null when the host is not an
     * EqualizerActivity, which is why it is null-checked here.
     */
    @Override
    public final void onDetach() {
        ListenerRegistry.listeners.remove(eventListener);
        Bus.getInstance().unregister(eventListener);
        super.onDetach();
        if (sidebarHost != null) {
            ArrayList listeners = sidebarHost.listeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        }
    }

    @Override
    public final void refreshGiftWall() {
        giftWallLayout.b();
        // The lighting row's strip shows the edge colours in use each time the sidebar opens.
        edgeLightPreView.setPreviewColors(ScreenEffectController.getInstance().getEdgeList());
    }

    @Override
    public final void onResume() {
        // Re-syncs the floating booster switch so it reflects permission and preference changes
        // made while the fragment was paused.
        super.onResume();
        updateFloatingBoosterSwitch();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public final void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        slidingRootView = rootView.findViewById(R.id.sliding_root_view);
        // The padding flag here comes from the landscape check, while onDarkModeChanged passes the
        // fragment's darkMode field into the same parameter.
        applyBottomPadding(DpUtils.isLandscape(activity));
        ImageView view = rootView.findViewById(R.id.sliding_album);
        //获得View宽高之前会先进行测量View的宽高，getWidth()只有在该方法之后才会得到具体的值
        view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutObserver(view, 4));

        giftWallLayout = rootView.findViewById(R.id.sliding_gift_wall);
        // The sidebar is only tracked when hosted by EqualizerActivity; this fragment is then
        // notified through the SidebarListener methods below.
        if (activity instanceof EqualizerActivity) {
            sidebarHost = ((EqualizerActivity) activity).sidebarHost;
            sidebarHost.addListener(this);
        }
        musicPlayerAppIcon = rootView.findViewById(R.id.sliding_music_player_app_icon);
        View musicPlayerArrow = rootView.findViewById(R.id.sliding_music_player_arrow);
        musicPlayerArrow.setSelected(true);
        rootView.findViewById(R.id.sliding_music_player).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_floating_booster).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_vibration).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_visualizer).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_lighting).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_theme).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_preset).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_widget).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_setting).setOnClickListener(this);
        rootView.findViewById(R.id.sliding_quit).setOnClickListener(this);
        View equalizerBands = rootView.findViewById(R.id.sliding_equalizer_bands);
        // The band row and the boost-max row both depend on PlayerPrefs.isSupported(1). When it is
        // false, boostMaxValueView stays null and updateBoostMaxText becomes a no-op.
        if (PlayerPrefs.isSupported(1)) {
            equalizerBands.setVisibility(View.VISIBLE);
            equalizerBands.setOnClickListener(this);
        } else {
            equalizerBands.setVisibility(View.GONE);
        }
        boostMaxView = rootView.findViewById(R.id.sliding_boost_max);
        if (PlayerPrefs.isSupported(1)) {
            boostMaxValueView = rootView.findViewById(R.id.sliding_boost_max_value);
            updateBoostMaxText(BoostMaxSettings.getGain());
            View boostMaxArrow = rootView.findViewById(R.id.sliding_boost_max_arrow);
            boostMaxArrow.setSelected(true);
            boostMaxView.setOnClickListener(this);
            // Even when supported, the boost-max row stays hidden unless the equalizer mode is 1.
            updateBoostMaxVisibility();
        } else {
            boostMaxView.setVisibility(View.GONE);
        }
        visualizerSwitch = rootView.findViewById(R.id.sliding_visualizer_switch);
        visualizerSwitch.setChecked(PlayerManager.getInstance().isVisualizerEnabled());
        equalizerBandsSwitch = rootView.findViewById(R.id.sliding_equalizer_bands_switch);
        // Checked means mode 0. onClick maps the switch back the same way: checked gives 0,
        // unchecked gives 1.
        equalizerBandsSwitch.setChecked(EqualizerSettings.getInstance().mode == 0);

        floatingBoosterSwitch = rootView.findViewById(R.id.sliding_floating_booster_switch);
        floatingBoosterSwitch.setOnCheckedChangeListener(new FloatingSwitchListener());
        statusChecker = NotificationController.getInstance();

        edgeLightPreView = rootView.findViewById(R.id.color_preView);
        // The same MoreTask class is reused by onClick with codes 1 to 4; code 0 runs here on the
        // worker.
        Worker.execute(new MoreTask(this, 0));
        // The contains check keeps a single registration if initView runs again for a recreated
        // view.
        List<Object> listeners = ListenerRegistry.listeners;
        if (!listeners.contains(eventListener)) {
            listeners.add(eventListener);
            Bus.getInstance().register(eventListener);
        }
    }

    @Override
    public final void onDarkModeChanged(boolean darkMode) {
        applyBottomPadding(this.darkMode);
    }

    /**
     * A value of 0 shows the "auto" text. Any other value, for example 12, is inserted into the
     * gain format string using Locale.ROOT, so digits are formatted the same under every user
     * locale. getString throws when the fragment is not attached, and any exception here is
     * swallowed, leaving the old text.
     */
    public final void updateBoostMaxText(int value) {
        if (boostMaxValueView != null) {
            try {
                if (value == 0) {
                    boostMaxValueView.setText(getString(R.string.boost_max_gain_value_auto));
                } else {
                    String text = getString(R.string.boost_max_gain_value);
                    boostMaxValueView.setText(String.format(Locale.ROOT, text, value));
                }
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public final void onIndexSelected(int index) {
    }

    /**
     * The switch is turned on only when the overlay check's status is 0 and
     * preference_floating_booster is true. A non-zero result also clears the booster-enabled flag
     * and preference_allowed_apps. The switch's final state is then written back so the preference
     * matches the UI. The floating window is refreshed even when the switch is not bound yet.
     */
    public final void updateFloatingBoosterSwitch() {
        if (floatingBoosterSwitch != null) {
            boolean allowed = statusChecker.check(activity, 2).getStatus() == 0;
            if (!allowed) {
                Preferences.getInstance().setFloatingBoosterEnabled(false);
                Preferences.getInstance().putBoolean("preference_allowed_apps", false);
            }
            floatingBoosterSwitch.setChecked(allowed && Preferences.getInstance().getBoolean("preference_floating_booster", false));
            Preferences.getInstance().setFloatingBoosterEnabled(floatingBoosterSwitch.isChecked());
        }
        FloatingWindowManager.getInstance().refresh();
    }

    /**
     * Uses 100dp of bottom padding when the device has a navigation bar and the flag is true, and
     * 50dp otherwise.
     */
    public final void applyBottomPadding(boolean darkMode) {
        if (DeviceUtils.hasNavigationBar(activity) && darkMode) {
            slidingRootView.setPadding(0, 0, 0, DpUtils.dp2px(activity, 100.0F));
        } else {
            slidingRootView.setPadding(0, 0, 0, DpUtils.dp2px(activity, 50.0F));
        }
    }

    /**
     * Visible only when supported and in mode 1, so checking the equalizer bands switch (mode 0)
     * hides the boost-max row.
     */
    public final void updateBoostMaxVisibility() {
        if (boostMaxView == null) {
            return;
        }
        boolean isVisible = PlayerPrefs.isSupported(1)
                && EqualizerSettings.getInstance().mode == 1;
        boostMaxView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void onClick(View view) {
        // When isClickAllowed returns false, no row action runs for this click.
        if (!DpUtils.isClickAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.sliding_vibration) {
            new DialogVibrationSetting().showSafely(activity.getSupportFragmentManager(), null);
        } else if (id == R.id.sliding_music_player) {
            DialogOpenMusicPlayer.showPlayerList(activity, false);
        } else if (id == R.id.sliding_visualizer) {
            // Turning the visualizer on without record permission does not flip the switch. If the
            // record-permission dialog preference is set, the sidebar is opened with a pending
            // flag instead. Otherwise the request time is stored and the permission is requested
            // with code 12620.
            if (!visualizerSwitch.isChecked() && !((EqualizerActivity) activity).hasRecordPermission()) {
                EqualizerActivity equalizerActivity = (EqualizerActivity) activity;
                if (Preferences.getInstance().getBoolean("preference_show_record_permission_dialog", true)) {
                    // The permission dialog is shown once the sidebar has reacted
                    equalizerActivity.pendingPermissionDialog = true;
                    equalizerActivity.sidebarHost.setOpen(true);
                } else {
                    equalizerActivity.permissionRequestTime = SystemClock.uptimeMillis();
                    PermissionHelper.request(equalizerActivity, new String[]{EqualizerActivity.RECORD_PERMISSION}, 12620);
                }
            } else {
                // Toggling the switch first means its new state is the value passed to
                // PlayerManager.
                visualizerSwitch.setChecked(!visualizerSwitch.isChecked());
                PlayerManager.getInstance().setVisualizerEnabled(visualizerSwitch.isChecked(), true);
            }

        } else if (id == R.id.sliding_boost_max) {
            DialogBoostMax dialogBoostMax = new DialogBoostMax();
            // The callback is attached before showing the dialog so the gain the user picks is
            // reported back to this fragment.
            dialogBoostMax.boostMaxHelper = new BoostMaxCallback(this, 16);
            dialogBoostMax.showSafely(activity.getSupportFragmentManager(), null);
        } else if (id == R.id.sliding_equalizer_bands) {
            equalizerBandsSwitch.setChecked(!equalizerBandsSwitch.isChecked());
            // Inverts the mapping used in initView: checked gives mode 0, unchecked gives mode 1.
            // The visibility refresh then shows or hides the boost-max row to match.
            PlayerManager.getInstance().setEqualizerMode(!equalizerBandsSwitch.isChecked() ? 1 : 0);
            updateBoostMaxVisibility();
        } else if (id == R.id.sliding_lighting) {
            // Lighting, theme, preset and widget go through ActionGate with MoreTask codes 1 to 4
            // instead of acting directly.
            ActionGate.run(activity, new MoreTask(this, 1));
        } else if (id == R.id.sliding_theme) {
            ActionGate.run(activity, new MoreTask(this, 2));
        } else if (id == R.id.sliding_preset) {
            ActionGate.run(activity, new MoreTask(this, 3));
        } else if (id == R.id.sliding_widget) {
            ActionGate.run(activity, new MoreTask(this, 4));
        } else if (id == R.id.sliding_setting) {
            // Picks the tablet settings screen when isTablet is true; results come back to the
            // activity under request code 122.
            activity.startActivityForResult(new Intent(activity,
                    DpUtils.isTablet(activity) ? ActivitySettingsIpad.class : ActivitySettings.class), 122);
        } else if (id == R.id.sliding_quit) {
            BaseActivity baseActivity = activity;
            AppTask exitTask = new AppTask(8);
            QuitManager.getInstance();
            Container container = new Container(26);
            // The quit dialog's style is light whenever the current theme is not dark, and its
            // action is the AppTask built with 8.
            boolean light = !ThemeApplier.getInstance().getTheme().isDarkTheme();
            ((DialogStyle) container.config).light = light;
            container.action = exitTask;
            // Show the quit dialog, or run the exit task directly when the activity is going away
            if (!baseActivity.isFinishing() && !baseActivity.destroyed) {
                // Any existing dialog is dismissed before QuitDialog.current is replaced, so only
                // one quit dialog is tracked.
                QuitDialog.dismissCurrent();
                ExitAd exitAd = (ExitAd) ((ExitAdLoader) ExitAdLoader.get().value).find(new ExitAdFilter());
                // An exit ad view is built only when the loader finds a matching ad; otherwise the
                // dialog gets null.
                ExitAdView adView = exitAd != null ? new ExitAdView(baseActivity, exitAd) : null;
                (QuitDialog.current = new QuitDialog(baseActivity, container, adView)).show();
            } else {
                AppTask action = (AppTask) container.action;
                if (action != null) {
                    action.run();
                }
            }
        } else if (id == R.id.sliding_floating_booster) {
            // The enabled flag is set before the permission check. Without overlay permission the
            // permission dialog is shown and the switch is left unchanged.
            Preferences.getInstance().setFloatingBoosterEnabled(true);
            if (!OverlayPermission.checkOverlayPermission(activity)) {
                new DialogFloatingPermission().showSafely(getChildFragmentManager(), null);
            } else {
                if (OverlayPermission.checkOverlayPermission(activity)) {
                    // With permission granted, the switch flips, its state is saved, and the
                    // floating window is refreshed to show or hide itself.
                    floatingBoosterSwitch.setChecked(!floatingBoosterSwitch.isChecked());
                    Preferences.getInstance().setFloatingBoosterEnabled(floatingBoosterSwitch.isChecked());
                    FloatingWindowManager manager = FloatingWindowManager.getInstance();
                    manager.refresh();
                } else if (Preferences.getInstance().getBoolean("preference_floating_booster", false)) {
                    floatingBoosterSwitch.setChecked(false);
                    Preferences.getInstance().setFloatingBoosterEnabled(false);
                    FloatingWindowManager manager = FloatingWindowManager.getInstance();
                    manager.refresh();
                }
            }
        }
    }

    @Subscribe
    public void onEvent(FloatingBoosterEvent event) {
        // Re-runs the same permission and preference sync that onResume performs.
        updateFloatingBoosterSwitch();
    }

    @Subscribe
    public void onMusicPlayerChanged(MusicPlayerEvent event) {
        // Skipped once the activity is destroyed or before initView has bound the icon. The
        // drawable is looked up by the stored player package in DeviceUtils.appIcons.
        if (!activity.destroyed && musicPlayerAppIcon != null) {
            String musicPkg = Preferences.getInstance().getMusicPlayerPackage();
            musicPlayerAppIcon.setImageDrawable((Drawable) DeviceUtils.appIcons.get(musicPkg));
        }
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        // Keeps the switch aligned when the visualizer is toggled from outside this panel.
        visualizerSwitch.setChecked(event.enabled);
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        // Applies the theme across the whole root view after the base styling.
        ThemeApplier.getInstance().apply(rootView);

    }

    @Override
    public final void onGiftWallHidden() {

    }
}
