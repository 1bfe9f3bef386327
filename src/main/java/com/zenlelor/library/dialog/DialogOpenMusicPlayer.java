/*
 * Offers to open or install a music player app, and its static helpers start the player-opening
 * flow. openMusicPlayer uses the static isOpening flag so only one open request runs at a time; it
 * hands the work to OpenPlayerTask on DeviceUtils.executor and schedules a follow-up task for five
 * seconds later. showPlayerList queries the players and shows them through a task on the UI
 * thread. The dialog reads a package name and an optional GiftEntity from its arguments and shows
 * either the gift card or a plain message. Its main button launches the package if it has a launch
 * intent and opens its store page otherwise.
 */
package com.zenlelor.library.dialog;

import action.ActionRunnable;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import common.CommonUtils;

import device.DeviceUtils;

import com.prisario.appwall.GiftEntity;

import image.ImageLoader;

import java.util.List;

import launch.OpenPlayerTask;

import player.PlayerRunnable;

import schedule.TaskScheduler;

import app.theme.ThemeApplier;

import ui.ShowPlayerListTask;

import screen.DpUtils;
import util.LogUtil;

/**
 * 打开音乐播放器对话框
 */
public class DialogOpenMusicPlayer extends BaseBottomSheetDialog implements View.OnClickListener {

    /**
     * Shared by all instances; openMusicPlayer sets it, and DialogMusicPlayerList and
     * DialogNotificationAccess also reset it on dismissal.
     */
    public static boolean isOpening = false;
    public String packageName;
    public GiftEntity giftEntity;
    /**
     * Non-null only when the package has a launch intent on this device; it decides both the
     * button text and what the main button does.
     */
    public Intent launchIntent;
    public boolean fromPlayControl;

    /**
     * The player query runs on the calling thread; only showing the result is posted to the UI
     * thread.
     */
    public static void showPlayerList(final BaseActivity activity, boolean fromPlayControl) {
        final List players = DeviceUtils.queryMusicPlayers(activity);
        activity.runOnUiThread(new ShowPlayerListTask(players, fromPlayControl, activity));
    }

    public static void openMusicPlayer(final BaseActivity activity, boolean fromPlayControl) {
        // A second call while a request is in progress returns at once, so a double tap starts
        // only one OpenPlayerTask.
        if (isOpening) {
            return;
        }

        isOpening = true;

        DeviceUtils.executor.execute(new OpenPlayerTask(activity, fromPlayControl));

        // The task is registered under the key openingMusicPlayer and runs 5000 ms later.
        TaskScheduler.postDelayed("openingMusicPlayer", new PlayerRunnable(3), 5000L);
    }

    @Override
    public final Drawable createBackground() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(!ThemeApplier.getInstance().getTheme().isDarkTheme() ? 0xFFFFFFFF : 0xFF3C3F4B);
        int radius = DpUtils.dp2px(activity, 10f);
        // GradientDrawable radii come as x/y pairs for top-left, top-right, bottom-right and
        // bottom-left, so only the top two corners get the 10dp rounding.
        gradientDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return gradientDrawable;
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, a fixed package name is used, fromPlayControl stays false and no gift
        // is shown.
        if (getArguments() != null) {
            packageName = getArguments().getString("packageName");
            fromPlayControl = getArguments().getBoolean("from_play_control", false);
            giftEntity = getArguments().getParcelable("giftEntity");
        } else {
            packageName = "freemusic.equalizer.bassbooster.musicplayer";
        }

        View rootView = inflater.inflate(R.layout.dialog_open_music_player, null);

        TextView other = rootView.findViewById(R.id.open_player_other);

        View layout2 = rootView.findViewById(R.id.open_player_download);
        float height = DpUtils.dp2px(activity, 50f);
        layout2.setBackground(DpUtils.createRippleDrawable(height, 0xFF1570F8, 0x1AFFFFFF));

        other.setOnClickListener(this);
        layout2.setOnClickListener(this);

        View adTag = rootView.findViewById(R.id.open_player_download_ad);
        adTag.setBackground(DpUtils.createRoundDrawable(DpUtils.dp2px(activity, 2f), 0xFFFF5A5A));

        View dismiss = rootView.findViewById(R.id.open_player_close);
        dismiss.setBackground(DpUtils.createStateDrawable(0, 0x1A000000));
        dismiss.setOnClickListener(this);

        // getLaunchIntentForPackage returns null when the package is absent or has no launcher
        // activity. In that case the button keeps its download text and the ad tag stays visible.
        launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            TextView action = rootView.findViewById(R.id.open_player_download_text);
            action.setText(R.string.open_player_open);
            adTag.setVisibility(View.GONE);
        }

        boolean is_light = !ThemeApplier.getInstance().getTheme().isDarkTheme();

        TextView content = rootView.findViewById(R.id.message);
        if (giftEntity != null) {
            ImageView adv_gift_icon = rootView.findViewById(R.id.adv_gift_icon);
            AppCompatTextView tvg_title = rootView.findViewById(R.id.adv_gift_title);
            TextView tvg_des = rootView.findViewById(R.id.adv_gift_des);

            Drawable clear = CommonUtils.getDrawable(activity, R.drawable.vector_ad_icon);
            // If tinting or attaching the icon throws, the title and description are still filled
            // in below, just without the trailing icon.
            if (clear != null) {
                int tint = is_light ? 0x99000000 : 0x99FFFFFF;
                try {
                    clear.setTint(tint);
                    tvg_title.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, clear, null);
                } catch (Exception e) {
                    boolean debug = LogUtil.debug;
                }
            }

            ImageLoader.load(adv_gift_icon, giftEntity.iconUrl);
            tvg_title.setTextColor(is_light ? 0xFF212121 : 0xFFFFFFFF);
            tvg_title.setText(giftEntity.title);
            tvg_des.setTextColor(is_light ? 0xFF646464 : 0xB3FFFFFF);
            tvg_des.setText(giftEntity.description);
            rootView.findViewById(R.id.gift_container).setVisibility(View.VISIBLE);
        } else {
            content.setVisibility(View.VISIBLE);
        }

        // Light themes only restyle the secondary button; dark themes also recolour the title, the
        // message and the secondary button text.
        if (is_light) {
            other.setBackground(DpUtils.createRippleDrawable(height, 0xFFEEEEEE, 0x1A000000));
        } else {
            TextView title = rootView.findViewById(R.id.title);
            title.setTextColor(0xFFFFFFFF);
            content.setTextColor(0xB3FFFFFF);
            other.setTextColor(0xFFFFFFFF);
            other.setBackground(DpUtils.createRippleDrawable(height, 0x1AFFFFFF, 0x1AFFFFFF));
        }

        return rootView;
    }

    @Override
    public final void onClick(View view) {
        // Every click dismisses the sheet first, including the close button, which has no branch
        // of its own.
        dismissSafely();

        if (view.getId() == R.id.open_player_other) {
            DeviceUtils.executor.execute(new ActionRunnable(this, 17));
        } else if (view.getId() == R.id.open_player_download) {
            try {
                // With a launch intent, the app is started with ACTION_VIEW and the method
                // returns. If the intent is null or starting it throws, control falls through to
                // opening the store page for packageName.
                if (launchIntent != null) {
                    launchIntent.setAction(Intent.ACTION_VIEW);
                    DpUtils.startActivitySafely(activity, launchIntent);
                    return;
                }
            } catch (Exception e) {
                boolean debug = LogUtil.debug;
            }
            DpUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clearing the flag here lets openMusicPlayer run again once this sheet is gone.
        isOpening = false;
        super.onDismiss(dialog);
    }
}
