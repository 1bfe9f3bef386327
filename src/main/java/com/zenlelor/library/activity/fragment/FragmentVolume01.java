/*
 * Drives the volume boost screen: a horizontal seek bar for volume, a rotary amplifier knob, a
 * preset group and two visualizer views. inflateLayout swaps in a portrait or landscape layout
 * chosen by the darkMode flag, rebinds the views and replays the visualizer, play and volume state
 * into them. User input flows out through PlayerManager and FloatingWindowManager, while
 * VolumeEvents come back through onVolumeChanged, whose type code decides which widgets move and
 * whether they animate. Audio data feeds the visualizers while this fragment is registered with
 * PlayerManager, from onResume until onPause unless the volume dialog is showing.
 */
package com.zenlelor.library.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import action.VolumeTask;

import audio.volume.booster.sound.equalizer.R;

import booster.FloatingWindowManager;
import booster.VolumeHelper;
import booster.VolumeSession;

import common.eventing.annotation.Subscribe;

import com.zenlelor.library.activity.ActivityVolumeDialog;
import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.view.EqualizerSingleGroup;
import com.zenlelor.library.view.HorizontalSeekBar;
import com.zenlelor.library.view.rotate.RotateViewBase;

import common.Container;

import listener.OnRotateChangedListener;
import listener.OnSingleSelectListener;
import listener.SeekBarChangeListener;

import task.SeekBarTask;
import task.SingleGroupTask;

import level.VolumeLevel;

import manager.PlayerManager;
import manager.PlayerPrefs;

import common.media.player.event.PlayStateEvent;
import events.VisualizerStateEvent;
import events.VolumeEvent;

import app.theme.Theme;
import app.theme.ThemeApplier;

import app.equalizer.ui.FloatToast;

import visualizer.VisualizerView;

import visualizer.AudioDataDispatcher;
import visualizer.AudioDataListener;

public class FragmentVolume01 extends FragmentBaseVolume implements AudioDataListener, OnSingleSelectListener, SeekBarChangeListener, OnRotateChangedListener {
    public VisualizerView visualizerLeft;
    public VisualizerView visualizerRight;
    public FrameLayout volumeRoot;
    public RotateViewBase amplifierView;
    public HorizontalSeekBar boostProgressBar;
    public EqualizerSingleGroup volumeGroup;
    public ImageView volumeIconLeft;
    /**
     * Knob position as a fraction of 100, stored when the user rotates the knob; progress 150
     * gives 1.5.
     */
    public float pendingAmplifierValue;

    /**
     * Bar progress captured when a drag starts.
     */
    public int savedBoostProgress = 0;

