package handler;

import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.zenlelor.library.activity.ActivityEdgeLighting;
import com.zenlelor.library.activity.ActivityPreset;
import com.zenlelor.library.activity.ActivityThemeGuide;
import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.fragment.FragmentMore;
import com.zenlelor.library.dialog.DialogWidget;

import device.DeviceUtils;

import event.MusicPlayerEvent;

import registry.ActivityRegistry;

import util.Preferences;

/**
 * The sidebar's work by code. 0 (on a worker thread): loads the chosen music player's icon and
 * then shows it on the sidebar. 1 to 4 (after the feature gate): close the sidebar and open edge
 * lighting, the theme choice, the presets, or the widget tips.
 */
public class MoreTask implements Runnable {
    private final FragmentMore fragment;
    private final int code;

    public MoreTask(FragmentMore fragment, int code) {
        this.fragment = fragment;
        this.code = code;
    }

    @Override
    public void run() {
        BaseActivity activity = fragment.activity;
        if (activity == null) {
            return;
        }
        if (code == 0) {
            String pkg = Preferences.getInstance().getMusicPlayerPackage();
            if (pkg != null && !DeviceUtils.appIcons.containsKey(pkg)) {
                try {
                    Drawable icon = activity.getPackageManager().getApplicationIcon(pkg);
                    DeviceUtils.appIcons.put(pkg, icon);
                } catch (Exception ignored) {
                    // The player was removed; the row keeps its default icon.
                }
            }
            activity.runOnUiThread(() -> fragment.onMusicPlayerChanged(new MusicPlayerEvent()));
            return;
        }
        if (fragment.sidebarHost != null) {
            fragment.sidebarHost.setOpen(false);
        }
        if (code == 1) {
            activity.startActivity(new Intent(activity, ActivityEdgeLighting.class));
        } else if (code == 2) {
            ActivityThemeGuide.startThemeGuide(activity);
        } else if (code == 3) {
            activity.startActivity(new Intent(activity, ActivityPreset.class));
        } else if (code == 4) {
            // One widget tips dialog per activity: it unregisters the activity when destroyed.
            if (ActivityRegistry.register(activity)) {
                new DialogWidget().showSafely(activity.getSupportFragmentManager(), null);
            }
        }
    }
}
