/*
 * Shows bass and virtualizer dials and a scrolling list of equalizer band sliders, and writes user
 * changes into the shared effect manager. A root container holds a portrait or landscape layout
 * that is inflated again when the orientation changes. Each inflation rebinds all views and
 * replays the current state through the same subscriber methods the event bus calls, so the dials,
 * list and effect label match the manager. While a dial or slider is dragged, a LibraryFragment
 * parent is told to intercept touches. Audio data listening starts on resume and stops on stop,
 * unless the volume dialog is showing.
 */
package equalizer.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import adapter.EqualizerBandAdapter;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseFragment;

import com.zenlelor.library.activity.ActivityVolumeDialog;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.view.CircularSeekBar;
import com.zenlelor.library.view.CustomEnabledLinearLayout;
import com.zenlelor.library.view.SeekBarEffect;
import com.zenlelor.library.view.recycler.SmoothLinearLayoutManager;

import app.dialog.EffectPopupMenu;
import app.dialog.SaveEffectDialog;

import app.audio.EffectManager;
import prefs.AppPrefs;
import manager.PlayerManager;
import manager.PlayerPrefs;

import equalizer.EqualizerSettings;
import visualizer.AudioDataDispatcher;
import visualizer.AudioDataListener;

import event.BassEvent;
import event.EffectEvent;
import event.EqualizerStateEvent;
import event.EqualizerTypeEvent;
import common.media.player.event.PlayStateEvent;
import event.VirtualizerEvent;
import events.VisualizerStateEvent;

import common.eventing.annotation.Subscribe;

import feedback.FeedbackHelper;

import app.equalizer.ui.AppIntents;

import listener.EnableTipsListener;
import event.ThemeChangedEvent;

import app.theme.Theme;
import app.theme.ThemeApplier;

import screen.DpUtils;
import app.util.ConfigUtils;
import app.util.DensityUtil;
import com.lb.library.ToastUtils;
import app.util.ViewEnabledWalker;

import widget.CircleSeekBarListener;
import widget.SeekBarEffectListener;