    @Override
    public final void onResume() {
        super.onResume();
        PlayerManager.getInstance().registerAudioDataListener(this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // While ActivityVolumeDialog is showing, the listener stays registered; otherwise it is
        // removed straight from the dispatcher's list.
        if (ActivityVolumeDialog.isDialogShowing()) {
            PlayerManager.getInstance().registerAudioDataListener(this);
        } else {
            AudioDataDispatcher.listeners.remove(this);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_volume_root;
    }

    @Override
    public final void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        volumeRoot = rootView.findViewById(R.id.volume_root);
        inflateLayout(darkMode);
    }

    @Override
    public final void onDarkModeChanged(boolean darkMode) {
        inflateLayout(this.darkMode);
        applyTheme(ThemeApplier.getInstance().getTheme());
    }

    /**
     * Old views are removed before adding the new layout, so repeated calls leave one copy. The
     * final three calls push current state into the new views, with type 0 so both widgets update
     * without animation and the preset selection is recomputed.
     */
    public final void inflateLayout(boolean darkMode) {
        if (volumeRoot != null) {
            View view = LayoutInflater.from(activity.getApplicationContext()).inflate(
                    darkMode ? R.layout.fragment_volume_01_landscape : R.layout.fragment_volume_01_portrait, null);

            volumeRoot.removeAllViews();
            volumeRoot.addView(view);

            super.bindViews(view);

            visualizerLeft = (VisualizerView) view.findViewById(R.id.equalizer_visualizer_left);
            visualizerRight = (VisualizerView) view.findViewById(R.id.equalizer_visualizer_right);
            amplifierView = view.findViewById(R.id.equalizer_amplifier);
            amplifierView.setOnRotateChangedListener(this);
            amplifierView.setCustomToast(new FloatToast(activity));
            boostProgressBar = view.findViewById(R.id.volume_boost_progress);
            boostProgressBar.setOnSeekBarChangeListener(this);
            volumeIconLeft = view.findViewById(R.id.volume_icon_left);
            volumeIconLeft.setOnClickListener(v -> {
                // Mute toggle: at volume 0 the kept volume comes back, otherwise it is kept and
                // the volume drops to 0.
                float volume = VolumeHelper.getVolume();
                if (volume == 0.0f) {
                    PlayerManager.getInstance().setVolume(PlayerManager.getInstance().getPendingVolume(), 100);
                } else {
                    PlayerManager.getInstance().setPendingVolume(volume);
                    PlayerManager.getInstance().setVolume(0.0f, 100);
                }
            });
            volumeGroup = view.findViewById(R.id.volume_group_container);
            volumeGroup.setOnSingleSelectListener(this);

            onVisualizerStateChanged(VisualizerStateEvent.of(PlayerManager.getInstance().isVisualizerEnabled()));
            onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));
            float volume = VolumeHelper.getVolume();
            onVolumeChanged(VolumeEvent.of(volume, PlayerManager.getInstance().getAmplifier(), 0));
        }
    }

    /**
     * For a non-negative preset index, the warning level comes from the preset's volume and
     * amplifier. A non-zero level shows a warning carrying a SingleGroupTask and returns true.
     * Negative indices and level 0 return false.
     */
    @Override
    public final boolean onSingleGroupClick(EqualizerSingleGroup equalizerSingleGroup, View view, int i) {
        if (i >= 0) {
            float[] dbs = VolumeHelper.getPreset(i, VolumeHelper.presets);
            int index = VolumeHelper.checkWarning(dbs[0], dbs[1]);
            if (index != 0) {
                VolumeHelper.showGroupWarning(activity.getSupportFragmentManager(), new SingleGroupTask(this, index, equalizerSingleGroup, i, view, 0));
                return true;
            }
        }
        return false;
    }

    /**
     * Index -1 is ignored. The current volume is stored as pending before the preset's values are
     * applied with type 7, which onVolumeChanged animates. Index 0 marks the left icon as
     * selected.
     */
    @Override
    public final void onSingleGroupSelected(int index) {
        if (index != -1) {
            float[] dbs = VolumeHelper.getPreset(index, VolumeHelper.presets);
            PlayerManager.getInstance().setPendingVolume(VolumeHelper.getVolume());
            PlayerManager.getInstance().setVolume(dbs[0], 7, false);
            PlayerManager.getInstance().setAmplifier(dbs[1], 7);
            boolean isDef = index == 0;
            if (volumeIconLeft != null) {
                volumeIconLeft.setSelected(isDef);
            }
            FloatingWindowManager manager = FloatingWindowManager.getInstance();
            manager.updateValues(dbs[0], dbs[1]);
        }
    }

    @Override
    public final void onAmplifierProgress(int gain) {
        // gain is in hundredths, so 250 becomes 2.5. Type 6 makes onVolumeChanged skip both the
        // knob and the bar, so the change is not echoed back into the widgets.
        float p = gain / 100.0f;
        VolumeSession.getInstance().markUserChange();
        PlayerManager.getInstance().setAmplifier(p, 6);
        FloatingWindowManager manager = FloatingWindowManager.getInstance();
        manager.updateValues((float) boostProgressBar.getProgress() / boostProgressBar.getMax(), p);
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        visualizerLeft.setPlaying(event.isPlaying());
        visualizerRight.setPlaying(event.isPlaying());
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        visualizerLeft.setVisualizerEnable(event.enabled);
        visualizerRight.setVisualizerEnable(event.enabled);
    }

    @Subscribe
    public void onVolumeChanged(VolumeEvent event) {
        // Type 6 leaves the knob alone, type 7 animates it, and other types jump straight to the
        // value; amplifier 1.2 gives knob progress 120.
        if (event.type != 6) {
            if (event.type == 7) {
                amplifierView.setProgressAnimation(((int) (event.amplifier * 100.0F)));
            } else {
                amplifierView.setProgressWithoutAnimation((int) (event.amplifier * 100.0F));
            }
        }
        // The bar ignores types 4, 6 and 8 and maps volume to progress; for example, 0.5 with a
        // max of 100 gives 50.
        if (event.type != 4
                && event.type != 6
                && event.type != 8
        ) {
            if (event.type == 7) {
                boostProgressBar.setProgressAnimation((int) (event.volume * boostProgressBar.getMax()));
            } else {
                boostProgressBar.setProgressWithoutAnimation((int) (event.volume * boostProgressBar.getMax()));
            }
        }
        // Type 7 skips re-matching a preset, since onSingleGroupSelected already chose it. For other types,
        // a match at index 0 selects the left icon.
        if (event.type != 7) {
            int index = VolumeHelper.findPresetIndex(event.volume, event.amplifier, VolumeHelper.presets);
            volumeGroup.setSelectIndex(index);
            boolean isDef = index == 0;
            if (volumeIconLeft != null) {
                volumeIconLeft.setSelected(isDef);
            }
        }
    }

    @Override
    public final void onProgressChanged(HorizontalSeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags act. Progress 30 of max 100 gives volume 0.3. Any pending volume from
        // onSingleGroupSelected is cleared, and type 4 keeps onVolumeChanged from moving the bar under the
        // finger.
        if (fromUser) {
            VolumeSession.getInstance().markUserChange();
            float vol = (float) progress / seekBar.getMax();
            if (PlayerManager.getInstance().getPendingVolume() != 0.0f) {
                PlayerManager.getInstance().setPendingVolume(0.0f);
            }
            PlayerManager.getInstance().changeVolume(vol, 4);
            FloatingWindowManager manager = FloatingWindowManager.getInstance();
            manager.updateValues((float) seekBar.getProgress() / seekBar.getMax(), amplifierView.getProgress() / 100.0f);
        }
    }

    @Override
    public final void onAudioDataUpdated() {
        // Both visualizers receive the same values from the dispatcher's shared data.
        Container bean = AudioDataDispatcher.data;
        visualizerLeft.update(bean.getValues());
        visualizerRight.update(bean.getValues());
    }

    @Override
    public final void onStartTrackingTouch(HorizontalSeekBar seekBar) {
        savedBoostProgress = seekBar.getProgress();
        // While dragging, a FragmentLibrary parent is told to disallow intercepting touches;
        // onStopTrackingTouch releases it.
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment instanceof FragmentLibrary) {
            ((FragmentLibrary) parentFragment).setDisallowIntercept(true);
        }
    }

    @Override
    public final void applyTheme(Theme theme) {
        super.applyTheme(theme);
        // Replays the current level with type 0 so the widgets are refreshed before being
        // restyled.
        float vol = VolumeLevel.getCurrent();
        onVolumeChanged(VolumeEvent.of(vol, PlayerManager.getInstance().getAmplifier(), 0));
        amplifierView.setStyleType(theme);
        boostProgressBar.setStyleType(theme);
    }

    @Override
    public final void onStopTrackingTouch(HorizontalSeekBar seekBar) {
        float vol = (float) seekBar.getProgress() / seekBar.getMax();
        // After a drag, the warning level is computed from the final bar volume and the current
        // amplifier; a non-zero level shows a warning with a SeekBarTask.
        int index = VolumeHelper.checkWarning(vol, PlayerManager.getInstance().getAmplifier());
        if (index != 0) {
            VolumeHelper.showWarning(
                    activity.getSupportFragmentManager(),
                    new SeekBarTask(this, seekBar, index, 0));
        }
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment instanceof FragmentLibrary) {
            ((FragmentLibrary) parentFragment).setDisallowIntercept(false);
        }
    }

    @Override
    public final void onRotateChanged(RotateViewBase v, boolean fromUser) {
        // A user rotation only records the value. A change that is not from the user checks the
        // warning level against the current volume and shows a VolumeTask warning when
        // it is non-zero.
        if (fromUser) {
            pendingAmplifierValue = v.getProgress() / 100.0f;
        } else {
            int index = VolumeHelper.checkWarning(VolumeLevel.getCurrent(), v.getProgress() / 100.0f);
            if (index != 0) {
                VolumeHelper.showWarning(activity.getSupportFragmentManager(), new VolumeTask(index, 2, this));
            }
        }
    }
}
