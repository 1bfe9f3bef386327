package com.zenlelor.library.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.fragment.FragmentLibrary;
import com.zenlelor.library.activity.fragment.FragmentMore;
import com.zenlelor.library.dialog.DialogRecordPermission;

import app.equalizer.ui.AdFlowHelper;
import app.theme.ThemeApplier;
import manager.PlayerManager;
import permission.PermissionHelper;
import popup.EffectPopup;
import sidebar.SidebarLayout;
import sidebar.SidebarListener;
import util.AppState;
import util.Preferences;

/**
 * The main screen: FragmentLibrary in the content and FragmentMore in the drawer.
 */
public class EqualizerActivity extends BaseActivity {
    public static final String RECORD_PERMISSION = Manifest.permission.RECORD_AUDIO;

    public SidebarLayout sidebarHost;
    public boolean pendingPermissionDialog;
    public long permissionRequestTime;
    public boolean showMusicInfo = true;
    public boolean showPlayerHint = true;
    public EffectPopup effectPopup;
    public int popupSelectIndex;
    public int bannerHeight;
    /** Set when the user asked to quit from the side menu, before the quit is confirmed. */
    public boolean exiting;

    public static void open(Context context) {
        Intent intent = new Intent(context, EqualizerActivity.class);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_equalizer;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        // Reaching the main screen completes the first start; the router comes here from now on.
        AppState.getInstance().setOnboarded(true);
        // The launch ad request; once it has answered, the effects and their service start.
        AdFlowHelper.loadRequestAd(this);
        sidebarHost = view.findViewById(R.id.main_drawer_layout);
        // The record permission dialog that the visualizer row asked for shows once the sidebar has reacted.
        sidebarHost.addListener(new SidebarListener() {
            @Override
            public void refreshGiftWall() {
                if (pendingPermissionDialog) {
                    pendingPermissionDialog = false;
                    DialogRecordPermission.newInstance(true, false).showSafely(getSupportFragmentManager(), null);
                }
            }

            @Override
            public void onGiftWallHidden() {
            }

            @Override
            public void onIndexSelected(int index) {
            }
        });
        if (savedInstanceState == null) {
            hostFragments();
        }
    }

    private void hostFragments() {
        // The theme in use picks the volume page and control bar: theme_01 gives target 0 … theme_04 target 3.
        String themeId = ThemeApplier.getInstance().getTheme().themeId();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_fragment_container, FragmentLibrary.newInstance(themeId.charAt(themeId.length() - 1) - '1', -1))
                .replace(R.id.main_fragment_drawer, FragmentMore.class, null)
                .commit();
    }

    public DrawerLayout getDrawerLayout() {
        return sidebarHost;
    }

    public void closeDrawer() {
        if (sidebarHost != null) {
            sidebarHost.closeDrawer(GravityCompat.START);
        }
    }

    public void setExiting(boolean exiting) {
        this.exiting = exiting;
    }

    public boolean hasRecordPermission() {
        return ContextCompat.checkSelfPermission(this, RECORD_PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the record permission the visualizer needs: through the sidebar's permission
     * dialog when that preference is set, else directly with request code 12620.
     */
    public void requestVisualizerAccess() {
        if (Preferences.getInstance().getBoolean("preference_show_record_permission_dialog", true)) {
            pendingPermissionDialog = true;
            sidebarHost.setOpen(true);
        } else {
            permissionRequestTime = SystemClock.uptimeMillis();
            PermissionHelper.request(this, new String[]{RECORD_PERMISSION}, 12620);
        }
    }

    /** The permission dialog opened at start was closed without allowing: nothing stays pending. */
    public void onRecordPermissionDeclined() {
        pendingPermissionDialog = false;
    }

    /**
     * The record permission that the visualizer row, its sheet (12620) or the sheet shown at start
     * (12610) asked for: granted, the visualizer turns on; refused, nothing stays pending.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12610 || requestCode == 12620) {
            if (hasRecordPermission()) {
                PlayerManager.getInstance().setVisualizerEnabled(true, true);
            } else {
                onRecordPermissionDeclined();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (effectPopup != null && effectPopup.isShowing()) {
            effectPopup.popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        if (sidebarHost != null && sidebarHost.isDrawerOpen(GravityCompat.START)) {
            closeDrawer();
            return;
        }
        super.onBackPressed();
    }
}