public class BassFragment extends BaseFragment implements CircleSeekBarListener,
        AudioDataListener, View.OnClickListener, SeekBarEffectListener,
        EnableTipsListener {
    /**
     * Root frame from the base layout; each orientation layout is swapped in here, replacing any
     * previous one.
     */
    private FrameLayout container;
    private View equalizerView;
    private CircularSeekBar bassSeekBar;
    private CircularSeekBar virtualSeekBar;
    private TextView bassText;
    private TextView virtualText;
    private TextView bassPercent;
    private TextView virtualPercent;
    private View effectBg;
    private ImageView effectIcon;
    private TextView effectName;
    private RecyclerView recyclerView;
    private SmoothLinearLayoutManager layoutManager;
    private EqualizerBandAdapter adapter;
    /**
     * Orientation of the layout currently inflated, compared on configuration changes so an
     * unchanged orientation is not inflated again.
     */
    private boolean landscape;
    /**
     * Last coarse level that triggered feedback, shared by all band sliders.
     */
    private int lastLevel;
    /**
     * Effect popup opened most recently from the effect area, kept so it can be repositioned,
     * refreshed or dismissed later.
     */
    private EffectPopupMenu tipsPopup;
    private View bannerPlaceHolder;

    /**
     * Needs initView to have set the container first. After binding, the current theme is replayed
     * so the fresh views get their colours and the banner height.
     */
    private void inflateLayout(boolean landscape) {
        if (container != null) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            View layout = inflater.inflate(layoutFor(landscape), null);
            container.removeAllViews();
            container.addView(layout);
            bindViews(layout, inflater, landscape);
            onThemeChange(new ThemeChangedEvent(ThemeApplier.getInstance().getTheme()));
        }
    }

    /**
     * Order matters: the adapter and layout manager must exist before the replayed state handlers
     * run, because several of them refresh the adapter. Each handler is fed the manager's current
     * value instead of waiting for an event.
     */
    private void bindViews(View view, LayoutInflater inflater, boolean landscape) {
        equalizerView = view.findViewById(R.id.equalizer_view);
        bannerPlaceHolder = view.findViewById(R.id.banner_place_holder);
        bassSeekBar = view.findViewById(R.id.equalizer_bass_rotate);
        bassSeekBar.setOnCircleSeekBarChangeListener(this);
        virtualSeekBar = view.findViewById(R.id.equalizer_virtual_rotate);
        virtualSeekBar.setOnCircleSeekBarChangeListener(this);
        bassText = view.findViewById(R.id.equalizer_bass_text);
        virtualText = view.findViewById(R.id.equalizer_virtual_text);
        bassPercent = view.findViewById(R.id.equalizer_bass_percent);
        virtualPercent = view.findViewById(R.id.equalizer_virtual_percent);
        // Looked up from the fragment's root view, which holds the new layout. On compact screens
        // its width is fixed at 212 dp in landscape or 180 dp in portrait, and portrait dial
        // labels shrink to 14 sp.
        effectBg = rootView.findViewById(R.id.equalizer_effect_bg);
        if (AppIntents.isCompactScreen(activity)) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) effectBg.getLayoutParams();
            layoutParams.width = DensityUtil.dp2px(activity, landscape ? 212.0F : 180.0F);
            effectBg.setLayoutParams(layoutParams);
            if (!landscape) {
                bassText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
                virtualText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
            }
        }
        effectIcon = view.findViewById(R.id.equalizer_effect_icon);
        effectIcon.setOnClickListener(this);
        effectName = view.findViewById(R.id.equalizer_effect_name);
        effectName.setOnClickListener(this);
        view.findViewById(R.id.equalizer_effect_arrow).setOnClickListener(this);
        recyclerView = view.findViewById(R.id.equalizer_recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new SmoothLinearLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        adapter = new EqualizerBandAdapter(activity, inflater, this);
        // The adapter reports slider changes back to this fragment, and the layout manager takes
        // the adapter's item spacing.
        adapter.seekBarListener = this;
        layoutManager.spacing = adapter.spacing;
        recyclerView.setAdapter(adapter);
        onEqualizerStateChanged(new EqualizerStateEvent());
        onBassChanged(BassEvent.create(EffectManager.getInstance().getBassStrength()));
        onVirtualizerChanged(VirtualizerEvent.create(EffectManager.getInstance().getVirtualStrength()));
        onVisualizerStateChanged(VisualizerStateEvent.create(PlayerManager.getInstance().isVisualizerEnabled()));
        onPlayStateChanged(new PlayStateEvent(PlayerPrefs.isPlaying()));
        onEqualizerTypeChanged(new EqualizerTypeEvent());
        onEqualizerEffectChanged(EffectEvent.create(EffectManager.getInstance().getCurrentEffect(), true, false, true));
        ((CustomEnabledLinearLayout) view.findViewById(R.id.equalizer_effect_bg)).setShowEnableTips(this);
        setupTips();
    }

    private int layoutFor(boolean landscape) {
        return landscape ? R.layout.fragment_bass_landscape : R.layout.fragment_bass_portrait;
    }

    private void setupTips() {
        bassSeekBar.setIsShowEnableTips(true);
        bassSeekBar.setShowEnableTips(this);
        virtualSeekBar.setIsShowEnableTips(true);
        virtualSeekBar.setShowEnableTips(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bass_root;
    }

    @Override
    public void initView(View view, LayoutInflater layoutInflater, Bundle bundle) {
        // Records the starting orientation so that onConfigurationChanged inflates again only on a
        // real change.
        container = view.findViewById(R.id.bass_root);
        landscape = ConfigUtils.isLandscape(activity);
        inflateLayout(landscape);
    }

    /**
     * The index is not read, and nothing happens unless the effect popup is currently showing.
     */
    public void showEffectTips(final int index, final int bannerHeight) {
        if (tipsPopup != null && tipsPopup.isShowing()) {
            // Reposition the open popup once the new layout has settled
            effectBg.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BassFragment.this.tipsPopup.updatePopupLayout(bannerHeight, BassFragment.this.effectBg);
                }
            }, 200);
        }
    }

    /**
     * The index is not read. Hiding uses GONE, so the placeholder takes no space, and a change of
     * visibility asks the equalizer view to relayout. The height is rewritten only when it differs
     * from the current one.
     */
    public void setBannerHeight(int index, int height) {
        if (bannerPlaceHolder != null) {
            int visibility = bannerPlaceHolder.getVisibility();
            // The placeholder keeps the banner's room while a banner of known height is shown
            bannerPlaceHolder.setVisibility(height > 0 ? 0 : 8);
            if (visibility != bannerPlaceHolder.getVisibility()) {
                equalizerView.requestLayout();
            }
            if (height > 0 && bannerPlaceHolder.getHeight() != height) {
                ViewGroup.LayoutParams layoutParams = bannerPlaceHolder.getLayoutParams();
                layoutParams.height = height;
                bannerPlaceHolder.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Registration goes through the player manager, but removal takes this fragment straight out
     * of the dispatcher's listener list.
     */
    public void registerBus(boolean register) {
        if (register) {
            PlayerManager.getInstance().registerAudioDataListener(this);
        } else {
            AudioDataDispatcher.listeners.remove(this);
        }
    }

    @Override
    public void onEffectStopTracking(SeekBarEffect seekBarEffect) {
        // Lets the list intercept touches again and releases the parent's hold, undoing
        // onEffectStartTracking.
        recyclerView.requestDisallowInterceptTouchEvent(false);
        Fragment fragment = (BaseFragment) getParentFragment();
        if (fragment instanceof LibraryFragment) {
            ((LibraryFragment) fragment).setInterceptTouch(false);
        }
    }

    @Override
    public void onAudioDataUpdated() {
        // Both dials draw the same shared visualizer values.
        bassSeekBar.setVisualizerData(AudioDataDispatcher.data.getValues());
        virtualSeekBar.setVisualizerData(AudioDataDispatcher.data.getValues());
    }

    @Override
    public void onTrackingChanged(CircularSeekBar circularSeekBar, boolean tracking) {
        // Passes the dial's drag state to a LibraryFragment parent. Any other parent is left
        // alone.
        Fragment fragment = (BaseFragment) getParentFragment();
        if (fragment instanceof LibraryFragment) {
            ((LibraryFragment) fragment).setInterceptTouch(tracking);
        }
    }

    @Override
    public void showOpenTips() {
        // Shows a toast, then hands a shake animation to a LibraryFragment parent to play.
        ToastUtils.show(activity, R.string.equalizer_open_tips);
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LibraryFragment) {
            ((LibraryFragment) parentFragment).startSelectAnimation(animation);
        }
    }

    @Override
    public void onEffectStartTracking(SeekBarEffect seekBarEffect) {
        // Stops the list from taking over a slider drag as a scroll.
        recyclerView.requestDisallowInterceptTouchEvent(true);
        Fragment fragment = (BaseFragment) getParentFragment();
        if (fragment instanceof LibraryFragment) {
            ((LibraryFragment) fragment).setInterceptTouch(true);
        }
    }

    @Subscribe
    public void onBassChanged(BassEvent event) {
        // Skipped while the user drags the dial, so incoming values do not fight the finger. The
        // value is a 0 to 1 fraction scaled to the dial's max: 0.5 with a max of 100 sets progress
        // 50.
        if (!bassSeekBar.tracking) {
            bassSeekBar.setProgress((int) (event.getValue() * ((float) bassSeekBar.getMax())));
        }
    }

    @Override
    public void onClick(View view) {
        // Click throttling applies only to the icon. A selected icon, which
        // onEqualizerEffectChanged sets for effect id 1, opens the save dialog instead of the
        // effect list.
        int id = view.getId();
        if (id == R.id.equalizer_effect_icon) {
            if (!DpUtils.isClickAllowed()) {
                return;
            }
            if (view.isSelected()) {
                SaveEffectDialog.newInstanceForTarget(0).show(activity.getSupportFragmentManager(), (String) null);
                return;
            }
        }
        // An unselected icon opens the effect list like the name and arrow
        if (id == R.id.equalizer_effect_icon || id == R.id.equalizer_effect_arrow || id == R.id.equalizer_effect_name) {
            if (effectBg != null) {
                // A new popup replaces the stored one on each click. It is placed against the
                // effect area and offset by the activity's banner height when the host is an
                // EqualizerActivity, otherwise by 0.
                tipsPopup = new EffectPopupMenu(activity);
                BaseActivity baseActivity = activity;
                tipsPopup.showAt(effectBg, baseActivity instanceof EqualizerActivity ? ((EqualizerActivity) baseActivity).bannerHeight : 0);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Dismissed on every configuration change, since inflating the layout again would remove
        // its anchor.
        if (tipsPopup != null && tipsPopup.isShowing()) {
            tipsPopup.dismiss();
        }
        boolean isLandscape = true;
        // Orientation value 2 is landscape; any other value counts as portrait.
        if (configuration.orientation != 2) {
            isLandscape = false;
        }
        if (landscape != isLandscape) {
            landscape = isLandscape;
            inflateLayout(isLandscape);
        }
    }

    @Subscribe
    public void onEqualizerEffectChanged(EffectEvent event) {
        // updateInfo refreshes the label and icon; effect id 1 swaps in the save icon and marks it
        // selected.
        if (event.updateInfo) {
            effectName.setText(event.effect.getName(activity));
            if (event.effect.getId() == 1) {
                effectIcon.setImageResource(R.drawable.vector_save);
                effectIcon.setSelected(true);
            } else {
                effectIcon.setImageResource(event.effect.getIconRes());
                effectIcon.setSelected(false);
            }
        }
        // updateList refreshes the band values in the list and in an open popup.
        if (event.updateList) {
            if (adapter != null) {
                adapter.refreshAll();
            }
            if (tipsPopup != null && tipsPopup.isShowing()) {
                tipsPopup.refresh();
            }
        }
    }

    @Subscribe
    public void onEqualizerStateChanged(EqualizerStateEvent event) {
        // Applies the manager's enabled flag across the equalizer view tree.
        boolean enabled = EffectManager.getInstance().isEnabled();
        ViewEnabledWalker.setEnabled(equalizerView, enabled, new ViewEnabledWalker.ViewPredicate<View>() {
            @Override
            public boolean test(View view) {
                return false;
            }
        });
        // With the switch-control preference on, the dials and their labels stay enabled whatever
        // the equalizer state. Otherwise they follow it. The list is then rebound in both cases so
        // its rows pick up the state.
        if (!AppPrefs.getInstance().getBoolean("preference_eq_switch_control", false)) {
            bassSeekBar.setEnabled(enabled);
            virtualSeekBar.setEnabled(enabled);
            bassText.setEnabled(enabled);
            virtualText.setEnabled(enabled);
            bassPercent.setEnabled(enabled);
            virtualPercent.setEnabled(enabled);
        } else {
            bassSeekBar.setEnabled(true);
            virtualSeekBar.setEnabled(true);
            bassText.setEnabled(true);
            virtualText.setEnabled(true);
            bassPercent.setEnabled(true);
            virtualPercent.setEnabled(true);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEqualizerTypeChanged(EqualizerTypeEvent event) {
        // A new band configuration can change the row count, so the list is rebuilt and scrolled
        // back to the first band.
        if (adapter != null) {
            adapter.bandCount = EqualizerSettings.getInstance().bandConfig.getBandCount();
            adapter.refreshAll();
            layoutManager.scrollToPositionWithOffset(0, 0);
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent playStateEvent) {
        // Both dials are told whether playback is running.
        bassSeekBar.setPlaying(playStateEvent.isPlaying());
        virtualSeekBar.setPlaying(playStateEvent.isPlaying());
    }

    @Override
    public void onResume() {
        super.onResume();
        registerBus(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Keeps receiving audio data after stop while the volume dialog is showing; otherwise the
        // listener is removed.
        registerBus(ActivityVolumeDialog.isDialogShowing());
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        // Also called directly after each inflation. Here only the virtualizer dial takes the
        // accent colour, and the bass and virtualizer values are replayed so both dials redraw
        // with current values.
        super.onThemeChange(event);
        BaseActivity baseActivity = activity;
        if (baseActivity instanceof EqualizerActivity) {
            setBannerHeight(0, ((EqualizerActivity) baseActivity).bannerHeight);
        }
        Theme theme = event.getTheme();
        if (virtualSeekBar != null) {
            virtualSeekBar.setProgressColor(theme.accentColor());
        }
        onBassChanged(BassEvent.create(EffectManager.getInstance().getBassStrength()));
        onVirtualizerChanged(VirtualizerEvent.create(EffectManager.getInstance().getVirtualStrength()));
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onVirtualizerChanged(VirtualizerEvent event) {
        // Same rule as onBassChanged: skipped during a drag, and the fraction is scaled to the
        // dial's max.
        if (!virtualSeekBar.tracking) {
            virtualSeekBar.setProgress((int) (event.getValue() * ((float) virtualSeekBar.getMax())));
        }
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent visualizerStateEvent) {
        // Both dials switch their visualizer drawing together.
        bassSeekBar.setShowVisualizer(visualizerStateEvent.enabled);
        virtualSeekBar.setShowVisualizer(visualizerStateEvent.enabled);
    }

    @Override
    public void onSeekBarProgressChanged(SeekBarEffect seekBarEffect, int progress, boolean fromUser) {
        // Only user drags are handled; progress set from code changes nothing.
        if (fromUser) {
            // Feedback fires only when the coarse level changes
            int level = (progress * 30) / 100;
            if (lastLevel != level) {
                lastLevel = level;
                FeedbackHelper.getInstance().trigger();
            }
            // Progress maps linearly onto a gain from -1500 to 1500. A fraction of 0.75 gives (1.5
            // - 1) * 1500 = 750, and a fraction of 0 gives -1500. The row is then notified with
            // the updateNumber payload.
            float maxProgress = ((float) progress) / ((float) seekBarEffect.getMaxProgress());
            EffectManager.getInstance().setBandGain(seekBarEffect.getMarkIndex(), (int) ((maxProgress * 2.0F - 1.0F) * 1500.0F));
            adapter.notifyItemChanged(seekBarEffect.getMarkIndex(), "updateNumber");
        }
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        // The ratio is the dial's 0 to 1 fraction sent to the effect manager. Feedback fires on
        // every user step here, unlike the band sliders. The label shows the raw progress followed
        // by a percent sign, for user and code updates alike.
        float ratio = ((float) progress) / ((float) circularSeekBar.getMax());
        if (circularSeekBar.getId() == R.id.equalizer_bass_rotate) {
            if (fromUser) {
                EffectManager.getInstance().setBassStrength(ratio, true);
                FeedbackHelper.getInstance().trigger();
            }
            bassPercent.setText(progress + "%");
        } else if (circularSeekBar.getId() == R.id.equalizer_virtual_rotate) {
            if (fromUser) {
                EffectManager.getInstance().setVirtualStrength(ratio, true);
                FeedbackHelper.getInstance().trigger();
            }
            virtualPercent.setText(progress + "%");
        }
    }
}
