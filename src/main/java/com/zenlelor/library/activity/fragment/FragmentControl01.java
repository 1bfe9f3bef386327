/*
 * A compact player bar with track title and artist, previous, play/pause and next buttons, and a
 * ViewFlipper. The flipper shows child 0 while the activity's showPlayerHint flag is set and child
 * 1 otherwise. It moves to child 1 once playback starts or track info with state 1 arrives. Button
 * taps go through handleControlAction, which sends media commands only when remote control is
 * available and otherwise opens the music-player dialog.
 */
package com.zenlelor.library.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;

import common.eventing.annotation.Subscribe;

import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.activity.base.MyApplication;
import com.zenlelor.library.dialog.DialogOpenMusicPlayer;
import com.prisario.equalizer.service.EqualizerRemoteService;

import device.DeviceUtils;

import event.MusicInfoEvent;
import common.media.player.event.PlayStateEvent;

import manager.PlayerManager;
import manager.PlayerPrefs;

import model.TrackInfo;

import screen.DpUtils;
import app.util.DebugFlags;

public class FragmentControl01 extends BaseFragment implements View.OnClickListener {

    public ViewFlipper flipper;
    public TextView titleText;
    public TextView artistText;
    public ImageView playPauseButton;
    public View controlLayout;
    public View infoLayout;

    /**
     * Commands are sent only when MyApplication.remoteControlEnabled is set and
     * EqualizerRemoteService has at least one controller; otherwise
     * DialogOpenMusicPlayer.openMusicPlayer is called whatever cmd was.
     */
    public static void handleControlAction(BaseActivity context, int cmd) {
        if (MyApplication.remoteControlEnabled && !EqualizerRemoteService.controllers.isEmpty()) {
            // 88: previous, 87: next, anything else: play/pause
            if (cmd == 88) {
                PlayerPrefs.sendMediaKey(context, 88);
            } else if (cmd == 87) {
                PlayerPrefs.sendMediaKey(context, 87);
            } else {
                PlayerPrefs.togglePlayPause(context);
            }
        } else {
            DialogOpenMusicPlayer.openMusicPlayer(context, true);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_control_01;
    }

    @Override
    public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        flipper = view.findViewById(R.id.equalizer_control_flipper);
        flipper.setOnClickListener(this);

        controlLayout = view.findViewById(R.id.equalizer_control_layout);
        infoLayout = view.findViewById(R.id.equalizer_control_info);
        updateLayoutParams();

        titleText = view.findViewById(R.id.equalizer_control_title);
        artistText = view.findViewById(R.id.equalizer_control_artist);
        view.findViewById(R.id.equalizer_control_previous).setOnClickListener(this);
        view.findViewById(R.id.equalizer_control_next).setOnClickListener(this);
        playPauseButton = view.findViewById(R.id.equalizer_control_play_pause);
        playPauseButton.setOnClickListener(this);

        // The flipper starts on child 0 only inside an EqualizerActivity whose showPlayerHint is
        // set; the initial events then fill in track info and play state.
        boolean playing = PlayerPrefs.isPlaying();
        if (activity instanceof EqualizerActivity && ((EqualizerActivity) activity).showPlayerHint) {
            flipper.setDisplayedChild(0);
        } else {
            flipper.setDisplayedChild(1);
        }

        onMusicInfoChanged(new MusicInfoEvent((TrackInfo) PlayerManager.getInstance().musicInfo));
        onPlayStateChanged(new PlayStateEvent(playing));
    }

    @Override
    public final void onDarkModeChanged(boolean isDarkMode) {
        updateLayoutParams();
    }

    /**
     * Called from initView and onDarkModeChanged, and does nothing until all three views are
     * assigned. On a tablet or large screen in landscape it uses 48dp side margins, a 64dp flipper
     * with no start margin and 36dp info padding. Otherwise the values come from dimension
     * resources, with the flipper 4dp taller than the info height.
     */
    public final void updateLayoutParams() {
        if (controlLayout != null && flipper != null && infoLayout != null) {
            FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) controlLayout.getLayoutParams();
            LinearLayout.LayoutParams flipperParams = (LinearLayout.LayoutParams) flipper.getLayoutParams();
            if ((DeviceUtils.isTablet(activity) || DeviceUtils.isLargeScreen(activity)) && DpUtils.isLandscape(activity)) {
                p.rightMargin = p.leftMargin = DpUtils.dp2px(activity, 48.0F);
                controlLayout.setLayoutParams(p);
                flipperParams.height = DpUtils.dp2px(activity, 64.0F);
                flipperParams.setMarginStart(0);
                flipper.setLayoutParams(flipperParams);
                int margin = DpUtils.dp2px(activity, 36.0F);
                infoLayout.setPadding(margin, 0, margin, 0);
            } else {
                int margin = activity.getResources().getDimensionPixelSize(R.dimen.control_01_layout_margin_lr);
                p.leftMargin = p.rightMargin = margin;
                controlLayout.setLayoutParams(p);

                int height = activity.getResources().getDimensionPixelSize(R.dimen.control_01_info_height);
                flipperParams.height = DpUtils.dp2px(activity, 4.0F) + height;
                flipperParams.setMarginStart(activity.getResources().getDimensionPixelSize(R.dimen.control_01_info_margin));
                flipper.setLayoutParams(flipperParams);
                infoLayout.setPadding(DpUtils.dp2px(activity, 10.0F), 0, DpUtils.dp2px(activity, 6.0F), 0);
            }
        }
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.equalizer_control_flipper) {
            DialogOpenMusicPlayer.openMusicPlayer(activity, true);
        } else if (viewId == R.id.equalizer_control_play_pause) {
            // cmd 0 is neither 88 nor 87, so it falls through to the play/pause branch.
            handleControlAction(activity, 0);
        } else if (viewId == R.id.equalizer_control_previous) {
            handleControlAction(activity, 88);
        } else if (viewId == R.id.equalizer_control_next) {
            handleControlAction(activity, 87);
        }
    }

    @Subscribe
    public void onMusicInfoChanged(MusicInfoEvent event) {
        TrackInfo musicInfo = event.info;
        titleText.setText(musicInfo.title);
        artistText.setText(musicInfo.artist);
        // The hint view gives way to track info only when the new info's state is 1; other states
        // leave the flipper unchanged.
        if (flipper.getDisplayedChild() == 0 && musicInfo.state == 1) {
            flipper.setDisplayedChild(1);
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        boolean logEnabled = DebugFlags.debug;
        // The play/pause button's selected state follows playback. Starting playback also clears
        // the activity's showPlayerHint flag, so a later initView starts on child 1; pausing
        // leaves the flipper as it is.
        playPauseButton.setSelected(event.isPlaying());
        if (event.isPlaying()) {
            if (activity instanceof EqualizerActivity) {
                ((EqualizerActivity) activity).showPlayerHint = false;
            }
            flipper.setDisplayedChild(1);
        }
    }

}
