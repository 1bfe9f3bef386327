/*
 * Drives a volume screen whose amplifier is a rotating knob with a custom toast, alongside a
 * system-volume seek bar, a preset row and left and right visualizers, all kept in step with
 * PlayerManager. inflateLayout swaps in a fresh layout, sets this fragment as listener on each
 * control and replays the current state through the event handlers. Seek-bar drags call setVolume,
 * knob changes call setAmplifier, and preset taps pass a warning check before both levels are
 * applied. VolumeEvent callbacks copy levels back into the controls, skipping whichever control a
 * given mode leaves alone; registration with PlayerManager spans onStart to onStop.
 */
package com.zenlelor.library.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import audio.volume.booster.sound.equalizer.R;

import common.media.player.event.PlayStateEvent;
import events.VisualizerStateEvent;
import events.VolumeEvent;

import com.zenlelor.library.activity.ActivityVolumeDialog;
import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.view.EqualizerSingleGroup;
import com.zenlelor.library.view.HorizontalSeekBar;
import com.zenlelor.library.view.rotate.RotateViewBase;

import app.audio.EffectManager;
import manager.PlayerManager;
import manager.PlayerPrefs;

import listener.OnSingleSelectListener;
import listener.SeekBarChangeListener;

import common.eventing.annotation.Subscribe;

import listener.OnRotateChangedListener;

import action.VolumeTask;

import visualizer.VisualizerView;

import task.SingleGroupTask;

import feedback.FeedbackHelper;

import common.media.bus.EventBus;
import playback.PlaybackListener;

import app.theme.Theme;
import app.theme.ThemeApplier;
import theme.ThemeManager;

import scheme.ColorScheme;

import booster.FloatingWindowManager;
import booster.VolumeHelper;

import device.SystemVolume;

import toast.CustomToast;

import task.SeekBarTask;

public class FragmentVolume03 extends FragmentBaseVolume implements SeekBarChangeListener, OnRotateChangedListener, OnSingleSelectListener, PlaybackListener {
    public FrameLayout rootLayout;

    public VisualizerView visualizerLeft;
    public VisualizerView visualizerRight;
    public RotateViewBase amplifier;
    public HorizontalSeekBar boostProgress;
    public ImageView volumeIcon;
    public EqualizerSingleGroup singleGroup;

