/*
 * Runs the volume screen: a rotary control, a seek bar, preset buttons, a mute icon and two
 * visualizers. Turning the rotary calls setBoost with source 6, dragging the seek bar calls
 * setVolume with source 4, and a preset sets both with source 7; onVolumeChanged reads each
 * VolumeEvent's source to leave alone the control that caused it and to choose animated or instant
 * updates. A fixed root holds a portrait or landscape layout swapped on rotation, and findViews
 * rebinds the views and replays current state after each swap. Reaching the maximum while the
 * first-click-max flag is set holds the applied value back until a bottom dialog is answered.
 */
package equalizer.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseFragment;
import listener.OnSingleSelectListener;
import listener.SeekBarChangeListener;
import manager.PlayerManager;

import common.eventing.annotation.Subscribe;

import com.zenlelor.library.activity.ActivityVolumeDialog;
import com.zenlelor.library.view.EqualizerSingleGroup;
import com.zenlelor.library.view.HorizontalSeekBar;
import com.zenlelor.library.view.rotate.RotateViewBase;
import visualizer.VisualizerView;

import booster.VolumeHelper;
import feedback.FeedbackHelper;

import app.audio.EffectManager;
import manager.PlayerPrefs;

import common.media.player.event.PlayStateEvent;
import events.VisualizerStateEvent;
import events.VolumeEvent;

import event.ThemeChangedEvent;

import app.dialog.BottomMaxVolumeDialog;

import listener.OnRotateChangedListener;

import app.theme.Theme;
import app.theme.ThemeApplier;

import app.equalizer.ui.EqualizerPreferences;
import app.equalizer.ui.FloatToast;

import app.util.ConfigUtils;
import common.equalizer.core.util.PermissionUtils;

import visualizer.AudioDataDispatcher;
import visualizer.AudioDataListener;

