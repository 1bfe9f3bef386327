/*
 * Builds the host activity's side drawer menu. initView finds the menu rows, wires their clicks to
 * this fragment and sets the three switches from stored settings. For switch rows, onClick flips
 * the switch and writes its new state to the matching setting. For rows that open another screen,
 * it closes the drawer and posts the next step 300 ms later. Opening the drawer replays the
 * sidebar animation and reloads the edge light colours on a background task, then hands the list
 * back to the main thread. Theme and visualizer events keep the icons and the visualizer switch in
 * step.
 */
package equalizer.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import audio.volume.booster.sound.equalizer.R;

import manager.PlayerPrefs;

import com.zenlelor.library.activity.base.BaseFragment;

import common.eventing.annotation.Subscribe;

import com.zenlelor.library.activity.ActivityEdgeLighting;
import com.zenlelor.library.activity.ActivityPreset;
import com.zenlelor.library.activity.ActivitySettings;
import com.zenlelor.library.activity.EqualizerActivity;
import com.zenlelor.library.activity.ActivityThemeGuide;
import com.zenlelor.library.dialog.DialogWidget;
import com.zenlelor.library.entity.EdgeEntity;
import com.zenlelor.library.view.edge.EdgeLightColorPreView;
import com.prisario.appwall.AppWallSidebarAnimLayout;

import event.ThemeChangedEvent;
import app.theme.Theme;
import app.theme.ThemeApplier;

import vibration.VibratorHelper;

import executor.TaskExecutor;

import events.VisualizerStateEvent;

import app.audio.EffectManager;

import java.util.ArrayList;
import java.util.List;

import app.gift.GiftManager;

import lighting.ScreenEffectController;

import prefs.VibrationPreference;

import equalizer.EqualizerSettings;

import app.util.ConfigUtils;
import app.util.DensityUtil;
import utils.MainThreadHandler;

import app.equalizer.ui.AdFlowHelper;
import app.equalizer.ui.AppIntents;
import app.equalizer.ui.EqualizerPreferences;
import app.equalizer.ui.ThemeIcons;

public class SlidingMenuFragment extends BaseFragment implements View.OnClickListener, DrawerLayout.DrawerListener {
    private View rootView;

    private SwitchCompat vibrationSwitch;

    private SwitchCompat visualizerSwitch;

    private SwitchCompat equalizerBandsSwitch;

    private EdgeLightColorPreView edgeLightPreview;

    private AppWallSidebarAnimLayout giftWallLayout;

    private DrawerLayout drawerLayout;

    /**
     * Bottom padding is 100 dp only when AppIntents.needsExtraPadding holds and isLand is true;
     * every other case gets 50 dp, so portrait with extra padding needed still gets 50 dp. dp2px
     * converts either value to pixels for the current density.
     */
    private void updateBottomPadding(boolean isLand) {
        rootView.setPadding(0, 0, 0, AppIntents.needsExtraPadding(activity) && isLand ? DensityUtil.dp2px(activity, 100.0f) : DensityUtil.dp2px(activity, 50.0f));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sliding_menu;
    }

    @Override
    public void initView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        rootView = view.findViewById(R.id.sliding_root_view);

        // Padding is set here once from the current orientation; onConfigurationChanged applies it
        // again after each rotation.
        updateBottomPadding(ConfigUtils.isLandscape(activity));

