/*
 * Runs a volume screen built from a rotating amplifier knob, a system-volume seek bar, a preset
 * row and left and right visualizers, keeping all of them in step with PlayerManager.
 * inflateLayout replaces the content with a fresh layout, sets this fragment as each control's
 * listener and feeds the current state through the event handlers. Seek-bar drags set the system
 * volume, knob changes set the amplifier, and preset taps are checked for warnings before both
 * levels are applied. Incoming VolumeEvents copy levels back into the controls according to their
 * mode; the fragment stays registered from onStart until onStop, or longer while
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

public class FragmentVolume04 extends FragmentBaseVolume implements SeekBarChangeListener, OnRotateChangedListener, OnSingleSelectListener, PlaybackListener {
    public FrameLayout rootLayout;

    public VisualizerView visualizerLeft;
    public VisualizerView visualizerRight;
    public RotateViewBase amplifier;
    public HorizontalSeekBar boostProgress;
    public ImageView volumeIcon;
    public EqualizerSingleGroup singleGroup;

    /**
     * Knob level kept by onRotateChanged for user turns, as progress over 100.
     */
    public float rotation;

    /**
     * Bar progress at the moment a drag starts.
     */
    public int seekCurrent = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_volume_root;
    }

    /**
     * Looks up the container before inflating, since inflateLayout is a no-op while rootLayout is
     * null.
     */
    @Override
    public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        rootLayout = (FrameLayout) view.findViewById(R.id.volume_root);
        inflateLayout(darkMode);
    }

    /**
     * Uses the landscape layout when the flag is true and portrait when it is false. Existing
     * children are cleared first, base bindViews runs before the lookups, and the last calls push
     * visualizer, play and volume state into the new views.
     */
    public final void inflateLayout(boolean isDarkMode) {
        if (rootLayout != null) {
            View contentView = LayoutInflater.from(this.activity.getApplicationContext())
                    .inflate(isDarkMode ? R.layout.fragment_volume_04_landscape
                            : R.layout.fragment_volume_04_portrait, null);
            rootLayout.removeAllViews();
            rootLayout.addView(contentView);
            super.bindViews(contentView);
            visualizerLeft = (VisualizerView) contentView.findViewById(R.id.equalizer_visualizer_left);
            visualizerRight = (VisualizerView) contentView.findViewById(R.id.equalizer_visualizer_right);

            amplifier = contentView.findViewById(R.id.equalizer_amplifier);
            amplifier.setOnRotateChangedListener(this);
            // A CustomToast tied to the activity is given to the knob.
            amplifier.setCustomToast(new CustomToast(activity));

            boostProgress = contentView.findViewById(R.id.volume_boost_progress);
            boostProgress.setOnSeekBarChangeListener(this);

            volumeIcon = contentView.findViewById(R.id.volume_icon_left);
            volumeIcon.setOnClickListener(v -> EffectManager.getInstance().toggleVolumeMute(100));

            singleGroup = contentView.findViewById(R.id.volume_group_container);
            singleGroup.setOnSingleSelectListener(this);

            // Seeds the views by calling the subscriber methods directly. Mode 0 sets both
            // controls without animation and selects the matching preset.
            this.onVisualizerStateChanged(VisualizerStateEvent.create(PlayerManager.getInstance().isVisualizerEnabled()));
            this.onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));

            float EystemVolume = VolumeHelper.getVolume();
            float amplifier_progress = PlayerManager.getInstance().getAmplifier();
            this.onVolumeChanged(VolumeEvent.create(EystemVolume, amplifier_progress, 0));
        }
    }

    /**
     * Re-inflates and then restyles from ThemeManager's current theme. applyTheme relies on the
     * new amplifier and boostProgress instances, so inflation must come first.
     */
    @Override
    public final void onDarkModeChanged(boolean isDarkMode) {
        inflateLayout(darkMode);
        applyTheme(ThemeApplier.getInstance().getTheme());
    }

    /**
     * After base theming, replays the current system volume and amplifier level with mode 0 and
     * styles both controls.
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
     * Each visualizer is coloured from the shared EventBus.colorScheme.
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
     * Only user drags act. The fraction progress over maximum, for example 30 of 100 gives 0.3,
     * goes to setVolume with mode 4, and a nonzero saved volume is cleared first. The report adds
     * knob progress over 100.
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
     * Saves the starting progress and keeps a parent FragmentLibrary from intercepting touches
     * while dragging. Other parents are ignored.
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
     * Checks the released fraction with the current amplifier level, and a nonzero checkWarning
     * result brings up a warning backed by a SeekBarTask. Interception is restored for the parent
     * afterwards in both cases.
     */
    @Override
    public final void onStopTrackingTouch(HorizontalSeekBar progressBar) {
        float system_progress = (float) progressBar.getProgress() / progressBar.getMax();
        float amplifier_progress = PlayerManager.getInstance().getAmplifier();
        int v = VolumeHelper.checkWarning(system_progress, amplifier_progress);
        if (v != 0) {
            VolumeHelper.showWarning(activity.getSupportFragmentManager(), new SeekBarTask(FragmentVolume04.this, progressBar, v,
                    3));
        }
        BaseFragment fragment = (BaseFragment) getParentFragment();
        if (fragment instanceof FragmentLibrary) {
            ((FragmentLibrary) fragment).setDisallowIntercept(false);
        }
    }

    /**
     * Reads both targets of the tapped preset and returns true only when checkWarning flags them
     * and a group warning dialog is opened. Negative indices and presets that pass return false.
     */
    @Override
    public final boolean onSingleGroupClick(EqualizerSingleGroup equalizerSingleGroup, View view, int index) {
        if (index >= 0) {
            float[] values = VolumeHelper.getPreset(index, VolumeHelper.presets);
            float target_system_progress = values[0];
            float target_amplifier_progress = values[1];
            int v = VolumeHelper.checkWarning(target_system_progress, target_amplifier_progress);
            if (v != 0) {
                VolumeHelper.showGroupWarning(activity.getSupportFragmentManager(), new SingleGroupTask(FragmentVolume04.this, v,
                        equalizerSingleGroup, index, view, 3));
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores -1. Saves the system volume before applyVolume replaces it, applies both targets
     * with mode 7, selects the icon only for preset 0 and reports the pair.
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
     * For user turns, only rotation is updated, for example progress 90 gives 0.9. Otherwise the
     * knob level and the current system volume are checked, and a nonzero checkWarning result
     * opens a warning using a VolumeTask.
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
                VolumeHelper.showWarning(activity.getSupportFragmentManager(), new VolumeTask(v, 5, FragmentVolume04.this));
            }
        }
    }

    /**
     * Divides progress by 100, so 200 gives 2.0, and passes it with mode 6. onVolumeChanged
     * ignores the knob for mode 6, which keeps it where the user left it. The report pairs it with
     * the bar's current fraction.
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
     * Shared by event delivery and by inflateLayout's seeding call.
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
     * Mode 6 skips the knob, and modes 4, 6 and 8 skip the seek bar, so the control producing this
     * class's own mode 4 and mode 6 changes is not reset. Mode 7 animates, other modes jump, and
     * the casts truncate, so amplifier 0.458 gives 45.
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
        // For mode 7 the preset row and icon stay as they are. For any other mode the preset
        // matching the levels is selected and the icon marks preset 0.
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
