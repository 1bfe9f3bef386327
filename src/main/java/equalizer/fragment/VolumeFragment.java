/*
 * Drives the volume screen: a seek bar sets the volume, a rotating dial sets the amplifier boost,
 * a single-select group applies volume and boost presets, and two visualizer views draw audio
 * data. The content inside a FrameLayout is inflated per orientation; reloadLayout swaps it, binds
 * every widget again through findViews and replays the theme. Each user change goes to
 * EffectManager or PlayerManager with a source code, and onVolumeChanged uses that code to skip
 * the widget that made the change. While a first-time flag is set, reaching full volume together
 * with full boost asks through BottomMaxVolumeDialog before committing it.
 */
package equalizer.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import event.ThemeChangedEvent;
import app.theme.Theme;
import app.theme.ThemeApplier;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseFragment;

import common.eventing.annotation.Subscribe;

import com.zenlelor.library.activity.ActivityVolumeDialog;
import com.zenlelor.library.view.EqualizerSingleGroup;
import com.zenlelor.library.view.HorizontalSeekBar;
import com.zenlelor.library.view.rotate.RotateViewBase;
import visualizer.VisualizerView;

import feedback.FeedbackHelper;
import booster.VolumeHelper;

import common.media.player.event.PlayStateEvent;
import events.VisualizerStateEvent;
import events.VolumeEvent;

import app.audio.EffectManager;
import manager.PlayerPrefs;

import app.dialog.BottomMaxVolumeDialog;

import visualizer.AudioDataDispatcher;
import visualizer.AudioDataListener;
import listener.OnSingleSelectListener;
import listener.SeekBarChangeListener;
import manager.PlayerManager;

import utils.FeatureCheck;
import app.util.ConfigUtils;

import app.equalizer.ui.EqualizerPreferences;
import app.equalizer.ui.FloatToast;

import listener.OnRotateChangedListener;

public class VolumeFragment extends BannerFragment implements AudioDataListener, OnRotateChangedListener, SeekBarChangeListener, OnSingleSelectListener {
    private FrameLayout volumeRoot;
    protected VisualizerView visualizerLeft;
    protected VisualizerView visualizerRight;
    protected RotateViewBase amplifierView;
    private HorizontalSeekBar boostSeekBar;
    private ImageView volumeIconLeft;
    private EqualizerSingleGroup volumeGroup;
    /**
     * Orientation of the content currently inflated; onConfigurationChanged rebuilds the layout
     * only when the new orientation differs from this.
     */
    private boolean isLandscape;
    /**
     * Dial progress divided by 100 at the start of the last dial drag.
     */
    private float savedVolume;
    /**
     * Seek bar progress at the start of the last bar drag, used as the fallback value while the
     * max-volume dialog is open.
     */
    private int savedProgress = 0;

    private void reloadLayout(boolean isLandscape) {
        // This does nothing before initView has set volumeRoot. Inflating with the application
        // context and a null parent leaves out the activity theme and parent layout params, so the
        // child is added with FrameLayout defaults.
        if (volumeRoot != null) {
            View inflate = LayoutInflater.from(activity.getApplicationContext()).inflate(getLayoutIdFor(isLandscape), null);
            volumeRoot.removeAllViews();
            volumeRoot.addView(inflate);
            findViews(inflate, isLandscape);
            // findViews has just replaced every widget, so the current theme is replayed to style
            // the new ones, and that call also pushes the current volume and boost into them.
            onThemeChange(new ThemeChangedEvent(ThemeApplier.getInstance().getTheme()));
        }
    }

    private int getLayoutIdFor(boolean isLandscape) {
        return isLandscape ? R.layout.fragment_volume_01_landscape : R.layout.fragment_volume_01_portrait;
    }