        // 调整专辑图片为 16:9 比例
        ImageView sliding_album = (ImageView) view.findViewById(R.id.sliding_album);
        // The view's width is only known after the first layout pass, so the height is derived
        // inside a one-shot global layout listener.
        sliding_album.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, because the setLayoutParams call below
                // triggers another layout, which would otherwise run it again.
                sliding_album.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = sliding_album.getWidth();
                // Integer math truncates: a width of 1080 px gives 1080 * 9 / 16 = 607 px.
                int height = width * 9 / 16;
                // The new LinearLayout params replace any margins or weight set in the layout
                // file, and they assume the parent is a LinearLayout.
                sliding_album.setLayoutParams(new LinearLayout.LayoutParams(width, height));
            }
        });
        this.giftWallLayout = (AppWallSidebarAnimLayout) view.findViewById(R.id.sliding_gift_wall);

        // The drawer is reached only through EqualizerActivity. Under any other host, drawerLayout
        // stays null, no drawer callbacks arrive, and onDestroyView skips the removal.
        if (activity instanceof EqualizerActivity) {
            this.drawerLayout = ((EqualizerActivity) this.activity).getDrawerLayout();
            this.drawerLayout.addDrawerListener(this);
        }

        view.findViewById(R.id.sliding_vibration).setOnClickListener(this);
        view.findViewById(R.id.sliding_visualizer).setOnClickListener(this);
        view.findViewById(R.id.sliding_lighting).setOnClickListener(this);
        view.findViewById(R.id.sliding_theme).setOnClickListener(this);
        view.findViewById(R.id.sliding_preset).setOnClickListener(this);
        view.findViewById(R.id.sliding_widget).setOnClickListener(this);

        view.findViewById(R.id.sliding_hot_app).setOnClickListener(this);
        view.findViewById(R.id.sliding_rate_for_us).setOnClickListener(this);
        view.findViewById(R.id.sliding_setting).setOnClickListener(this);
        view.findViewById(R.id.sliding_quit).setOnClickListener(this);
        View bandsView = view.findViewById(R.id.sliding_equalizer_bands);
        // The bands row is shown and clickable only when PlayerPrefs.isSupported(1) holds. When
        // the row is hidden it gets no click listener, so the sliding_equalizer_bands case in
        // onClick cannot fire.
        if (PlayerPrefs.isSupported(1)) {
            bandsView.setVisibility(View.VISIBLE);
            bandsView.setOnClickListener(this);
        } else {
            bandsView.setVisibility(View.GONE);
        }

        this.vibrationSwitch = (SwitchCompat) view.findViewById(R.id.sliding_vibration_switch);
        this.vibrationSwitch.setChecked(VibrationPreference.isEnabled());

        this.visualizerSwitch = (SwitchCompat) view.findViewById(R.id.sliding_visualizer_switch);
        this.visualizerSwitch.setChecked(EffectManager.getInstance().isVisualizerEnabled());

        this.equalizerBandsSwitch = (SwitchCompat) view.findViewById(R.id.sliding_equalizer_bands_switch);
        // Checked means band mode 0. onClick writes 0 when checked and 1 otherwise, so this
        // mapping and that one must agree.
        this.equalizerBandsSwitch.setChecked(EqualizerSettings.getBandMode() == 0);

        this.edgeLightPreview = (EdgeLightColorPreView) view.findViewById(R.id.color_preView);

        // The preview is filled once at creation and refreshed each time the drawer opens.
        loadEdgePreview();
    }

    /**
     * The colour lookup runs off the main thread through TaskExecutor. Only the final
     * setPreviewColors call is posted back, because views must be touched on the main thread.
     */
    public void loadEdgePreview() {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                List<EdgeEntity> list;
                // With a preset edge chosen, each preset colour is wrapped in a new EdgeEntity
                // that carries only its colour. Otherwise the stored edge list is passed to the
                // preview as it is.
                if (EqualizerPreferences.getInstance().isUsePresetEdge()) {
                    int presetEdgePosition = EqualizerPreferences.getInstance().getPresetEdgePosition();
                    int[] colors = ScreenEffectController.getInstance().getPresetColors(presetEdgePosition);
                    // If there are no colours for that position, the preview keeps what it already
                    // shows rather than being cleared.
                    if (colors == null) {
                        return;
                    }
                    list = new ArrayList<>(colors.length);
                    for (int color : colors) {
                        EdgeEntity entity = new EdgeEntity();
                        entity.setColor(color);
                        list.add(entity);
                    }
                } else {
                    list = ScreenEffectController.getInstance().getEdgeList();
                }
                final List<EdgeEntity> finalList = list;
                MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        edgeLightPreview.setPreviewColors(finalList);
                    }
                });
            }
        });
    }

    /**
     * Only opening the drawer does work here; the slide, close and state-change callbacks are
     * required by DrawerListener and left empty.
     */
    @Override
    public void onDrawerOpened(View view) {
        giftWallLayout.playAnimation();
        loadEdgePreview();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerClosed(View view) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /**
     * Switch rows flip their switch first and then write the switch's new state, so the stored
     * value matches what is shown. Rows that open another screen set handler and runnable and
     * break out to the shared postDelayed at the end; every other case returns early.
     */
    @Override
    public void onClick(View view) {
        MainThreadHandler handler;
        Runnable runnable;
        switch (view.getId()) {
            case R.id.sliding_equalizer_bands:
                SwitchCompat switchWidget = this.equalizerBandsSwitch;
                switchWidget.setChecked(!switchWidget.isChecked());
                // Checked maps to mode 0 and unchecked to mode 1, the same mapping initView uses
                // to set the switch.
                EffectManager.getInstance().setBandMode(this.equalizerBandsSwitch.isChecked() ? 0 : 1);
                return;
            case R.id.sliding_hot_app:
                GiftManager.getInstance().showGiftWall(activity);
                return;
            case R.id.sliding_lighting:
                ((EqualizerActivity) activity).closeDrawer();
                // The drawer starts closing now, and the interstitial step and the screen opening
                // run only after the 300 ms delay at the end of this method.
                handler = MainThreadHandler.getInstance();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        // ActivityEdgeLighting.open is passed to
                        // AdFlowHelper.showFeatureInterstitial as a callback instead of being
                        // called here. The preset, theme and widget cases follow the same shape.
                        AdFlowHelper.showFeatureInterstitial(activity, new Runnable() {
                            @Override
                            public void run() {
                                ActivityEdgeLighting.open(activity);
                            }
                        });
                    }
                };
                break;
            case R.id.sliding_preset:
                ((EqualizerActivity) activity).closeDrawer();
                handler = MainThreadHandler.getInstance();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        AdFlowHelper.showFeatureInterstitial(activity, new Runnable() {
                            @Override
                            public void run() {
                                ActivityPreset.open(activity);
                            }
                        });
                    }
                };
                break;
            case R.id.sliding_quit:
                // setExiting(true) is set before the confirmation is shown, while
                // EffectManager.exit runs only from the callback given to confirmExit.
                if (activity instanceof EqualizerActivity) {
                    ((EqualizerActivity) activity).setExiting(true);
                }
                AdFlowHelper.confirmExit(activity, new Runnable() {
                    @Override
                    public void run() {
                        EffectManager.getInstance().exit();
                    }
                });
                return;
            case R.id.sliding_rate_for_us:
                AdFlowHelper.openRate(activity);
                return;
            case R.id.sliding_setting:
                ActivitySettings.startSettings(activity);
                return;
            case R.id.sliding_theme:
                ((EqualizerActivity) activity).closeDrawer();
                handler = MainThreadHandler.getInstance();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        AdFlowHelper.showFeatureInterstitial(activity, new Runnable() {
                            @Override
                            public void run() {
                                ActivityThemeGuide.startThemeGuide(activity);
                            }
                        });
                    }
                };
                break;
            case R.id.sliding_vibration:
                SwitchCompat switchWidget2 = this.vibrationSwitch;
                switchWidget2.setChecked(!switchWidget2.isChecked());
                VibrationPreference.setEnabled(this.vibrationSwitch.isChecked());
                // Both the stored preference and the VibratorHelper instance get the new state, so
                // the two agree.
                VibratorHelper.getInstance().setEnabled(this.vibrationSwitch.isChecked());
                return;
            case R.id.sliding_visualizer:
                // Turning the visualizer on needs the record permission. Without it, the switch is
                // left off and requestVisualizerAccess is called instead; turning it off skips the
                // check.
                if (!visualizerSwitch.isChecked()) {
                    if (!((EqualizerActivity) activity).hasRecordPermission()) {
                        ((EqualizerActivity) activity).requestVisualizerAccess();
                        return;
                    }
                }
                SwitchCompat switchWidget3 = visualizerSwitch;
                switchWidget3.setChecked(!switchWidget3.isChecked());
                EffectManager.getInstance().setVisualizerEnabled(visualizerSwitch.isChecked(), true);
                return;
            case R.id.sliding_widget:
                ((EqualizerActivity) activity).closeDrawer();
                handler = MainThreadHandler.getInstance();
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        AdFlowHelper.showFeatureInterstitial(activity, new Runnable() {
                            @Override
                            public void run() {
                                DialogWidget.open(activity);
                            }
                        });
                    }
                };
                break;
            default:
                return;
        }
        // Only the lighting, preset, theme and widget cases get here, and they are the only cases
        // that assign handler and runnable.
        handler.postDelayed(runnable, 300);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE.
        updateBottomPadding(configuration.orientation == 2);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // drawerLayout is null when the host was not EqualizerActivity, because the listener was
        // only added in that case.
        if (this.drawerLayout != null) {
            this.drawerLayout.removeDrawerListener(this);
        }
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
        // super.rootView names the BaseFragment field, not the rootView declared in this class,
        // which would otherwise hide it.
        ThemeApplier.getInstance().applyWithHook(super.rootView, new ThemeApplier.ThemeViewHook() {
            @Override
            public void onApply(Theme theme, Object obj, View view) {
                // The obj string passed with each view picks the icon getter, and the matched view
                // is cast to ImageView. A view whose obj matches none of the twelve strings is
                // left unchanged.
                ImageView imageView;
                int iconRes;
                if ("iconVibrate".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getVibrateIcon(theme);
                } else if ("iconVisualizer".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getVisualizerIcon(theme);
                } else if ("iconLighting".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getLightingIcon(theme);
                } else if ("iconEqualizer".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getEqualizerIcon(theme);
                } else if ("iconTheme".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getThemeIcon(theme);
                } else if ("iconNotifyStyle".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getNotifyStyleIcon(theme);
                } else if ("iconRate".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getRateIcon(theme);
                } else if ("iconSettings".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getSettingIcon(theme);
                } else if ("iconQuits".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getQuitIcon(theme);
                } else if ("iconGiftWall".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getGiftIcon(theme);
                } else if ("iconPreset".equals(obj)) {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getPresetIcon(theme);
                } else if (!"iconWidget".equals(obj)) {
                    return;
                } else {
                    imageView = (ImageView) view;
                    iconRes = ThemeIcons.getWidgetIcon(theme);
                }
                imageView.setImageResource(iconRes);
            }
        });
    }

    @Subscribe
    public void onVisualizerStateChanged(VisualizerStateEvent event) {
        // The switch mirrors event.enabled without writing any setting. setChecked does not reach
        // onClick, which listens on the row rather than on the switch.
        visualizerSwitch.setChecked(event.enabled);
    }
}
