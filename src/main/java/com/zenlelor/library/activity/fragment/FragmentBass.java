/*
 * Shows the bass and virtualizer dials, a list of equalizer band sliders and a header naming the
 * current effect, and keeps them in step with PlayerManager through @Subscribe handlers registered
 * in onStart. updateLayout inflates a portrait or landscape child into rootLayout and rebinds
 * every view field. It then calls each handler with an event built from current player state, so
 * the fresh views start out correct; onConfigurationChanged repeats this when orientation flips.
 * Band drags arrive in onSeekBarProgressChanged, which writes the level into the current effect
 * and settings, copies it into the first user effect with a delayed save, and renames the effect
 * to a matching preset or to the user-defined entry. Tapping the header opens either the save
 * dialog or a dropdown of effects sized to its longest name.
 */
package com.zenlelor.library.activity.fragment;

import adapter.EqualizerBandAdapter;

import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;

import common.eventing.annotation.Subscribe;

import com.zenlelor.library.activity.ActivityVolumeDialog;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.base.BaseFragment;
import com.zenlelor.library.dialog.DialogEditSave;
import com.zenlelor.library.view.CircularSeekBar;
import com.zenlelor.library.view.CustomEnabledLinearLayout;
import com.zenlelor.library.view.SeekBarEffect;
import com.zenlelor.library.view.recycler.SmoothLinearLayoutManager;

import schedule.TaskScheduler;
import common.Container;

import device.DeviceUtils;

import app.util.DrawableUtils;

import event.BassEvent;
import event.EffectEvent;
import event.EqualizerStateEvent;
import event.EqualizerTypeEvent;
import common.media.player.event.PlayStateEvent;
import event.VirtualizerEvent;
import events.VisualizerStateEvent;

import filter.ViewFilter;

import flags.UpdateFlags;

import java.util.ArrayList;
import java.util.Arrays;

import listadapter.EffectListAdapter;

import listener.EnableTipsListener;

import manager.EffectRepository;
import manager.PlayerManager;
import manager.PlayerPrefs;

import model.EqualizerEffect;

import numbers.NumberUtils;

import popup.EffectPopup;
import popup.PopupDismissListener;

import recycler.BaseRecyclerAdapter;

import runnable.PostRunnable;

import equalizer.EqualizerSettings;

import prefs.AppPrefs;

import spacing.SpacingConfig;

import task.DelayedRunnable;

import app.theme.Theme;
import app.theme.ThemeApplier;
import app.util.ViewEnabledWalker;

import utils.AppContext;
import screen.DpUtils;
import util.LogUtil;

import visualizer.AudioDataDispatcher;
import visualizer.AudioDataListener;

import widget.CircleSeekBarListener;
import widget.EqualizerPopupWindow;
import widget.SeekBarEffectListener;

public class FragmentBass extends BaseFragment implements CircleSeekBarListener, AudioDataListener, View.OnClickListener, SeekBarEffectListener, EnableTipsListener {

    public CircularSeekBar bassSeekBar;
    public CircularSeekBar virtualSeekBar;
    public TextView bassText;
    public TextView virtualText;
    public TextView bassPercent;
    public TextView virtualPercent;

    public ImageView effectIcon;
    public TextView effectName;
    public RecyclerView recyclerView;
    public SmoothLinearLayoutManager layoutManager;
    public EqualizerBandAdapter effectAdapter;

    public View equalizerView;
    public FrameLayout rootLayout;
    public View effectBackground;
    public View bannerPlaceHolder;
    /**
     * Orientation the current child layout was inflated for; onConfigurationChanged compares
     * against it so the layout is rebuilt only when orientation actually changes.
     */
    public boolean isLandscape;
    public int extraState;
    /**
     * Id of the effect seen by the last onEqualizerEffectChanged call, used by its updateIfChanged
     * branch to skip header refreshes when the id is unchanged; it starts at -1.
     */
    public int lastEffectId = -1;

    @Override
    public final void onStart() {
        super.onStart();
        PlayerManager.getInstance().registerAudioDataListener(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (ActivityVolumeDialog.isDialogShowing()) {
            PlayerManager.getInstance().registerAudioDataListener(this);
            return;
        }
        PlayerManager.getInstance();
        AudioDataDispatcher.listeners.remove(this);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_bass_root;
    }

    @Override
    public final void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        // rootLayout must be assigned before updateLayout, which does nothing while it is null.
        rootLayout = view.findViewById(R.id.bass_root);
        this.isLandscape = DpUtils.isLandscape(activity);
        updateLayout(isLandscape);
    }

