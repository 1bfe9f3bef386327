/*
 * Shows a volume screen with a system-volume seek bar, an amplifier control, a row of volume
 * presets and a left visualizer, and keeps them in step with PlayerManager. inflateLayout rebuilds
 * the content inside a FrameLayout, sets this fragment as listener on each control, then pushes
 * the current visualizer, play and volume state through the same handlers that events use.
 * Seek-bar drags go to PlayerManager.setVolume, and preset taps pass a warning check in
 * onSingleGroupClick before onSingleGroupSelected applies both levels. VolumeEvent callbacks copy
 * levels back into the views, and registration lasts from onStart to onStop unless
 * ActivityVolumeDialog.isShowing is set.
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
import com.zenlelor.library.view.SeekBarBoosterView2;

import manager.PlayerManager;
import manager.PlayerPrefs;

import listener.OnSingleSelectListener;
import listener.SeekBarChangeListener;

import common.eventing.annotation.Subscribe;

import visualizer.VisualizerView;

import task.SingleGroupTask;

import feedback.FeedbackHelper;

import common.media.bus.EventBus;
import playback.PlaybackListener;

import app.theme.Theme;
import app.theme.ThemeApplier;

import scheme.ColorScheme;

import booster.FloatingWindowManager;
import booster.VolumeHelper;

import device.SystemVolume;

import action.VolumeTask;

import task.SeekBarTask;

public class FragmentVolume02 extends FragmentBaseVolume implements SeekBarChangeListener, SeekBarBoosterView2.OnSeekBarBoosterListener, OnSingleSelectListener, PlaybackListener {
    public FrameLayout rootLayout;

    public VisualizerView visualizerLeft;
    public SeekBarBoosterView2 amplifier;
    public HorizontalSeekBar boostProgress;
    public EqualizerSingleGroup singleGroup;
    public ImageView volumeIcon;

    public float rotation;
    /**
     * Seek bar progress captured in onStartTrackingTouch when a drag begins.
     */
    public int seekCurrent = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_volume_root;
    }

    /**
     * The container must be found first, because inflateLayout does nothing while rootLayout is
     * null.
     */
    @Override
    public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) view.findViewById(R.id.volume_root);
        inflateLayout(darkMode);
    }

    /**
     * Picks the landscape layout when the flag is true and portrait otherwise. Old views are
     * removed before the new one is added, and base bindViews runs before the lookups here. The
     * trailing calls seed the fresh views with current state so they do not start empty.
     */
    public final void inflateLayout(boolean isDarkMode) {
        if (rootLayout != null) {
            View contentView = LayoutInflater.from(this.activity.getApplicationContext())
                    .inflate(isDarkMode ? R.layout.fragment_volume_02_landscape
                            : R.layout.fragment_volume_02_portrait, null);
            rootLayout.removeAllViews();
            rootLayout.addView(contentView);
            super.bindViews(contentView);
            visualizerLeft = (VisualizerView) contentView.findViewById(R.id.equalizer_visualizer_left);

            amplifier = contentView.findViewById(R.id.equalizer_amplifier);
            amplifier.setOnSeekBarChangeListener(this);

            boostProgress = contentView.findViewById(R.id.volume_boost_progress);
            boostProgress.setOnSeekBarChangeListener(this);

            volumeIcon = contentView.findViewById(R.id.volume_icon_left);
            volumeIcon.setOnClickListener(v -> {
                // Mute toggle: at volume 0 the saved volume comes back, otherwise it is saved and
                // the volume drops to 0.
                float volume = VolumeHelper.getVolume();
                if (volume == 0.0f) {
                    PlayerManager.getInstance().setVolume(PlayerManager.getInstance().getSavedVolume(), 100);
                } else {
                    PlayerManager.getInstance().setSavedVolume(volume);
                    PlayerManager.getInstance().setVolume(0.0f, 100);
                }
            });

            singleGroup = contentView.findViewById(R.id.volume_group_container);
            singleGroup.setOnSingleSelectListener(this);

            // Calls the subscriber methods directly with state read from PlayerManager and
            // PlayerPrefs. Mode 0 makes onVolumeChanged set both controls without animation and
            // select the matching preset.
            this.onVisualizerStateChanged(VisualizerStateEvent.create(PlayerManager.getInstance().isVisualizerEnabled()));
            this.onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));

            float EystemVolume = VolumeHelper.getVolume();
            float amplifier_progress = PlayerManager.getInstance().getAmplifier();
            this.onVolumeChanged(VolumeEvent.create(EystemVolume, amplifier_progress, 0));
        }
    }

    /**
     * Rebuilds the views and then reapplies the current theme, since the new views carry no
     * styling. This order matters because applyTheme styles boostProgress, which must already be
     * the new instance.
     */
    @Override
    public final void onDarkModeChanged(boolean isDarkMode) {
        inflateLayout(darkMode);
        applyTheme(ThemeApplier.getInstance().getTheme());
    }

    /**
     * After base theming, resends the current system volume and amplifier level with mode 0 so the
     * controls are redrawn, then styles the seek bar.
     */
    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        float EystemVolume = SystemVolume.getVolume();
        float amplifier_progress = PlayerManager.getInstance().getAmplifier();
        this.onVolumeChanged(VolumeEvent.create(EystemVolume, amplifier_progress, 0));
        boostProgress.setStyleType(theme);
        applyTheme();
    }

    @Override
    public final void applyTheme() {
        ColorScheme colorScheme = EventBus.colorScheme;
        visualizerLeft.setColors(colorScheme.getColors());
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
     * Acts only on user drags. The position becomes a fraction of the bar maximum, for example 40
     * of 100 gives 0.4, and is sent to setVolume with mode 4 after any nonzero saved volume is
     * cleared. The report pairs that fraction with amplifier progress over 100, so 150 becomes
     * 1.5.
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
                    / progressBar.getMax(), amplifier.progress / 100f);
        }
    }

    /**
     * Records the starting progress and asks a parent FragmentLibrary to stop intercepting touches
     * so the drag stays with the bar. Other parents, or none, are left alone.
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
     * Checks the released position against the current amplifier level. A nonzero checkWarning
     * result opens a warning with a SeekBarTask holding this fragment, the bar and that result.
     * Parent interception is restored whether or not a warning appeared.
     */
    @Override
    public final void onStopTrackingTouch(HorizontalSeekBar progressBar) {
        float system_progress = (float) progressBar.getProgress() / progressBar.getMax();
        float amplifier_progress = PlayerManager.getInstance().getAmplifier();
        int v = VolumeHelper.checkWarning(system_progress, amplifier_progress);
        if (v != 0) {
            VolumeHelper.showWarning(activity.getSupportFragmentManager(), new SeekBarTask(FragmentVolume02.this, progressBar, v,
                    1));
        }
        BaseFragment fragment = (BaseFragment) getParentFragment();
        if (fragment instanceof FragmentLibrary) {
            ((FragmentLibrary) fragment).setDisallowIntercept(false);
        }
    }

    /**
     * Reads the preset's system and amplifier targets and checks them, returning true only when a
     * group warning dialog was opened. Negative indices and presets that pass the check return
     * false.
     */
    @Override
    public final boolean onSingleGroupClick(EqualizerSingleGroup equalizerSingleGroup, View view, int index) {
        if (index >= 0) {
            float[] values = VolumeHelper.getPreset(index, VolumeHelper.presets);
            float target_system_progress = values[0];
            float target_amplifier_progress = values[1];
            int v = VolumeHelper.checkWarning(target_system_progress, target_amplifier_progress);
            if (v != 0) {
                VolumeHelper.showGroupWarning(activity.getSupportFragmentManager(), new SingleGroupTask(FragmentVolume02.this, v,
                        equalizerSingleGroup, index, view, 1));
                return true;
            }
        }
        return false;
    }

    /**
     * Applies a preset unless the index is -1. The system volume is read and saved before
     * applyVolume changes it, then both targets are set with mode 7, which onVolumeChanged
     * animates. The volume icon is selected only for preset 0.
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
     * The boost bar: a touch keeps the level it starts from, so a cancelled warning can restore
     * it; progress 80 gives boost 0.8, sent with mode 6 so onVolumeChanged leaves the bar alone.
     */
    @Override
    public final void onStartTracking(SeekBarBoosterView2 seekBarBoosterView) {
        rotation = seekBarBoosterView.progress / 100f;
    }

    @Override
    public final void onProgressChanged(SeekBarBoosterView2 seekBarBoosterView, int progress, boolean fromUser) {
        if (fromUser) {
            float amplifier_progress = progress / 100f;
            FeedbackHelper.getInstance().perform();
            PlayerManager.getInstance().setAmplifier(amplifier_progress, 6);
            FloatingWindowManager.getInstance().updateValues((float) (boostProgress.getProgress())
                    / boostProgress.getMax(), amplifier_progress);
        }
    }

    /** On release the level is checked with the system volume, as the other volume pages do. */
    @Override
    public final void onStopTracking(SeekBarBoosterView2 seekBarBoosterView) {
        int v = VolumeHelper.checkWarning(SystemVolume.getVolume(), seekBarBoosterView.progress / 100f);
        if (v != 0) {
            VolumeHelper.showWarning(activity.getSupportFragmentManager(), new VolumeTask(v, 3, FragmentVolume02.this));
        }
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        visualizerLeft.setVisualizerEnable(event.enabled);
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        visualizerLeft.setPlaying(event.isPlaying());
    }

    /**
     * The amplifier is skipped for mode 6, and the seek bar for modes 4, 6 and 8. Mode 4 is what
     * onProgressChanged sends, so the user's own drag is not overwritten. Levels are truncated:
     * amplifier 1.257 gives 125, and volume 0.337 on a bar of maximum 100 gives 33.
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
        // For mode 7 the preset row and icon are not touched. Otherwise the preset matching the
        // new levels is selected, and the icon is selected when that preset is 0.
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