public class VolumeFragment2 extends BannerFragment implements AudioDataListener, OnRotateChangedListener,
        SeekBarChangeListener, OnSingleSelectListener {

    private HorizontalSeekBar boostSeekBar;
    private EqualizerSingleGroup groupContainer;
    private ImageView volumeIcon;
    private boolean landscape;
    private FrameLayout rootLayout;

    /**
     * Seek bar position when the current drag began; 0 before any drag.
     */
    private int boostProgress = 0;

    protected VisualizerView visualizerLeft, visualizerRight;
    protected RotateViewBase amplifierView;
    /**
     * Rotary progress divided by 100 at the last touch; 0 until the rotary is first touched.
     */
    private float amplifierRatio;

    /**
     * Does nothing before initView has set rootLayout. The new layout replaces all children of the
     * root, findViews binds it, and the theme replay then restyles the fresh views and reapplies
     * volume state to them.
     */
    private void reinflateLayout(boolean isLandscape) {
        if (rootLayout != null) {
            View layout = LayoutInflater.from(activity.getApplicationContext()).inflate(getLayoutRes(isLandscape), null);
            rootLayout.removeAllViews();
            rootLayout.addView(layout);
            findViews(layout, isLandscape);

            onThemeChange(new ThemeChangedEvent(ThemeApplier.getInstance().getTheme()));
        }
    }

    private int getLayoutRes(boolean isLandscape) {
        return isLandscape ? R.layout.fragment_volume_04_landscape : R.layout.fragment_volume_04_portrait;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_volume_root;
    }

    @Override
    public void initView(View view, LayoutInflater layoutInflater, Bundle bundle) {
        rootLayout = view.findViewById(R.id.volume_root);
        // Stored so onConfigurationChanged reinflates only when the orientation really changes.
        landscape = ConfigUtils.isLandscape(activity);
        reinflateLayout(landscape);
    }

    @Override
    protected void findViews(View view, boolean isLand) {
        // The superclass binds its own views first; the views dereferenced below must exist in
        // both layout variants, since findViews runs for either.
        super.findViews(view, isLand);

        visualizerLeft = view.findViewById(R.id.equalizer_visualizer_left);
        visualizerRight = view.findViewById(R.id.equalizer_visualizer_right);

        amplifierView = view.findViewById(R.id.equalizer_amplifier);
        amplifierView.setOnRotateChangedListener(this);
        amplifierView.setCustomToast(new FloatToast(activity));

        boostSeekBar = view.findViewById(R.id.volume_boost_progress);
        boostSeekBar.setOnSeekBarChangeListener(this);

        volumeIcon = view.findViewById(R.id.volume_icon_left);
        volumeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts as a mute toggle. At volume 0 it restores the level kept in boost, which
                // onSingleGroupSelected saves and onProgressChanged clears. Otherwise the current level goes to
                // fadeVolume.
                EffectManager.getInstance().toggleVolumeMute(100);
                EffectManager.getInstance().notifyStateChanged(false, false, false);
            }
        });

        groupContainer = view.findViewById(R.id.volume_group_container);
        groupContainer.setOnSingleSelectListener(this);

        // Replays current state into the new views; the volume event uses source 0, so
        // onVolumeChanged sets both controls without animation and recomputes the preset.
        onVisualizerStateChanged(VisualizerStateEvent.create(PlayerManager.getInstance().isVisualizerEnabled()));
        onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));
        onVolumeChanged(VolumeEvent.create(EffectManager.getInstance().getVolume(), PlayerManager.getInstance().getAmplifier(), 0));
    }

    /**
     * true adds this fragment as an audio data listener through PlayerManager; false removes it
     * from the dispatcher's static listener list.
     */
    public void registerVolumeListener(boolean enable) {
        if (enable) {
            PlayerManager.getInstance().registerAudioDataListener(this);
        } else {
            AudioDataDispatcher.listeners.remove(this);
        }
    }

    @Override
    public boolean onSingleGroupClick(EqualizerSingleGroup equalizerSingleGroup, View view, final int index) {
        // Only the button at index 7 is intercepted, and only while the first-click-max flag is
        // set: the method returns true and, with permission granted, shows a bottom dialog. A
        // false result clears the flag, then selects and applies index 7 directly; without
        // permission nothing further happens. Every other click returns false.
        if (index == 7) {
            if (EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
                if (PermissionUtils.hasPermission(activity)) {
                    BottomMaxVolumeDialog dialog = BottomMaxVolumeDialog.newInstance();
                    dialog.setListener(new BottomMaxVolumeDialog.ResultListener() {
                        @Override
                        public void onResult(boolean agree) {
                            if (!agree) {
                                EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
                                equalizerSingleGroup.setSelectIndex(index);
                                onSingleGroupSelected(index);
                            }
                        }
                    });
                    dialog.show(activity.getSupportFragmentManager(), null);
                }
                return true;
            }
        }
        return false;
    }


    @Override
    public void onAudioDataUpdated() {
        // Both visualizers draw the same values from the dispatcher's shared data.
        visualizerLeft.update(AudioDataDispatcher.data.getValues());
        visualizerRight.update(AudioDataDispatcher.data.getValues());
    }

    @Override
    public void onAmplifierProgress(final int progress) {
        final RotateViewBase view = amplifierView;
        // Progress maps to a ratio, e.g. 75 gives 0.75 passed to setBoost.
        float ratio = progress / 100.0F;
        FeedbackHelper.getInstance().perform();
        // At 100, with the effect volume already at 1.0 and the flag set, the ratio recorded in
        // onRotateChanged is applied instead; if the rotary was grabbed at 60, setBoost gets 0.6.
        // The tag check keeps a second dialog from opening while one is present.
        if (progress == 100 && EffectManager.getInstance().getVolume() == 1.0F && EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
            ratio = amplifierRatio;
            if (!BottomMaxVolumeDialog.hasFragmentWithTag(getChildFragmentManager(), "DialogMaxVolume")) {
                BottomMaxVolumeDialog dialog = BottomMaxVolumeDialog.newInstance();
                dialog.setListener(maxConfirm -> confirmMaxAmplifier(view, maxConfirm));
                dialog.show(getChildFragmentManager(), "DialogMaxVolume");
            }
        }
        EffectManager.getInstance().setBoost(ratio, true, 6);
        EffectManager.getInstance().notifyStateChanged(false, false, false);
    }

    /**
     * Only a false answer goes to the maximum: the flag is cleared so later turns to 100 pass
     * straight through, and the rotary and boost are set to full.
     */
    private static void confirmMaxAmplifier(RotateViewBase rotateView, boolean maxPlay) {
        if (!maxPlay) {
            EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
            rotateView.setProgress(100);
            EffectManager.getInstance().setBoost(1.0F, true, 6);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Other configuration changes within the same orientation leave the layout as it is.
        boolean isLand = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (landscape != isLand) {
            landscape = isLand;
            reinflateLayout(isLand);
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        visualizerLeft.setPlaying(event.isPlaying());
        visualizerRight.setPlaying(event.isPlaying());
    }

    @Override
    public void onResume() {
        super.onResume();
        registerVolumeListener(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The audio listener stays registered while ActivityVolumeDialog.isDialogShowing() is true
        // and is dropped otherwise; onResume registers it again.
        registerVolumeListener(ActivityVolumeDialog.isDialogShowing());
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
        // Also called from reinflateLayout, where this volume replay redraws the new controls
        // before the theme styles them.
        onVolumeChanged(VolumeEvent.create(EffectManager.getInstance().getVolume(), PlayerManager.getInstance().getAmplifier(), 0));

        Theme theme = event.getTheme();
        amplifierView.setStyleType(theme);
        boostSeekBar.setStyleType(theme);
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        visualizerLeft.setVisualizerEnable(event.enabled);
        visualizerRight.setVisualizerEnable(event.enabled);
    }

    @Subscribe
    public void onVolumeChanged(VolumeEvent event) {
        // Source 6 skips the rotary, since onAmplifierProgress caused the change; source 7
        // animates it, e.g. a preset volume of 0.5 gives animated progress 50.
        if (event.getSource() != 6) {
            if (event.getSource() == 7) {
                amplifierView.setProgressAnimation((int) (event.getVolume() * 100.0f));
            } else {
                amplifierView.setProgressWithoutAnimation((int) (event.getVolume() * 100.0f));
            }
        }


        // The seek bar is skipped for sources 4, 6 and 8 and otherwise shows boost times its max,
        // e.g. 0.3 with a max of 100 gives 30.
        if (event.getSource() != 4 && event.getSource() != 6
                && event.getSource() != 8) {
            if (event.getSource() == 7) {
                boostSeekBar.setProgressAnimation((int) (event.getBoost() * boostSeekBar.getMax()));
            } else {
                boostSeekBar.setProgressWithoutAnimation((int) (event.getBoost() * boostSeekBar.getMax()));
            }
        }

        // A preset event already carries its selection, so only other sources look up the matching
        // preset index; index 0 marks the mute icon as selected.
        if (event.getSource() != 7) {
            final int presetIndex = VolumeHelper.findPresetIndex(event.getBoost(), event.getVolume(), VolumeHelper.presets);
            groupContainer.setSelectIndex(presetIndex);
            updateIconState(presetIndex == 0);
        }
    }

    @Override
    public void onSingleGroupSelected(int index) {
        // -1 means no preset and is ignored.
        if (index != -1) {
            float[] gains = VolumeHelper.getPreset(index, VolumeHelper.presets);
            // Saved before applyVolume overwrites the volume.
            EffectManager.getInstance().setVolumeBeforeMute(EffectManager.getInstance().getVolume());
            // gains[0] goes to the player volume and gains[1] to boost, both tagged 7 so
            // onVolumeChanged animates the controls and skips re-selecting.
            PlayerManager.getInstance().applyVolume(gains[0], 7, false);
            EffectManager.getInstance().setBoost(gains[1], true, 7);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
            updateIconState(index == 0);

        }
    }

    @Override
    public void onProgressChanged(HorizontalSeekBar view, int progress, boolean fromUser) {
        if (fromUser) {
            FeedbackHelper.getInstance().perform();
            // Only user drags act; the bar maps to 0 to 1, e.g. 40 of 100 gives 0.4.
            float volume = progress / (float) view.getMax();
            if (volume == 1.0F && PlayerManager.getInstance().getAmplifier() == 1.0F && EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
                // Held at the position recorded in onStartTrackingTouch until the dialog is answered.
                volume = boostProgress / (float) view.getMax();
                if (!BottomMaxVolumeDialog.hasFragmentWithTag(getChildFragmentManager(), "DialogMaxVolume")) {
                    BottomMaxVolumeDialog dialog = BottomMaxVolumeDialog.newInstance();
                    dialog.setListener(maxConfirm -> confirmMaxBoost(view, maxConfirm));
                    dialog.show(getChildFragmentManager(), "DialogMaxVolume");
                }
            }
            // A manual change discards the level that onSingleGroupSelected saved.
            if (EffectManager.getInstance().getVolumeBeforeMute() != 0.0F) {
                EffectManager.getInstance().setVolumeBeforeMute(0.0F);
            }
            EffectManager.getInstance().setVolume(volume, 4);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    /**
     * Only a false answer goes to the maximum: the flag is cleared, the bar moves to its max, any
     * saved restore level is dropped and the volume is set to 1.0.
     */
    private static void confirmMaxBoost(HorizontalSeekBar view, boolean differ) {
        if (!differ) {
            EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
            view.setProgress(view.getMax());
            if (EffectManager.getInstance().getVolumeBeforeMute() != 0.0F) {
                EffectManager.getInstance().setVolumeBeforeMute(0.0F);
            }
            EffectManager.getInstance().setVolume(1.0F, 4);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    // seekbar
    @Override
    public void onStartTrackingTouch(HorizontalSeekBar HorizontalSeekBar) {
        boostProgress = HorizontalSeekBar.getProgress();

        // Touch interception on a LibraryFragment parent is switched on for the length of the drag
        // and off again in onStopTrackingTouch.
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment instanceof LibraryFragment) {
            ((LibraryFragment) parentFragment).setInterceptTouch(true);
        }


    }

    @Override
    public void onStopTrackingTouch(HorizontalSeekBar HorizontalSeekBar) {
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment instanceof LibraryFragment) {
            ((LibraryFragment) parentFragment).setInterceptTouch(false);
        }

    }

    // rotate
    @Override
    public void onRotateChanged(RotateViewBase view, boolean touch) {
        if (touch) {
            // Recorded at grab time and used as the hold-back ratio in onAmplifierProgress.
            amplifierRatio = view.getProgress() / 100.0F;
        }
    }

    /**
     * The selected state marks the icon while the first preset applies; the null check covers
     * calls made before findViews binds it.
     */
    private void updateIconState(boolean disabled) {
        if (volumeIcon != null) {
            volumeIcon.setSelected(disabled);
        }
    }

}