    /**
     * Replaces all children of rootLayout with a newly inflated layout and reassigns every view
     * field, so views held from the previous orientation are no longer on screen after this
     * returns.
     */
    public final void updateLayout(boolean isLandscape) {
        if (rootLayout != null) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            View view = inflater.inflate(isLandscape ? R.layout.fragment_bass_landscape : R.layout.fragment_bass_portrait, null);
            rootLayout.removeAllViews();
            rootLayout.addView(view);

            equalizerView = view.findViewById(R.id.equalizer_view);
            bassSeekBar = view.findViewById(R.id.equalizer_bass_rotate);
            bassSeekBar.setOnCircleSeekBarChangeListener(this);

            virtualSeekBar = view.findViewById(R.id.equalizer_virtual_rotate);
            virtualSeekBar.setOnCircleSeekBarChangeListener(this);

            bassText = view.findViewById(R.id.equalizer_bass_text);
            virtualText = view.findViewById(R.id.equalizer_virtual_text);

            bassPercent = view.findViewById(R.id.equalizer_bass_percent);
            virtualPercent = view.findViewById(R.id.equalizer_virtual_percent);

            effectBackground = rootView.findViewById(R.id.equalizer_effect_bg);
            // On tablets the effect header is widened to 212dp in landscape or 180dp in portrait,
            // and in portrait the dial labels are set to 14sp; the cast requires the header's
            // parent to be a LinearLayout.
            if (DeviceUtils.isTablet(activity)) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) effectBackground.getLayoutParams();
                layoutParams.width = DpUtils.dp2px(activity, isLandscape ? 212.0F : 180.0F);
                effectBackground.setLayoutParams(layoutParams);
                if (!isLandscape) {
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
            // The adapter gets this fragment as its EnableTipsListener-style callback and as
            // seekBarListener, so band drags land in onSeekBarProgressChanged; the layout manager
            // is given the same SpacingConfig object, so changes made through the adapter are seen
            // by both.
            effectAdapter = new EqualizerBandAdapter(activity, inflater, this);
            effectAdapter.seekBarListener = this;
            layoutManager = new SmoothLinearLayoutManager();
            layoutManager.spacing = effectAdapter.spacing;
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(effectAdapter);
            bannerPlaceHolder = view.findViewById(R.id.banner_place_holder);

            // Each handler is called directly with a freshly built event so the new views show the
            // current equalizer state, dial strengths, visualizer state, play state, band count
            // and effect; this must follow the view lookups because every handler dereferences
            // those fields.
            onEqualizerStateChanged(new EqualizerStateEvent());
            BassEvent bassEvent = new BassEvent();
            bassEvent.value = PlayerManager.getInstance().getBassStrength();
            onBassChanged(bassEvent);
            VirtualizerEvent virtualizerEvent = new VirtualizerEvent();
            virtualizerEvent.value = PlayerManager.getInstance().getVirtualizerStrength();
            onVirtualizerChanged(virtualizerEvent);
            onVisualizerStateChanged(VisualizerStateEvent.create(PlayerManager.getInstance().getVisualizerState()));
            boolean playing = PlayerPrefs.isPlaying();
            onPlayStateChanged(new PlayStateEvent(playing));
            int equalizerMode = EqualizerSettings.getInstance().mode;
            onEqualizerTypeChanged(new EqualizerTypeEvent());
            onEqualizerEffectChanged(EffectEvent.create(PlayerManager.getInstance().effectStore.currentEffect, true, true, false));

            /* equalizer_effect_bg */
            CustomEnabledLinearLayout parent = view.findViewById(R.id.equalizer_effect_bg);
            // The header and both dials are given this fragment as their EnableTipsListener.
            parent.setShowEnableTips(this);

            /* equalizer_bass_rotate */
            bassSeekBar.setIsShowEnableTips(true);
            bassSeekBar.setShowEnableTips(this);

            /* equalizer_virtual_rotate */
            virtualSeekBar.setIsShowEnableTips(true);
            virtualSeekBar.setShowEnableTips(this);
        }
    }

    /**
     * Worked example: progress 75 on a bar whose max is 100 gives percent 0.75 and level (1.5 - 1)
     * * 1500 = 750; progress 0 gives -1500 and full progress gives 1500. The float cast keeps the
     * division from truncating to 0 or 1.
     */
    public final void onSeekBarProgressChanged(SeekBarEffect bar, int progress, boolean fromUser) {
        float percent = (float) progress / bar.getMaxProgress();
        PlayerManager manager = PlayerManager.getInstance();
        int effectIndex = bar.getMarkIndex();
        // maps the progress to a band level between -1500 and 1500
        int level = (int) ((percent * 2.0F - 1.0F) * 1500.0F);
        boolean logEnabled = LogUtil.debug;
        EffectRepository repository = manager.effectStore;
        ArrayList userEffects = (ArrayList) repository.userEffects;
        EqualizerEffect current = repository.currentEffect;
        // The level is stored at the bar's mark index both in the repository's current effect and
        // in EqualizerSettings.
        current.setLevel(effectIndex, level);
        EqualizerSettings.getInstance().setBandLevel(effectIndex, level);
        // When any user effect exists, the first one is overwritten with all current levels, not
        // just the changed band, and a save task keyed "EqualizerSaver" is scheduled 1000 ms
        // later.
        if (!userEffects.isEmpty()) {
            EqualizerEffect userEffect = (EqualizerEffect) userEffects.get(0);
            int[] levels = current.levels;
            for (int index = 0; index < levels.length; index++) {
                userEffect.setLevel(index, levels[index]);
            }
            TaskScheduler.postDelayed("EqualizerSaver", new DelayedRunnable(userEffect, 28), 1000L);
        }
        // Only user drags rename the effect. If findPreset returns a preset, the current effect
        // copies its id, name, icon, order, band type and flags. Otherwise, unless the id is
        // already 1, it becomes the user-defined effect with id 1. Both branches apply the effect,
        // dispatch update flag 32 and refresh the header.
        if (fromUser) {
            EqualizerEffect currentEffect = PlayerManager.getInstance().effectStore.currentEffect;
            EqualizerEffect preset = PlayerManager.getInstance().effectStore.findPreset(currentEffect);
            if (preset != null) {
                currentEffect.id = preset.id;
                currentEffect.name = preset.name;
                currentEffect.iconType = preset.iconType;
                currentEffect.sortOrder = preset.sortOrder;
                currentEffect.bandType = preset.bandType;
                currentEffect.flags = preset.flags;
                PlayerManager.getInstance().applyEffect();
                PlayerManager updateManager = PlayerManager.getInstance();
                UpdateFlags updateFlags = new UpdateFlags();
                updateFlags.add(32);
                updateManager.dispatchUpdate(updateFlags);
                onEqualizerEffectChanged(EffectEvent.create(currentEffect, false, false, true));
            } else if (currentEffect.id != 1) {
                currentEffect.id = 1;
                currentEffect.name = AppContext.getInstance().getContext()
                        .getString(R.string.zenlelor_effect_user_defined);
                int bandType = currentEffect.bandType;
                // Stores id 1 under the ten-band key when bandType is 1, and under the general
                // last-effect key for any other band type.
                AppPrefs.getInstance().putInt(1, 1 == bandType ? "preference_last_ten_effect_id" : "preference_last_effect_id");
                PlayerManager.getInstance().applyEffect();
                PlayerManager updateManager = PlayerManager.getInstance();
                UpdateFlags updateFlags = new UpdateFlags();
                updateFlags.add(32);
                updateManager.dispatchUpdate(updateFlags);
                onEqualizerEffectChanged(EffectEvent.create(currentEffect, true, false, false));
            }
        }
        // The bar's own value label, when present, is refreshed on every change, whether or not
        // the user made it.
        TextView valueText = bar.valueText;
        if (valueText != null) {
            valueText.setText(bar.getNumberText());
        }
    }

    /**
     * A dial moved: a user drag sets the bass or virtualizer strength (progress / max, 0..1); the
     * dial's percent label follows every change.
     */
    public final void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
        float ratio = (float) progress / seekBar.getMax();
        if (seekBar.getId() == R.id.equalizer_bass_rotate) {
            if (fromUser) {
                PlayerManager.getInstance().setBassStrength(ratio, true);
            }
            bassPercent.setText(progress + "%");
        } else if (seekBar.getId() == R.id.equalizer_virtual_rotate) {
            if (fromUser) {
                PlayerManager.getInstance().setVirtualizerStrength(ratio, true);
            }
            virtualPercent.setText(progress + "%");
        }
    }

    /**
     * Shows a toast, and shakes the selectBox of the parent fragment when that parent is a
     * FragmentLibrary; under any other parent only the toast appears.
     */
    public final void showOpenTips() {
        DpUtils.showToast(activity, R.string.equalizer_open_tips);
        Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake);
        Fragment fragment = getParentFragment();
        if (fragment instanceof FragmentLibrary) {
            ((FragmentLibrary) fragment).selectBox.startAnimation(shakeAnimation);
        }
    }

    @Subscribe
    public void onBassChanged(BassEvent event) {
        // Updates are skipped while the user is dragging the dial so incoming events don't fight
        // the touch; event.value is scaled by the dial max, e.g. 0.5 with a max of 100 sets
        // progress 50.
        if (!bassSeekBar.tracking) {
            bassSeekBar.setProgress((int) (event.value * bassSeekBar.getMax()));
        }
    }

    @Override
    public final void onAudioDataUpdated() {
        // Both dials receive the data array from the shared AudioDataDispatcher frame.
        Container data = AudioDataDispatcher.data;
        bassSeekBar.setVisualizerData(data.getValues());
        virtualSeekBar.setVisualizerData(data.getValues());
    }

    @Override
    public final void applyTheme(Theme colorTheme) {
        // Only the virtualizer dial is recolored here; both dial values are then re-sent so they
        // redraw, and all band rows are refreshed.
        super.applyTheme(colorTheme);
        if (virtualSeekBar != null) {
            virtualSeekBar.setProgressColor(colorTheme.accentColor());
        }
        BassEvent bassEvent = new BassEvent();
        bassEvent.value = PlayerManager.getInstance().getBassStrength();
        onBassChanged(bassEvent);
        VirtualizerEvent virtualizerEvent = new VirtualizerEvent();
        virtualizerEvent.value = PlayerManager.getInstance().getVirtualizerStrength();
        onVirtualizerChanged(virtualizerEvent);
        BaseRecyclerAdapter adapter = effectAdapter;
        if (adapter != null) {
            adapter.refreshAll();
        }
    }

    @Override
    public final void onClick(View v) {
        int viewId = v.getId();
        // Only the header icon, arrow and name are handled, and only when DpUtils.isClickAllowed
        // permits. isSelected is read from the tapped view; in this file only the icon is marked
        // selected, in onEqualizerEffectChanged when the effect id is 1.
        if ((viewId == R.id.equalizer_effect_icon || viewId == R.id.equalizer_effect_arrow || viewId == R.id.equalizer_effect_name) && DpUtils.isClickAllowed()) {
            if (v.isSelected()) {
                // Opens the save dialog with target 0 and the current effect as its parcelable
                // argument.
                DialogEditSave dialogEffect = new DialogEditSave();
                Bundle bundle = new Bundle();
                bundle.putInt("target", 0);
                bundle.putParcelable("effect", PlayerManager.getInstance().effectStore.currentEffect);
                dialogEffect.setArguments(bundle);
                dialogEffect.showSafely(activity.getSupportFragmentManager(), null);
            } else if (effectBackground != null) {
                BaseActivity appCompatActivity = activity;
                if (appCompatActivity instanceof EqualizerActivity) {
                    EffectPopup equalizerPopupUtil = new EffectPopup(appCompatActivity);
                    EqualizerActivity equalizerAct = (EqualizerActivity) activity;
                    // The popup is stored on the activity so onConfigurationChanged can dismiss it
                    // and onEqualizerEffectChanged can refresh its list.
                    equalizerAct.effectPopup = equalizerPopupUtil;
                    int selectIndex = equalizerAct.popupSelectIndex;
                    View anchor = effectBackground;
                    ArrayList effect = equalizerPopupUtil.getEffects();
                    if (effect != null) {
                        int height = DpUtils.getScreenHeight(appCompatActivity, false);
                        View view2 = appCompatActivity.getLayoutInflater().inflate(R.layout.layout_effect_popup_list, null);
                        ListView listView = view2.findViewById(R.id.popup_content);
                        // setVerticalScrollbarThumbDrawable exists only from API 29, so older
                        // devices keep the default scrollbar thumb.
                        if (Build.VERSION.SDK_INT >= 29) {
                            listView.setVerticalScrollbarThumbDrawable(equalizerPopupUtil.scrollbarThumb);
                        }

                        equalizerPopupUtil.listAdapter = new EffectListAdapter(equalizerPopupUtil, effect);
                        listView.setAdapter(equalizerPopupUtil.listAdapter);

                        // Width comes from the widest effect name measured at 14sp plus 68dp of
                        // room, then goes to NumberUtils.clamp with the anchor width and 66% of
                        // the screen height as the other two arguments; on a 2000px-tall screen
                        // that second value is 1320px.
                        float percent = 0.66f;
                        int maxHeight = (int) (height * percent);
                        // Flag 1 is Paint.ANTI_ALIAS_FLAG, used here only for measuring text.
                        Paint paint = new Paint(1);
                        paint.setTextSize(DpUtils.sp2px(appCompatActivity, 14.0F));
                        float maxWidth = 0.0f;
                        for (Object item : effect) {
                            maxWidth = Math.max(maxWidth, paint.measureText(((EqualizerEffect) item).getName(appCompatActivity)));
                        }
                        int finalWidth = (int) (maxWidth + DpUtils.dp2px(appCompatActivity, 68.0F));
                        int resultWidth = NumberUtils.clamp(finalWidth, anchor.getWidth(), maxHeight);

                        EqualizerPopupWindow equalizerPopupWindow = new EqualizerPopupWindow(appCompatActivity);
                        equalizerPopupWindow.selectedIndex = selectIndex;
                        equalizerPopupUtil.popupWindow = equalizerPopupWindow;
                        equalizerPopupWindow.setContentView(view2);
                        equalizerPopupUtil.popupWindow.setWidth(resultWidth);
                        equalizerPopupUtil.popupWindow.setFocusable(false);

                        int currentThemeColor = ThemeApplier.getInstance().getTheme().itemBackgroundColor();
                        equalizerPopupUtil.popupWindow.setBackgroundDrawable(DrawableUtils.createRoundBackground(appCompatActivity, currentThemeColor));
                        equalizerPopupUtil.popupWindow.setAnimationStyle(R.style.popup_window_anim_style);
                        equalizerPopupUtil.popupWindow.setTouchable(true);
                        equalizerPopupUtil.popupWindow.setOutsideTouchable(false);
                        equalizerPopupUtil.popupWindow.setOnDismissListener(new PopupDismissListener(equalizerPopupUtil, anchor));
                        // The popup is shown only while the activity isn't destroyed; gravity
                        // 8388613 is Gravity.END, aligning the dropdown to the anchor's end edge.
                        if (!appCompatActivity.destroyed) {
                            equalizerPopupUtil.popupWindow.showAsDropDown(anchor, 0, 0, 8388613);
                            equalizerPopupUtil.updateAnchor(anchor, true);
                            listView.post(new PostRunnable(23, equalizerPopupUtil, listView));
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any open effect popup is dismissed on every configuration change, even when orientation
        // stays the same.
        if (activity instanceof EqualizerActivity) {
            EffectPopup equalizerPopupUtil = ((EqualizerActivity) activity).effectPopup;
            if (equalizerPopupUtil != null && equalizerPopupUtil.isShowing()) {
                if (((EqualizerActivity) activity).effectPopup.popupWindow != null) {
                    ((EqualizerActivity) activity).effectPopup.popupWindow.dismiss();
                }
            }
        }
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        boolean isLandscape = newConfig.orientation == 2;
        if (this.isLandscape != isLandscape) {
            this.isLandscape = isLandscape;
            // After rebuilding, the theme is applied again so the new views pick up the current
            // colors.
            updateLayout(isLandscape);
            applyTheme(ThemeApplier.getInstance().getTheme());
        }
    }

    @Subscribe
    public void onEqualizerEffectChanged(EffectEvent event) {
        EqualizerEffect effect = event.effect;
        int effectId = effect.id;
        if (event.updateInfo) {
            effectName.setText(effect.getName(activity));
            EqualizerEffect currentEffect = event.effect;
            if (currentEffect.id == 1) {
                effectIcon.setImageResource(R.drawable.vector_save);
                effectIcon.setSelected(true);
            } else {
                effectIcon.setImageResource(currentEffect.getIconRes());
                effectIcon.setSelected(false);
            }
        } else if (event.updateIfChanged) {
            if (lastEffectId != effectId) {
                effectName.setText(effect.getName(activity));
                EqualizerEffect currentEffect = event.effect;
                if (currentEffect.id == 1) {
                    effectIcon.setImageResource(R.drawable.vector_save);
                    effectIcon.setSelected(true);
                } else {
                    effectIcon.setImageResource(currentEffect.getIconRes());
                    effectIcon.setSelected(false);
                }
            }
        }
        lastEffectId = effectId;
        // updateList marks every band row dirty and notifies a range of bandCount rows, then, if
        // the effect popup is showing and has a list adapter, swaps in the current effect list.
        if (event.updateList) {
            if (effectAdapter != null) {
                Arrays.fill(effectAdapter.dirtyFlags, true);
                int bandCount = effectAdapter.bandCount;
                effectAdapter.observer.notifyRangeChanged(bandCount);
            }
            if (activity instanceof EqualizerActivity && ((EqualizerActivity) activity).effectPopup != null && ((EqualizerActivity) activity).effectPopup.isShowing() && ((EqualizerActivity) activity).effectPopup.getEffects() != null) {
                EffectPopup equalizerPopupUtil = ((EqualizerActivity) activity).effectPopup;
                if (equalizerPopupUtil.listAdapter != null) {
                    ArrayList effects = equalizerPopupUtil.getEffects();
                    EffectListAdapter popupAdapter = equalizerPopupUtil.listAdapter;
                    popupAdapter.items = effects;
                    popupAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Subscribe
    public void onEqualizerStateChanged(EqualizerStateEvent event) {
        // equalizerView is enabled or disabled with the equalizer. When the preference
        // "preference_eq_switch_control" is true, the dials and their labels stay enabled whatever
        // the equalizer state.
        boolean eqEnable = PlayerManager.getInstance().isEqualizerEnabled();
        ViewEnabledWalker.setEnabled(equalizerView, eqEnable, new ViewFilter(26));
        if (!AppPrefs.getInstance().getBoolean("preference_eq_switch_control", false)) {
            bassSeekBar.setEnabled(eqEnable);
            virtualSeekBar.setEnabled(eqEnable);
            bassText.setEnabled(eqEnable);
            virtualText.setEnabled(eqEnable);
            bassPercent.setEnabled(eqEnable);
            virtualPercent.setEnabled(eqEnable);
        } else {
            bassSeekBar.setEnabled(true);
            virtualSeekBar.setEnabled(true);
            bassText.setEnabled(true);
            virtualText.setEnabled(true);
            bassPercent.setEnabled(true);
            virtualPercent.setEnabled(true);
        }
        BaseRecyclerAdapter adapter = effectAdapter;
        if (adapter != null) {
            adapter.refreshAll();
        }
    }

    @Subscribe
    public void onEqualizerTypeChanged(EqualizerTypeEvent event) {
        // Takes the band count from the current band configuration and resets all five shared
        // spacing values together before refreshing rows. It then jumps to the last item and posts
        // a follow-up runnable to the RecyclerView's message queue.
        if (effectAdapter != null) {
            int bandCount = EqualizerSettings.getInstance().bandConfig.getBandCount();
            EqualizerBandAdapter adapter = effectAdapter;
            adapter.bandCount = bandCount;
            SpacingConfig spac = adapter.spacing;
            spac.itemWidth = -1;
            spac.itemScale = -1.0F;
            spac.itemHeight = -1;
            spac.startPadding = -1;
            spac.endPadding = -1;
            adapter.refreshAll();
            layoutManager.scrollToPositionWithOffset(layoutManager.getItemCount() - 1, 0);
            recyclerView.post(new PostRunnable(7, layoutManager, recyclerView));
        }
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        // Both dials receive the same playing flag.
        bassSeekBar.setPlaying(event.isPlaying());
        virtualSeekBar.setPlaying(event.isPlaying());
    }

    @Subscribe
    public void onVirtualizerChanged(VirtualizerEvent event) {
        // As with the bass dial, updates are skipped while the user is dragging.
        if (!virtualSeekBar.tracking) {
            virtualSeekBar.setProgress((int) (event.value * virtualSeekBar.getMax()));
        }
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        // The visualizer is shown or hidden on both dials together.
        bassSeekBar.setShowVisualizer(event.visible);
        virtualSeekBar.setShowVisualizer(event.visible);
    }

}
