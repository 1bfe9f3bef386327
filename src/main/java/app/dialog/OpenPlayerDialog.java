/*
 * Decides how to send the user to a music player and, when none is available, shows a full-window
 * sheet offering to open or download one. openMusicPlayer checks a fixed default package, then the
 * player stored in EqualizerPreferences, then a gift wall entry. The first installed one leads to
 * NotificationAccessDialog when remote control is off, or straight to DialogOpenMusicPlayer
 * otherwise. If none is installed, the chosen package name reaches the dialog through its
 * arguments, and onCreateView reads it back and asks the package manager for a launch intent. That
 * intent, kept in a field, decides both the download button's label and what onClick does with it.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.base.MyApplication;
import com.prisario.appwall.GiftEntity;

import com.zenlelor.library.dialog.DialogOpenMusicPlayer;

import app.gift.GiftManager;

import app.gift.query.GiftQuery;

import app.packages.PackageChecker;

import app.equalizer.ui.EqualizerPreferences;

import app.theme.ThemeApplier;

import app.base.BaseDialog;

import app.util.DebugFlags;
import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.IntUtils;
import app.util.IntentUtils;
import screen.DpUtils;
import app.util.ViewEnabledWalker;
import app.util.WindowUtils;

public class OpenPlayerDialog extends BaseDialog implements View.OnClickListener {

    private String packageName;

    private Intent launchIntent;

    /**
     * Touches on the content container are swallowed here, so they never reach the root view's
     * listener, which dismisses.
     */
    private static boolean consumeTouch(View view, MotionEvent event) {
        return true;
    }

    private boolean dismissOnTouch(View view, MotionEvent event) {
        // Allowing state loss lets a touch dismiss the dialog even after the host has saved its
        // state.
        dismissAllowingStateLoss();
        return true;
    }

    public static void openMusicPlayer(BaseActivity activity) {
        // Used as the dialog's package when neither a stored player nor a gift player is found.
        String targetPlayer = "freemusic.equalizer.bassbooster.musicplayer";
        if (PackageChecker.isInstalled(activity, "freemusic.equalizer.bassbooster.musicplayer")) {
            if (!MyApplication.remoteControlEnabled) {
                NotificationAccessDialog.newInstance().show(activity.getSupportFragmentManager(), null);
            } else {
                DialogOpenMusicPlayer.openMusicPlayer(activity, false);
            }
            return;
        }
        // The stored player counts only when it is also installed. A stored name that is not
        // installed still carries on to the checks below.
        String lastPlayer = EqualizerPreferences.getInstance().getLastSourceMusicPlay();
        if (lastPlayer != null && PackageChecker.isInstalled(activity, lastPlayer)) {
            if (!MyApplication.remoteControlEnabled) {
                NotificationAccessDialog.newInstance().show(activity.getSupportFragmentManager(), null);
            } else {
                DialogOpenMusicPlayer.openMusicPlayer(activity, false);
            }
            return;
        }
        // No known player is installed: the gift wall may suggest another one
        GiftEntity giftEntity = GiftManager.getInstance().getGiftData().findGift(new GiftQuery("equalizer"));
        if (giftEntity != null) {
            // A gift naming a different package replaces the stored player, and this update
            // happens even when the gift is not installed.
            if (!IntUtils.areEqual(giftEntity.getPackageName(), lastPlayer)) {
                lastPlayer = giftEntity.getPackageName();
                EqualizerPreferences.getInstance().setLastSourceMusicPlay(lastPlayer);
            }
            if (giftEntity.isInstalled()) {
                if (!MyApplication.remoteControlEnabled) {
                    NotificationAccessDialog.newInstance().show(activity.getSupportFragmentManager(), null);
                } else {
                    DialogOpenMusicPlayer.openMusicPlayer(activity, false);
                }
                return;
            }
        }
        // Precedence for the dialog's target: the gift package, then the stored player, then the
        // fixed default.
        if (lastPlayer != null) {
            targetPlayer = lastPlayer;
        }
        OpenPlayerDialog dialog = new OpenPlayerDialog();
        Bundle bundle = new Bundle();
        bundle.putString("packageName", targetPlayer);
        dialog.setArguments(bundle);
        dialog.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    protected Drawable getBackgroundDrawable() {
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public int getDialogWidth(Configuration newConfig) {
        return -1;
    }

    @Override
    public int getDialogHeight(Configuration newConfig) {
        return -1;
    }

    @Override
    protected boolean shouldDimBackground() {
        return true;
    }

    @Override
    public void onSetupWindow(Dialog dialog, Window window) {
        WindowUtils.setupBars(window, getStatusBarStyle(), getNavigationBarStyle(), true, true, Color.BLACK);
    }

    protected Drawable createCornerBackground() {
        GradientDrawable drawable = new GradientDrawable();
        boolean night = ThemeApplier.isNightMode(getResources().getConfiguration());
        drawable.setColor(night ? 0xFF3C3F4B : 0xFFFFFFFF);
        int radius = DensityUtil.dp2px(activity, 10.0F);
        // Only the top corners are rounded
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        return drawable;
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for every button. The close button matches neither id below, so it only
        // dismisses.
        dismiss();
        if (v.getId() == R.id.open_player_other) {
            // Same remote control check as in openMusicPlayer before handing over to the player.
            if (!MyApplication.remoteControlEnabled) {
                NotificationAccessDialog.newInstance().show(activity.getSupportFragmentManager(), null);
            } else {
                DialogOpenMusicPlayer.openMusicPlayer(activity, false);
            }
        } else if (v.getId() == R.id.open_player_download) {
            try {
                // An installed package is opened through its launch intent with the action changed
                // to view. A null intent or a thrown exception falls through to the store page for
                // packageName.
                if (launchIntent != null) {
                    launchIntent.setAction(Intent.ACTION_VIEW);
                    DpUtils.startActivitySafely(activity, launchIntent);
                    return;
                }
            } catch (Exception e) {
                DebugFlags.logError(getClass().getSimpleName(), e);
            }
            DpUtils.openUrl(activity, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the fixed default package when the dialog was created without arguments.
        packageName = getArguments() != null ? getArguments().getString("packageName") : "freemusic.equalizer.bassbooster.musicplayer";
        // Inflated with a null parent, so the layout root's own layout attributes are not applied.
        View view = inflater.inflate(R.layout.dialog_open_player, null);
        TextView open = (TextView) view.findViewById(R.id.open_player_other);
        View download = view.findViewById(R.id.open_player_download);
        int radius = DensityUtil.dp2px(activity, 50.0F);
        ViewEnabledWalker.setBackground(download, DrawableUtils.createRoundSelector(0xFF1570F8, 0x1AFFFFFF, radius));
        open.setOnClickListener(this);
        download.setOnClickListener(this);
        View adView = view.findViewById(R.id.open_player_download_ad);
        ViewEnabledWalker.setBackground(adView, DrawableUtils.createRoundDrawable(DensityUtil.dp2px(activity, 2.0F), 0xFFFF5A5A));
        View close = view.findViewById(R.id.open_player_close);
        ViewEnabledWalker.setBackground(close, DrawableUtils.createOvalSelector(0, 0x1A000000));
        close.setOnClickListener(this);
        // Returns null when the package is not installed. In that case the button keeps its
        // download text and the ad badge stays visible.
        launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent != null) {
            TextView downloadText = (TextView) view.findViewById(R.id.open_player_download_text);
            downloadText.setText(R.string.open_player_open);
            adView.setVisibility(View.GONE);
        }
        Drawable background = null;
        // Night mode turns the title, message and open button text to white shades and gives the
        // open button a translucent white background. Day mode uses a light gray background
        // instead.
        if (ThemeApplier.isNightMode(getResources().getConfiguration())) {
            TextView title = (TextView) view.findViewById(com.google.android.material.R.id.title);
            TextView message = (TextView) view.findViewById(com.google.android.material.R.id.message);
            title.setTextColor(Color.WHITE);
            message.setTextColor(0xB3ffffff);
            open.setTextColor(Color.WHITE);
            background = DrawableUtils.createRoundSelector(0x1AFFFFFF, 0x1AFFFFFF, radius);
        } else {
            background = DrawableUtils.createRoundSelector(0xffeeeeee, 0x1A000000, radius);
        }
        ViewEnabledWalker.setBackground(open, background);
        return view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View container = view.findViewById(R.id.open_music_player_container);
        ViewEnabledWalker.setBackground(container, createCornerBackground());
        container.setOnTouchListener(OpenPlayerDialog::consumeTouch);
        // A touch anywhere outside the container dismisses the dialog, because the container
        // consumes its own touches.
        view.setOnTouchListener(this::dismissOnTouch);
    }
}
