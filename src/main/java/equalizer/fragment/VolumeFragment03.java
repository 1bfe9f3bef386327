/*
 * Drives a volume screen with a rotary amplifier knob fixed at 0..100, a boost seek bar, a preset
 * group, a mute icon and two visualizers fed by the same shared audio data. User input goes out
 * through PlayerManager.setVolume or EffectManager.setBoost, each followed by notifyStateChanged,
 * and VolumeEvent subscriptions come back into onVolumeChanged, whose source number decides which
 * views redraw. Reaching the maximum while the first-click flag is set is held back until a
 * confirmation dialog is accepted. The layout is rebuilt per orientation inside rootLayout, and
 * findViews must run before onThemeChange because the latter styles the views it binds.
 */
package equalizer.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.ActivityVolumeDialog;
import com.zenlelor.library.view.EqualizerSingleGroup;
import com.zenlelor.library.view.HorizontalSeekBar;
import com.zenlelor.library.view.rotate.RotateViewBase;
import visualizer.VisualizerView;

import visualizer.AudioDataDispatcher;
import visualizer.AudioDataListener;
import app.dialog.BottomMaxVolumeDialog;
import app.equalizer.ui.EqualizerPreferences;
import app.equalizer.ui.FloatToast;
import app.theme.Theme;
import app.theme.ThemeApplier;
import com.zenlelor.library.activity.base.BaseFragment;
import common.media.player.event.PlayStateEvent;
import events.VisualizerStateEvent;
import events.VolumeEvent;
import app.audio.EffectManager;
import manager.PlayerPrefs;
import common.eventing.annotation.Subscribe;
import feedback.FeedbackHelper;
import booster.VolumeHelper;
import event.ThemeChangedEvent;
import app.util.ConfigUtils;
import utils.FeatureCheck;
import listener.OnSingleSelectListener;
import listener.SeekBarChangeListener;
import manager.PlayerManager;
import listener.OnRotateChangedListener;