    /**
     * Last user-set knob level, stored by onRotateChanged as progress over 100.
     */
    public float rotation;
    /**
     * Seek bar progress captured when a drag begins.
     */
    public int seekCurrent = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_volume_root;
    }

    /**
     * rootLayout has to be set before inflateLayout, which returns without work while it is null.
     */
    @Override
    public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) view.findViewById(R.id.volume_root);
        inflateLayout(darkMode);
    }

    /**
     * Swaps in the landscape layout for a true flag and portrait otherwise. Old children are
     * removed before adding, base bindViews runs before the local lookups, and the final calls
     * replay visualizer, play and volume state into the new views.
     */
    public final void inflateLayout(boolean isDarkMode) {
        if (rootLayout != null) {
            View contentView = LayoutInflater.from(this.activity.getApplicationContext())
                    .inflate(isDarkMode ? R.layout.fragment_volume_03_landscape
                            : R.layout.fragment_volume_03_portrait, null);
            rootLayout.removeAllViews();
            rootLayout.addView(contentView);
            super.bindViews(contentView);
            visualizerLeft = (VisualizerView) contentView.findViewById(R.id.equalizer_visualizer_left);
            visualizerRight = (VisualizerView) contentView.findViewById(R.id.equalizer_visualizer_right);

            amplifier = contentView.findViewById(R.id.equalizer_amplifier);
            amplifier.setOnRotateChangedListener(this);
            // The knob gets its own CustomToast bound to the hosting activity.
            amplifier.setCustomToast(new CustomToast(activity));

            boostProgress = contentView.findViewById(R.id.volume_boost_progress);
            boostProgress.setOnSeekBarChangeListener(this);

            volumeIcon = contentView.findViewById(R.id.volume_icon_left);
            volumeIcon.setOnClickListener(v -> EffectManager.getInstance().toggleVolumeMute(100));

            singleGroup = contentView.findViewById(R.id.volume_group_container);
            singleGroup.setOnSingleSelectListener(this);

            // Direct calls to the subscriber methods seed the new views. Mode 0 has the volume
            // handler set both controls without animation and choose the matching preset.
            this.onVisualizerStateChanged(VisualizerStateEvent.create(PlayerManager.getInstance().isVisualizerEnabled()));
            this.onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));

            float EystemVolume = VolumeHelper.getVolume();
            float amplifier_progress = PlayerManager.getInstance().getAmplifier();
            this.onVolumeChanged(VolumeEvent.create(EystemVolume, amplifier_progress, 0));
        }
    }

    /**
     * Inflation comes first because applyTheme styles amplifier and boostProgress, which must be
     * the freshly inflated instances.
     */
    @Override
    public final void onDarkModeChanged(boolean isDarkMode) {
        inflateLayout(darkMode);
        applyTheme(ThemeApplier.getInstance().getTheme());
    }

    /**
     * Redraws both controls from the current system volume and amplifier level with mode 0, then
     * styles the knob and seek bar for the theme.
     */
    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        float EystemVolume = SystemVolume.getVolume();
        float amplifier_progress = PlayerManager.getInstance().getAmplifier();
        this.onVolumeChanged(VolumeEvent.create(EystemVolume, amplifier_progress, 0));
        amplifier.setStyleType(theme);
        boostProgress.setStyleType(theme);
        applyTheme();
    }

    /**
     * Both visualizers take their colours from the shared EventBus.colorScheme.
     */
    @Override
    public final void applyTheme() {
        ColorScheme colorScheme = EventBus.colorScheme;
        visualizerLeft.setColors(colorScheme.getColors());
        visualizerRight.setColors(colorScheme.getColors());
    }

    @Override
    public final void onStart() {
        super.onStart();
        PlayerManager.getInstance().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stay registered while the volume dialog is showing
        if (ActivityVolumeDialog.isDialogShowing()) {
            PlayerManager.getInstance().register(this);
        } else {
            EventBus.listeners.remove(this);
        }
    }

    /**
     * User drags only. Progress over the bar maximum gives the system level, for example 25 of 50
     * gives 0.5, sent with mode 4 after any nonzero saved volume is reset to 0. The report pairs
     * it with knob progress over 100.
     */
    @Override
    public final void onProgressChanged(HorizontalSeekBar progressBar, int progress, boolean fromUser) {
        if (fromUser) {
            FeedbackHelper.getInstance().perform();
            float system_progress = (float) progress / progressBar.getMax();
            if (PlayerManager.getInstance().getSavedVolume() != 0) {
                PlayerManager.getInstance().setSavedVolume(0);
            }
            PlayerManager.getInstance().setVolume(system_progress, 4);
            FloatingWindowManager.getInstance().updateValues((float) (progressBar.getProgress())
                    / progressBar.getMax(), amplifier.getProgress() / 100f);
        }
    }

    /**
     * Stores the starting position and stops a parent FragmentLibrary from intercepting touches
     * during the drag. With any other parent nothing is changed.
     */
    @Override
    public final void onStartTrackingTouch(HorizontalSeekBar progressBar) {
        seekCurrent = progressBar.getProgress();
        BaseFragment fragment = (BaseFragment) getParentFragment();
        if (fragment instanceof FragmentLibrary) {
            ((FragmentLibrary) fragment).setDisallowIntercept(true);
        }
    }

    /**
     * On release the final bar fraction and the current amplifier level go to checkWarning. A
     * nonzero result opens a warning backed by a SeekBarTask. Interception is handed back to the
     * parent in every case.
     */
    @Override
    public final void onStopTrackingTouch(HorizontalSeekBar progressBar) {
        float system_progress = (float) progressBar.getProgress() / progressBar.getMax();
        float amplifier_progress = PlayerManager.getInstance().getAmplifier();
        int v = VolumeHelper.checkWarning(system_progress, amplifier_progress);
        if (v != 0) {
            VolumeHelper.showWarning(activity.getSupportFragmentManager(), new SeekBarTask(FragmentVolume03.this, progressBar, v,
                    2));
        }
        BaseFragment fragment = (BaseFragment) getParentFragment();
        if (fragment instanceof FragmentLibrary) {
            ((FragmentLibrary) fragment).setDisallowIntercept(false);
        }
    }

    /**
     * Returns true only when the tapped preset's targets fail checkWarning and a group warning is
     * shown with a SingleGroupTask holding the group, index and view. Indices below 0 and presets
     * that pass return false.
     */
    @Override
    public final boolean onSingleGroupClick(EqualizerSingleGroup equalizerSingleGroup, View view, int index) {
        if (index >= 0) {
            float[] values = VolumeHelper.getPreset(index, VolumeHelper.presets);
            float target_system_progress = values[0];
            float target_amplifier_progress = values[1];
            int v = VolumeHelper.checkWarning(target_system_progress, target_amplifier_progress);
            if (v != 0) {
                VolumeHelper.showGroupWarning(activity.getSupportFragmentManager(), new SingleGroupTask(FragmentVolume03.this, v,
                        equalizerSingleGroup, index, view, 2));
                return true;
            }
        }
        return false;
    }

    /**
     * Skips index -1. The current system volume is saved before applyVolume overwrites it, both
     * preset levels are applied with mode 7, and the icon is selected when the preset is 0.
     */
    @Override
    public final void onSingleGroupSelected(int index) {
        if (index != -1) {
            float[] values = VolumeHelper.getPreset(index, VolumeHelper.presets);
            float target_system_progress = values[0];
            float target_amplifier_progress = values[1];
            float EystemVolume = VolumeHelper.getVolume();

            PlayerManager.getInstance().setSavedVolume(EystemVolume);
            PlayerManager.getInstance().applyVolume(target_system_progress, 7, false);
            PlayerManager.getInstance().setAmplifier(target_amplifier_progress, 7);

            boolean isMin = (index == 0);
            if (volumeIcon != null) {
                volumeIcon.setSelected(isMin);
            }
            FloatingWindowManager.getInstance().updateValues(target_system_progress, target_amplifier_progress);
        }
    }

    /**
     * RotateViewBase reports true when a finger touches the knob and false when it lifts. At the
     * touch only the level is kept: progress 135 gives rotation 1.35. On release the level is
     * checked with the current system volume, and a nonzero checkWarning result opens a warning
     * carrying a VolumeTask.
     */
    @Override
    public final void onRotateChanged(RotateViewBase rotateView, boolean fromUser) {
        if (fromUser) {
            rotation = rotateView.getProgress() / 100f;
        } else {
            float EystemVolume = SystemVolume.getVolume();
            float amplifier_progress = rotateView.getProgress() / 100f;
            int v = VolumeHelper.checkWarning(EystemVolume, amplifier_progress);
            if (v != 0) {
                VolumeHelper.showWarning(activity.getSupportFragmentManager(), new VolumeTask(v, 4, FragmentVolume03.this));
            }
        }
    }

    /**
     * Knob progress over 100 becomes the level, so 80 gives 0.8, and is sent with mode 6.
     * onVolumeChanged skips the knob for mode 6, so the event does not move it back. The report
     * pairs the level with the seek bar's current fraction.
     */
    @Override
    public final void onAmplifierProgress(int progress) {
        float amplifier_progress = progress / 100f;
        FeedbackHelper.getInstance().perform();
        PlayerManager.getInstance().setAmplifier(amplifier_progress, 6);

        FloatingWindowManager.getInstance().updateValues((float) (boostProgress.getProgress())
                / boostProgress.getMax(), amplifier_progress);
    }

    /**
     * Also called by inflateLayout to seed the new visualizers.
     */
    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        visualizerLeft.setVisualizerEnable(event.enabled);
        visualizerRight.setVisualizerEnable(event.enabled);
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        visualizerLeft.setPlaying(event.isPlaying());
        visualizerRight.setPlaying(event.isPlaying());
    }

    /**
     * The knob is left alone for mode 6, and the seek bar for modes 4, 6 and 8. Those are the
     * modes this class passes for knob changes and seek-bar drags, so a control the user is moving
     * is not reset. Mode 7 animates and other modes jump. Values are truncated: 0.999 on a bar of
     * maximum 100 gives 99.
     */
    @Subscribe
    public void onVolumeChanged(VolumeEvent e) {
        if (e.type != 6) {
            if (e.type == 7) {
                this.amplifier.setProgressAnimation((int) (e.amplifier * 100f));
            } else {
                this.amplifier.setProgressWithoutAnimation((int) (e.amplifier * 100f));
            }
        }

        if (e.type != 4 && e.type != 6 && e.type != 8) {
            if (e.type == 7) {
                this.boostProgress.setProgressAnimation((int) (e.volume * this.boostProgress.getMax()));
            } else {
                this.boostProgress.setProgressWithoutAnimation((int) (e.volume * this.boostProgress.getMax()));
            }
        }
        // Mode 7 leaves the preset row and icon unchanged. Other modes select the preset matching
        // the new levels and mark the icon when that preset is 0.
        if (e.type != 7) {
            int getBegridIndex = VolumeHelper.findPresetIndex(e.volume, e.amplifier, VolumeHelper.presets);
            singleGroup.setSelectIndex(getBegridIndex);

            boolean isMin = (getBegridIndex == 0);
            if (volumeIcon != null) {
                volumeIcon.setSelected(isMin);
            }
        }
    }
}