    private static void resetBoostProgress(HorizontalSeekBar horizontalSeekBar, boolean resetDefault) {
        // A true result changes nothing, so the volume held back in onProgressChanged stays. A
        // false result clears the flag, moves the bar to its max, clears any saved pre-mute volume
        // and commits volume 1.0 with source 4.
        if (!resetDefault) {
            EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
            horizontalSeekBar.setProgress(horizontalSeekBar.getMax());
            if (EffectManager.getInstance().getVolumeBeforeMute() != 0.0f) {
                EffectManager.getInstance().setVolumeBeforeMute(0.0f);
            }
            EffectManager.getInstance().setVolume(1.0f, 4);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    /**
     * A false result commits amplifier 1.0, moves the dial to 100 and turns the tip off, so it
     * will not ask again. A true result leaves the amplifier at the value held back in
     * onAmplifierProgress.
     */
    private static void resetAmplifier(RotateViewBase rotateViewBase, boolean resetDefault) {
        if (!resetDefault) {
            EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
            rotateViewBase.setProgress(100);
            EffectManager.getInstance().setBoost(1.0f, true, 6);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_volume_root;
    }

    @Override
    public void initView(View view, LayoutInflater layoutInflater, Bundle bundle) {
        this.volumeRoot = (FrameLayout) view.findViewById(R.id.volume_root);
        // The orientation is read once here; later changes arrive through onConfigurationChanged.
        boolean returnIsLandscape = ConfigUtils.isLandscape(this.activity);
        this.isLandscape = returnIsLandscape;
        reloadLayout(returnIsLandscape);
    }

    @Override
    protected void findViews(View rootView, boolean isLandscape) {
        // This runs for every new layout, so listeners are attached again to each freshly inflated
        // widget.
        super.findViews(rootView, isLandscape);
        this.visualizerLeft = rootView.findViewById(R.id.equalizer_visualizer_left);
        this.visualizerRight = rootView.findViewById(R.id.equalizer_visualizer_right);
        this.amplifierView = rootView.findViewById(R.id.equalizer_amplifier);
        this.amplifierView.setOnRotateChangedListener(this);
        this.amplifierView.setCustomToast(new FloatToast(activity));
        this.boostSeekBar = rootView.findViewById(R.id.volume_boost_progress);
        this.boostSeekBar.setOnSeekBarChangeListener(this);
        this.volumeIconLeft = (ImageView) rootView.findViewById(R.id.volume_icon_left);
        this.volumeIconLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EffectManager.getInstance().toggleVolumeMute(100);
                EffectManager.getInstance().notifyStateChanged(false, false, false);
            }
        });
        this.volumeGroup = (EqualizerSingleGroup) rootView.findViewById(R.id.volume_group_container);
        this.volumeGroup.setOnSingleSelectListener(this);
        // These three calls push the current visualizer, play and volume state into the new
        // widgets. Source 0 makes onVolumeChanged set the dial, the seek bar and the preset
        // selection without animation.
        onVisualizerStateChanged(VisualizerStateEvent.of(PlayerManager.getInstance().isVisualizerEnabled()));
        onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));
        onVolumeChanged(VolumeEvent.of(EffectManager.getInstance().getVolume(), PlayerManager.getInstance().getAmplifier(), 0));
    }

    /**
     * Registration goes through PlayerManager, while removal takes this fragment out of
     * AudioDataDispatcher.listeners directly.
     */
    public void updateVolumeListener(boolean register) {
        if (register) {
            PlayerManager.getInstance().registerAudioDataListener(this);
        } else {
            AudioDataDispatcher.listeners.remove(this);
        }
    }

    @Override
    public boolean onSingleGroupClick(final EqualizerSingleGroup equalizerSingleGroup, final View view, final int index) {
        // Returning true consumes the click, so the group does not select the index itself; false
        // lets normal selection go ahead. Only index 7 is intercepted, and only while the
        // first-click flag is set.
        if (index != 7 || !EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
            return false;
        }
        // When FeatureCheck.isAllowed is false, the click is still consumed but no dialog appears,
        // so index 7 stays unselected.
        if (FeatureCheck.isAllowed()) {
            BottomMaxVolumeDialog newInstance = BottomMaxVolumeDialog.newInstance();
            newInstance.setListener(new BottomMaxVolumeDialog.ResultListener() {
                @Override
                public void onResult(boolean result) {
                    // Only a false result clears the flag and applies preset 7, by selecting it
                    // and calling onSingleGroupSelected directly.
                    if (!result) {
                        EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
                        equalizerSingleGroup.setSelectIndex(index);
                        onSingleGroupSelected(index);
                    }
                }
            });
            newInstance.show(this.activity.getSupportFragmentManager(), (String) null);
        }
        return true;
    }

    @Override
    public void onAudioDataUpdated() {
        // Both sides draw the same values from the shared dispatcher data.
        this.visualizerLeft.update(AudioDataDispatcher.data.getValues());
        this.visualizerRight.update(AudioDataDispatcher.data.getValues());
    }

    @Override
    public void onAmplifierProgress(int progress) {
        final RotateViewBase rotateViewBase = amplifierView;
        // Dial progress is a percentage: progress 150 gives amplifier 1.5 and progress 100 gives
        // 1.0.
        float amplifier = ((float) progress) / 100.0f;
        FeedbackHelper.getInstance().perform();
        // When the dial reaches 100 while volume is already 1.0 and the flag is set, the boost
        // sent below is savedVolume, the value from the start of the drag. The tag check stops
        // repeated callbacks at 100 from stacking dialogs.
        if (progress == 100 && EffectManager.getInstance().getVolume() == 1.0f && EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
            amplifier = this.savedVolume;
            if (!BottomMaxVolumeDialog.hasFragmentWithTag(activity.getSupportFragmentManager(), "DialogMaxVolume")) {
                BottomMaxVolumeDialog newInstance = BottomMaxVolumeDialog.newInstance();
                newInstance.setListener(new BottomMaxVolumeDialog.ResultListener() {
                    @Override
                    public void onResult(boolean result) {
                        resetAmplifier(rotateViewBase, result);
                    }
                });
                newInstance.show(activity.getSupportFragmentManager(), "DialogMaxVolume");
            }
        }
        // Source 6 tells onVolumeChanged not to move the dial, which is already where the user put
        // it.
        EffectManager.getInstance().setBoost(amplifier, true, 6);
        EffectManager.getInstance().notifyStateChanged(false, false, false);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        boolean landscape = configuration.orientation == 2;
        // A configuration change that keeps the same orientation leaves the current views in
        // place.
        if (this.isLandscape != landscape) {
            this.isLandscape = landscape;
            reloadLayout(landscape);
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent playStateEvent) {
        this.visualizerLeft.setPlaying(playStateEvent.isPlaying());
        this.visualizerRight.setPlaying(playStateEvent.isPlaying());
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVolumeListener(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listening continues past onStop only while ActivityVolumeDialog reports that it is
        // showing; otherwise the listener is removed.
        updateVolumeListener(ActivityVolumeDialog.isDialogShowing());
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
        // Volume and boost are pushed again with source 0, so the newly styled widgets show the
        // current values.
        onVolumeChanged(VolumeEvent.of(EffectManager.getInstance().getVolume(), PlayerManager.getInstance().getAmplifier(), 0));
        Theme theme = event.getTheme();
        this.amplifierView.setStyleType(theme);
        this.boostSeekBar.setStyleType(theme);
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent visualizerStateEvent) {
        this.visualizerLeft.setVisualizerEnable(visualizerStateEvent.enabled);
        this.visualizerRight.setVisualizerEnable(visualizerStateEvent.enabled);
    }

    /**
     * Which widgets update depends on the event type. The dial is skipped for type 6, the code
     * this fragment passes when the dial itself sets the amplifier. The seek bar is skipped for 4,
     * 6 and 8; 4 is the code the seek bar path passes. Type 7, passed by onSingleGroupSelected,
     * animates both and leaves the preset selection as it is.
     */
    @Subscribe
    public void onVolumeChanged(VolumeEvent volumeEvent) {
        if (volumeEvent.getSource() != 6) {
            if (volumeEvent.getSource() == 7) {
                // Boost 1.5 becomes dial progress 150, and the cast truncates, so 1.257 gives 125.
                this.amplifierView.setProgressAnimation((int) (volumeEvent.getBoost() * 100.0f));
            } else {
                this.amplifierView.setProgressWithoutAnimation((int) (volumeEvent.getBoost() * 100.0f));
            }
        }
        if (!(volumeEvent.getSource() == 4 || volumeEvent.getSource() == 6 || volumeEvent.getSource() == 8)) {
            if (volumeEvent.getSource() == 7) {
                // Volume is a fraction of the bar: 0.5 with a max of 100 gives progress 50.
                this.boostSeekBar.setProgressAnimation((int) (volumeEvent.getVolume() * ((float) this.boostSeekBar.getMax())));
            } else {
                this.boostSeekBar.setProgressWithoutAnimation((int) (volumeEvent.getVolume() * ((float) this.boostSeekBar.getMax())));
            }
        }
        if (volumeEvent.getSource() != 7) {
            // The selection is worked out from volume and boost, and index 0 also marks the left
            // icon as selected. Source 7 skips this because onSingleGroupSelected has already set
            // both.
            int index = VolumeHelper.findPresetIndex(volumeEvent.getVolume(), volumeEvent.getBoost(), VolumeHelper.presets);
            this.volumeGroup.setSelectIndex(index);
            updateIconSelected(index == 0);
        }
    }

    @Override
    public void onSingleGroupSelected(int index) {
        // Index -1 means nothing is selected, and nothing changes.
        if (index != -1) {
            float[] values = VolumeHelper.getPreset(index, VolumeHelper.presets);
            // values[0] is the preset volume and values[1] its boost. The current volume is stored
            // as the pre-mute volume before the preset replaces it.
            EffectManager.getInstance().setVolumeBeforeMute(EffectManager.getInstance().getVolume());
            PlayerManager.getInstance().applyVolume(values[0], 7, false);
            EffectManager.getInstance().setBoost(values[1], true, 7);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
            updateIconSelected(index == 0);
        }
    }

    @Override
    public void onProgressChanged(final HorizontalSeekBar horizontalSeekBar, int progress, boolean fromUser) {
        if (fromUser) {
            FeedbackHelper.getInstance().perform();
            // Progress becomes a fraction of max: progress 80 of 100 gives 0.8.
            float max = ((float) progress) / ((float) horizontalSeekBar.getMax());
            // At the bar's max, with amplifier 1.0 and the flag set, the volume sent is
            // savedProgress over max instead, for example 60/100 = 0.6, while the dialog decides.
            if (max == 1.0f && PlayerManager.getInstance().getAmplifier() == 1.0f && EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
                max = ((float) this.savedProgress) / ((float) horizontalSeekBar.getMax());
                if (!BottomMaxVolumeDialog.hasFragmentWithTag(activity.getSupportFragmentManager(), "DialogMaxVolume")) {
                    BottomMaxVolumeDialog newInstance = BottomMaxVolumeDialog.newInstance();
                    newInstance.setListener(new BottomMaxVolumeDialog.ResultListener() {
                        @Override
                        public void onResult(boolean result) {
                            resetBoostProgress(horizontalSeekBar, result);
                        }
                    });
                    newInstance.show(activity.getSupportFragmentManager(), "DialogMaxVolume");
                }
            }
            // Any manual move of the bar clears a saved pre-mute volume.
            if (EffectManager.getInstance().getVolumeBeforeMute() != 0.0f) {
                EffectManager.getInstance().setVolumeBeforeMute(0.0f);
            }
            // Source 4 keeps onVolumeChanged from moving the bar the user is dragging.
            EffectManager.getInstance().setVolume(max, 4);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    @Override
    public void onStartTrackingTouch(HorizontalSeekBar horizontalSeekBar) {
        // Records the value at the start of the drag and has a LibraryFragment parent intercept
        // touches until onStopTrackingTouch releases it.
        this.savedProgress = horizontalSeekBar.getProgress();
        BaseFragment baseFragment = (BaseFragment) getParentFragment();
        if (baseFragment instanceof LibraryFragment) {
            ((LibraryFragment) baseFragment).setInterceptTouch(true);
        }
    }

    @Override
    public void onStopTrackingTouch(HorizontalSeekBar horizontalSeekBar) {
        BaseFragment baseFragment = (BaseFragment) getParentFragment();
        if (baseFragment instanceof LibraryFragment) {
            ((LibraryFragment) baseFragment).setInterceptTouch(false);
        }
    }

    /**
     * Only the start of a drag is recorded. This is the value onAmplifierProgress falls back to.
     */
    @Override
    public void onRotateChanged(RotateViewBase rotateViewBase, boolean tracking) {
        if (tracking) {
            this.savedVolume = ((float) rotateViewBase.getProgress()) / 100.0f;
        }
    }

    private void updateIconSelected(boolean selected) {
        // The null check covers calls that come before findViews has bound the icon.
        if (this.volumeIconLeft != null) {
            this.volumeIconLeft.setSelected(selected);
        }
    }
}