public class VolumeFragment03 extends BannerFragment implements
        AudioDataListener, OnRotateChangedListener, SeekBarChangeListener,
        OnSingleSelectListener {

    /**
     * Boost bar progress recorded when a drag ends, so during the next drag it holds where the
     * previous one finished; 0 before any drag.
     */
    private int savedProgress = 0;
    /**
     * Knob position as a 0..1 ratio, updated on each user rotation, e.g. progress 30 gives 0.3;
     * used in place of the maximum while the dialog is pending.
     */
    private float savedVolumeRatio;

    /**
     * Orientation the current layout was built for; compared in onConfigurationChanged.
     */
    private boolean landscape;
    /**
     * Holds the orientation-specific tree; null before initView, and rebuildLayout then does
     * nothing.
     */
    private FrameLayout rootLayout;

    protected VisualizerView visualizerLeft;
    protected VisualizerView visualizerRight;

    protected RotateViewBase rotateAmplifier;

    private HorizontalSeekBar boostProgress;
    private EqualizerSingleGroup groupContainer;
    private ImageView volumeIcon;

    private void rebuildLayout(boolean isLandscape) {
        if (rootLayout != null) {
            // Inflating with a null parent drops the root element's layout_ attributes; addView
            // applies the FrameLayout defaults.
            View rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(layoutResId(isLandscape), null);
            rootLayout.removeAllViews();
            rootLayout.addView(rootView);
            // Rebinds all view fields and listeners to the new tree.
            findViews(rootView, isLandscape);
            // Restyles and re-syncs the knob, boost bar and preset selection for the new views.
            onThemeChange(new ThemeChangedEvent(ThemeApplier.getInstance().getTheme()));
        }
    }

    private int layoutResId(boolean isLandscape) {
        return isLandscape ? R.layout.fragment_volume_03_landscape : R.layout.fragment_volume_03_portrait;
    }

    /**
     * Handles the first-time max dialog for the boost bar. On accept it clears the flag, moves the
     * bar to its maximum and applies a boost of 1.0 with source 4.
     */
    private static void onBoostDialogAction(HorizontalSeekBar horizontalSeekBar, boolean reject) {
        if (!reject) {
            EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
            horizontalSeekBar.setProgress(horizontalSeekBar.getMax());
            // Applying a boost clears any stored pre-mute volume, matching the drag handler.
            if (EffectManager.getInstance().getVolumeBeforeMute() != 0.0f) {
                EffectManager.getInstance().setVolumeBeforeMute(0.0f);
            }
            EffectManager.getInstance().setBoost(1.0f, true, 4);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    private static void onRotateDialogAction(RotateViewBase rotateViewBase, boolean reject) {
        if (!reject) {
            EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
            // The knob's range is fixed at 100, so this is its maximum; volume 1.0 goes out with
            // source 6, which onVolumeChanged skips for both controls.
            rotateViewBase.setProgress(100);
            PlayerManager.getInstance().setVolume(1.0f, 6, true);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    private void updateIconSelected(boolean selected) {
        // Guards calls that come before findViews binds the icon.
        if (volumeIcon != null) {
            volumeIcon.setSelected(selected);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_volume_root;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle saveInstanceState) {
        rootLayout = view.findViewById(R.id.volume_root);
        landscape = ConfigUtils.isLandscape(activity);
        rebuildLayout(landscape);
    }

    @Override
    protected void findViews(View view, boolean isLandscape) {
        super.findViews(view, isLandscape);
        visualizerLeft = view.findViewById(R.id.equalizer_visualizer_left);
        visualizerRight = view.findViewById(R.id.equalizer_visualizer_right);

        rotateAmplifier = view.findViewById(R.id.equalizer_amplifier);
        rotateAmplifier.setOnRotateChangedListener(this);
        // The knob reports through a floating toast built on the activity.
        rotateAmplifier.setCustomToast(new FloatToast(activity));

        boostProgress = view.findViewById(R.id.volume_boost_progress);
        boostProgress.setOnSeekBarChangeListener(this);

        volumeIcon = view.findViewById(R.id.volume_icon_left);
        // Toggles mute and broadcasts; the icon's selected state follows from onVolumeChanged or
        // onSingleGroupSelected.
        volumeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EffectManager.getInstance().toggleVolumeMute(100);
                EffectManager.getInstance().notifyStateChanged(false, false, false);
            }
        });

        groupContainer = view.findViewById(R.id.volume_group_container);
        groupContainer.setOnSingleSelectListener(this);
        // Feeds the current state through the bus handlers so a rebuilt layout starts in sync;
        // source 0 updates every control.
        onVisualizerStateChanged(VisualizerStateEvent.create(PlayerManager.getInstance().isVisualizerEnabled()));
        onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));
        onVolumeChanged(VolumeEvent.create(EffectManager.getInstance().getVolume(), EffectManager.getInstance().getBoost(), 0));
    }

    public void registerPlaybackListener(boolean registered) {
        if (registered) {
            PlayerManager.getInstance().registerAudioDataListener(this);
        } else {
            // Removal goes straight to the dispatcher's shared listener list.
            AudioDataDispatcher.listeners.remove(this);
        }
    }

    /**
     * Position 7 asks for confirmation only while the first-click flag is set. True is returned
     * even when FeatureCheck.isAllowed() fails and no dialog appears. Only the accept path selects
     * the item and applies it.
     */
    @Override
    public boolean onSingleGroupClick(final EqualizerSingleGroup group, final View view, final int position) {
        if (position == 7 && EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
            if (FeatureCheck.isAllowed()) {
                final BottomMaxVolumeDialog dialog = BottomMaxVolumeDialog.newInstance();
                dialog.setListener(new BottomMaxVolumeDialog.ResultListener() {
                    @Override
                    public void onResult(boolean reject) {
                        if (!reject) {
                            EqualizerPreferences.getInstance().setFirstClickMaxVolume(false);
                            group.setSelectIndex(position);
                            onSingleGroupSelected(position);
                        }
                    }
                });
                // Shown with a null tag, so the "DialogMaxVolume" checks in the drag handlers do
                // not see this dialog.
                dialog.show(activity.getSupportFragmentManager(), null);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onAudioDataUpdated() {
        // Both visualizers draw from the same shared buffer on each update.
        visualizerLeft.update(AudioDataDispatcher.data.getValues());
        visualizerRight.update(AudioDataDispatcher.data.getValues());
    }

    @Override
    public void onRotateChanged(RotateViewBase rotateViewBase, boolean byUser) {
        if (byUser) {
            // Only user-driven changes are recorded, so programmatic moves from onVolumeChanged do
            // not replace the fallback ratio.
            savedVolumeRatio = (float) rotateViewBase.getProgress() / 100;
        }
    }

    @Override
    public void onAmplifierProgress(final int progress) {
        final RotateViewBase rotateViewBase = rotateAmplifier;
        // There is no user check here, so every progress report applies a volume and triggers
        // feedback; e.g. 60 gives 0.6.
        float value = (float) progress / 100;
        FeedbackHelper.getInstance().perform();
        // Holds back only at 100 when the volume is already exactly 1.0 and the first-click flag
        // is set.
        if (progress == 100 && EffectManager.getInstance().getVolume() == 1.0f &&
                EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
            // Keep the previous value until the maximum is confirmed in the dialog
            value = savedVolumeRatio;

            // The tag check keeps one dialog per hold-back instead of one per progress report.
            if (!BottomMaxVolumeDialog.hasFragmentWithTag(activity.getSupportFragmentManager(), "DialogMaxVolume")) {
                BottomMaxVolumeDialog dialog = BottomMaxVolumeDialog.newInstance();
                dialog.setListener(reject -> onRotateDialogAction(rotateViewBase, reject));
                dialog.show(activity.getSupportFragmentManager(), "DialogMaxVolume");
            }
        }
        // Source 6 keeps onVolumeChanged from moving the knob while it is being turned.
        PlayerManager.getInstance().setVolume(value, 6, true);
        EffectManager.getInstance().notifyStateChanged(false, false, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        boolean newLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Only a real orientation flip triggers a rebuild.
        if (landscape != newLandscape) {
            landscape = newLandscape;
            rebuildLayout(newLandscape);
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        // Both visualizers follow the same play state and need findViews to have run.
        visualizerLeft.setPlaying(event.isPlaying());
        visualizerRight.setPlaying(event.isPlaying());
    }

    @Override
    public void onResume() {
        super.onResume();
        registerPlaybackListener(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stays registered after stop only while the volume dialog activity is showing.
        registerPlaybackListener(ActivityVolumeDialog.isDialogShowing());
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
        // Source 0 makes onVolumeChanged re-sync every control after a theme switch or rebuild.
        onVolumeChanged(VolumeEvent.create(EffectManager.getInstance().getVolume(), EffectManager.getInstance().getBoost(), 0));

        Theme theme = event.getTheme();
        rotateAmplifier.setStyleType(theme);
        boostProgress.setStyleType(theme);
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        visualizerLeft.setVisualizerEnable(event.enabled);
        visualizerRight.setVisualizerEnable(event.enabled);
    }

    @Subscribe
    public void onVolumeChanged(VolumeEvent event) {
        // Source 6 comes from knob input, so the knob is not pushed back while turning.
        if (event.getSource() != 6) {
            if (event.getSource() == 7) {
                // Volume times 100 gives the knob position, e.g. 0.75 gives 75; the cast
                // truncates.
                rotateAmplifier.setProgressAnimation((int) (event.getVolume() * 100));
            } else {
                rotateAmplifier.setProgressWithoutAnimation((int) (event.getVolume() * 100));
            }
        }
        // Sources 4, 6 and 8 leave the boost bar as is; 4 is what its own drags send.
        if (event.getSource() != 4 && event.getSource() != 6 && event.getSource() != 8) {
            if (event.getSource() == 7) {
                // Boost times the bar's max, e.g. 0.5 with max 100 gives 50.
                boostProgress.setProgressAnimation((int) (event.getBoost() * boostProgress.getMax()));
            } else {
                boostProgress.setProgressWithoutAnimation((int) (event.getBoost() * boostProgress.getMax()));
            }
        }

        // Source 7 comes from onSingleGroupSelected, so the selection is not recomputed from the
        // values it just set. The icon is selected exactly when index 0 matches.
        if (event.getSource() != 7) {
            // Matches the current boost and volume against the preset table; index 0 also selects
            // the icon.
            int index = VolumeHelper.findPresetIndex(event.getBoost(), event.getVolume(), VolumeHelper.presets);
            groupContainer.setSelectIndex(index);
            updateIconSelected(index == 0);
        }
    }

    @Override
    public void onSingleGroupSelected(int position) {
        // -1 means nothing was selected, so nothing is applied.
        if (position != -1) {
            float[] ratios = VolumeHelper.getPreset(position, VolumeHelper.presets);
            // Saves the current volume as the pre-mute volume before the preset replaces it.
            EffectManager.getInstance().setVolumeBeforeMute(EffectManager.getInstance().getVolume());
            // ratios[0] is the boost and ratios[1] the volume, both with source 7 so the controls
            // animate and the selection is kept.
            EffectManager.getInstance().setBoost(ratios[0], false, 7);
            PlayerManager.getInstance().setVolume(ratios[1], 7, true);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
            updateIconSelected(position == 0);
        }
    }

    @Override
    public void onProgressChanged(HorizontalSeekBar horizontalSeekBar, int progress, boolean fromUser) {
        if (fromUser) {
            FeedbackHelper.getInstance().perform();
            // Example: progress 80 of max 100 gives 0.8.
            float boost = (float) progress / horizontalSeekBar.getMax();
            // Holds back only when the drag reaches max, the boost is already exactly 1.0 and the
            // first-click flag is set.
            if (boost == 1.0f && EffectManager.getInstance().getBoost() == 1.0f &&
                    EqualizerPreferences.getInstance().isFirstClickMaxVolume()) {
                // Keep the last stored progress until the maximum is confirmed
                boost = (float) savedProgress / horizontalSeekBar.getMax();
                if (!BottomMaxVolumeDialog.hasFragmentWithTag(activity.getSupportFragmentManager(), "DialogMaxVolume")) {
                    BottomMaxVolumeDialog dialog = BottomMaxVolumeDialog.newInstance();
                    dialog.setListener(reject -> onBoostDialogAction(horizontalSeekBar, reject));
                    dialog.show(activity.getSupportFragmentManager(), "DialogMaxVolume");
                }
            }

            // Any boost change clears the stored pre-mute volume.
            if (EffectManager.getInstance().getVolumeBeforeMute() != 0.0f) {
                EffectManager.getInstance().setVolumeBeforeMute(0.0f);
            }
            // Source 4 leaves the boost bar where the user put it while the knob and preset
            // selection still update.
            EffectManager.getInstance().setBoost(boost, true, 4);
            EffectManager.getInstance().notifyStateChanged(false, false, false);
        }
    }

    @Override
    public void onStartTrackingTouch(HorizontalSeekBar horizontalSeekBar) {
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        // The parent LibraryFragment intercepts touch during the drag; a null parent fails the
        // instanceof, so nothing happens.
        if (parentFragment instanceof LibraryFragment) {
            ((LibraryFragment) parentFragment).setInterceptTouch(true);
        }
    }

    @Override
    public void onStopTrackingTouch(HorizontalSeekBar horizontalSeekBar) {
        // Recorded at the end of a drag, so it becomes the fallback for the next drag's held-back
        // maximum.
        savedProgress = horizontalSeekBar.getProgress();
        BaseFragment parentFragment = (BaseFragment) getParentFragment();
        if (parentFragment instanceof LibraryFragment) {
            ((LibraryFragment) parentFragment).setInterceptTouch(false);
        }
    }
}
