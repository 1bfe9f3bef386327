/*
 * Builds and drives the header panel of the edge-lighting screen, which holds shape choice,
 * radius, width and speed sliders, rotation direction, run mode, a border-decoration grid with
 * category tabs, and a default-color switch. Each user change is stored, either through
 * ShapeRepository for shape data or EqualizerPreferences for speeds, direction, border and color,
 * and is then pushed to the activity's lighting preview and to EffectManager. The shape field is
 * the one working copy shared by all handlers, and applyShape is the common save-and-push step for
 * it. The tab strip and the horizontal grid follow each other in both directions. Two one-shot
 * flags, skipTabCallback and skipScrollSync, make each side ignore the echo of a change the code
 * itself caused.
 */
package d1;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.ActivityEdgeLighting;
import com.zenlelor.library.activity.edge.RunModeItemView;
import com.zenlelor.library.activity.model.edge.ShapeSelectItemView;
import com.zenlelor.library.activity.model.edge.ShapeTuneItemView;
import com.zenlelor.library.view.CustomGridLayoutManager;
import com.zenlelor.library.view.EdgeColorGroup;
import com.zenlelor.library.view.EqualizerSingleGroup2;
import com.zenlelor.library.view.EqualizerSingleIdGroup;
import com.google.android.material.tabs.TabLayout;

import f1.ShapeSettingPresenter;

import h1.DecorateAdapter;

import app.util.DensityUtil;
import app.util.DrawableUtils;
import app.util.ViewEnabledWalker;
import app.util.DebugFlags;

import s1.EdgeShape;
import s1.ShapeRepository;

import app.equalizer.ui.EqualizerPreferences;
import app.equalizer.ui.DialogFactory;

import app.theme.ThemeApplier;

import effect.LightingBorderManager;

import g1.LightingLifecycleHelper;

import decorate.DecorateItem;

import app.audio.EffectManager;
import lighting.ScreenEffectController;

import t1.DecorateDrawableHolder;

import executor.TaskExecutor;

import recycler.SpacingDecoration;

/**
 * Registered as the listener for every control in the header, so a single callback such as
 * onItemSelected or onPercentChanged tells its sources apart by the view it receives.
 */
public class EdgeLightingHeader implements EqualizerSingleGroup2.SingleSelectListener, ShapeTuneItemView.OnSeekPercentChangedListener,
        ShapeSettingPresenter.ShapeSettingListener,
        DecorateAdapter.OnDecorateSelectListener,
        View.OnClickListener,
        TabLayout.OnTabSelectedListener,
        EqualizerSingleIdGroup.SingleSelectIdListener {
    private final View headerView;
    private final ActivityEdgeLighting activity;
    private LightingLifecycleHelper lifecycleHelper;

    private EqualizerSingleGroup2 shapeSelectGroup;
    private ShapeTuneItemView radiiTopTune;
    private ShapeTuneItemView radiiBottomTune;
    private ShapeTuneItemView widthTune;
    private ShapeTuneItemView degreesSpeedTune;
    private ShapeTuneItemView runSpeedTune;
    private DecorateAdapter itemAdapter;
    private RecyclerView recyclerView;
    private CustomGridLayoutManager gridLayoutManager;
    /**
     * Working copy of the current shape, replaced on shape selection, on presenter callbacks and
     * on reset; every slider edit mutates this object before applyShape.
     */
    private EdgeShape shape;
    /**
     * Rebuilt and reattached whenever shape is replaced, so the advanced settings always edit the
     * same object this header holds.
     */
    private ShapeSettingPresenter shapeSettingPresenter;
    private LinearLayout shapeSettingContainer;
    private TabLayout tabLayout;
    /**
     * Set just before a tab is selected in code; onTabSelected clears it and returns so the grid
     * is not scrolled back to the group start.
     */
    private boolean skipTabCallback = false;
    /**
     * Set after onTabSelected scrolls the grid; the next onScrolled clears it and skips its tab
     * sync.
     */
    private boolean skipScrollSync = false;
    /**
     * Tab index last synced from the grid, starting at -1 so the first scroll always selects a
     * tab.
     */
    private int currentTabIndex = -1;
    /**
     * Lets onDecorateChosen force one onTabSelected call on first load when tab 0 is already
     * selected and no selection event would fire.
     */
    private boolean firstLoad = true;
    private View counterClockwiseView;
    private View clockwiseView;
    private EqualizerSingleIdGroup runModeSelectGroup;
    private EdgeColorGroup edgeColorGroup;
    private CheckBox colorCheckBox;

    public EdgeLightingHeader(ActivityEdgeLighting activity) {
        this.activity = activity;

        // The preview's shape is preferred so the header edits the object already on screen, with
        // the stored shape used only when the preview has none.
        if (activity.getLightingView() != null) {
            shape = activity.getLightingView().getShape();
        }

        if (shape == null) {
            shape = ShapeRepository.loadShape();
        }

        LayoutInflater inflater = activity.getLayoutInflater();

        // 创建容器FrameLayout
        headerView = inflater.inflate(R.layout.layout_lighting_header, new FrameLayout(this.activity), false);

        // 形状高级设置
        shapeSettingContainer = headerView.findViewById(R.id.shape_advanced_setting_container);
        shapeSettingPresenter = ShapeSettingPresenter.create(activity, shape);
        shapeSettingPresenter.setListener(this);
        shapeSettingPresenter.attachTo(shapeSettingContainer);

        shapeSelectGroup = headerView.findViewById(R.id.shape_select_group);
        shapeSelectGroup.setSelectIndex(shape.getIndex());
        shapeSelectGroup.setOnSingleSelectListener(this);

        radiiTopTune = headerView.findViewById(R.id.shape_radii_top);
        radiiTopTune.setProgress(shape.getRadiiTop());
        radiiTopTune.setOnSeekPercentChangedListener(this);

        radiiBottomTune = headerView.findViewById(R.id.shape_radii_bottom);
        radiiBottomTune.setOnSeekPercentChangedListener(this);
        radiiBottomTune.setProgress(shape.getRadiiBottom());
        // The checkbox is checked when the radii are linked, which is the inverse of the unlink
        // preference.
        radiiBottomTune.setCheckBox(!EqualizerPreferences.getInstance().isUnlinkRadiusEnabled());

        widthTune = headerView.findViewById(R.id.shape_width);
        widthTune.setProgress(shape.getWidth());
        widthTune.setOnSeekPercentChangedListener(this);

        degreesSpeedTune = headerView.findViewById(R.id.shape_speed);
        degreesSpeedTune.setProgress(EqualizerPreferences.getInstance().getDegreesSpeed());
        degreesSpeedTune.setOnSeekPercentChangedListener(this);

        // Paused and resumed through onPause and onResume of this header.
        lifecycleHelper = new LightingLifecycleHelper(activity, headerView);

        tabLayout = headerView.findViewById(R.id.tab_layout);

        // One tab per border type name. Tab positions are used directly as group indices
        // (getGroupIndex, getGroupStarts), so the name order must match the group order.
        for (String typeName : LightingBorderManager.getBorderTypeNames(activity)) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setCustomView(R.layout.layout_tab_text_selector);
            View customView = tab.getCustomView();
            if (customView != null) {
                TextView tvTitle = customView.findViewById(R.id.tv_title);
                tvTitle.setText(typeName);
            }
            tabLayout.addTab(tab);
        }

        tabLayout.addOnTabSelectedListener(this);


        int spacing = DensityUtil.dp2px(activity, 8.0f);
        itemAdapter = new DecorateAdapter(inflater, LightingBorderManager.getBorderItems());
        itemAdapter.setOnDecorateSelectListener(this);

        recyclerView = headerView.findViewById(R.id.recyclerView);

        // Three rows that scroll horizontally; items fill columns, so a category starts at an
        // index taken from getGroupStarts.
        gridLayoutManager = new CustomGridLayoutManager(activity, 3, RecyclerView.HORIZONTAL, false);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(spacing));
        recyclerView.setPadding(spacing, spacing, spacing, spacing);

        recyclerView.setAdapter(itemAdapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 如果是程序滚动，直接跳过
                if (skipScrollSync) {
                    skipScrollSync = false;
                    return;
                }

                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    // The first visible item's group decides which tab should be shown while the
                    // user drags the grid.
                    int firstPos = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                    // 根据第一个可见项位置找到对应的 Tab 索引
                    int tabIndex = itemAdapter.getItem(firstPos).getGroupIndex();
                    // 只有当rv滚动时，索引和之前不同才触发tab切换，避免频繁触发
                    if (currentTabIndex != tabIndex) {
                        // 标志程序操作
                        skipTabCallback = true;
                        currentTabIndex = tabIndex;
                        tabLayout.getTabAt(tabIndex).select();
                    }

                    /*
                     * 无论currentTabIndex是否改变，都滚动Tab
                     * 保证tabLayout滚动到最新位置
                     */
                    tabLayout.setScrollPosition(tabIndex, 0, true);
                }
            }
        });

        clockwiseView = headerView.findViewById(R.id.clockwise_view);
        counterClockwiseView = headerView.findViewById(R.id.counter_clockwise_view);

        clockwiseView.setOnClickListener(this);
        counterClockwiseView.setOnClickListener(this);

        // A stored true means clockwise, so exactly one of the two direction views ends up
        // selected.
        updateRotateSelection(EqualizerPreferences.getInstance().isRotateOrientation());

        runModeSelectGroup = headerView.findViewById(R.id.run_mode_select_group);
        // Run-mode group ids are the same values that onItemSelected reads back from
        // RunModeItemView labels and stores as the shape's run mode.
        runModeSelectGroup.setSelectId(shape != null ? shape.getRunMode() : 0);
        runModeSelectGroup.setOnSingleSelectListener(this);

        int corner = DensityUtil.dp2px(activity, 8.0f);
        RunModeItemView noneView = headerView.findViewById(R.id.run_mode_none);
        // The "none" icon gets a faint overlay at alpha 20: black on a light theme and white on a
        // dark one, so it stays visible on either background.
        noneView.setIconBackground(DrawableUtils.createRoundDrawable(corner,
                !ThemeApplier.getInstance().getTheme().isDarkTheme() ? Color.argb(20, 0, 0, 0) :
                        Color.argb(20, 255, 255, 255)));

        RunModeItemView moveView = headerView.findViewById(R.id.run_mode_move);
        // Each run mode gets its own fixed two-color left-to-right gradient, drawn with the same
        // corner radius.
        moveView.setIconBackground(DialogFactory.createGradientDrawable(corner,
                new int[]{-16661253, -16355077},
                GradientDrawable.Orientation.LEFT_RIGHT));

        RunModeItemView chaseView = headerView.findViewById(R.id.run_mode_chase);
        chaseView.setIconBackground(DialogFactory.createGradientDrawable(corner,
                new int[]{-217274, -373924},
                GradientDrawable.Orientation.LEFT_RIGHT));

        RunModeItemView trailView = headerView.findViewById(R.id.run_mode_trail);
        trailView.setIconBackground(DialogFactory.createGradientDrawable(corner,
                new int[]{-894048, -435369},
                GradientDrawable.Orientation.LEFT_RIGHT));

        RunModeItemView pursueView = headerView.findViewById(R.id.run_mode_pursue);
        pursueView.setIconBackground(DialogFactory.createGradientDrawable(corner,
                new int[]{-4771891, -8257284},
                GradientDrawable.Orientation.LEFT_RIGHT));

        RunModeItemView rotateView = headerView.findViewById(R.id.run_mode_rotate);
        rotateView.setIconBackground(DialogFactory.createGradientDrawable(corner,
                new int[]{-15497527, -9491541},
                GradientDrawable.Orientation.LEFT_RIGHT));

        runSpeedTune = headerView.findViewById(R.id.run_mode_speed);
        runSpeedTune.setProgress(EqualizerPreferences.getInstance().getRunSpeed());
        runSpeedTune.setOnSeekPercentChangedListener(this);

        edgeColorGroup = headerView.findViewById(R.id.edge_color_group);

        colorCheckBox = headerView.findViewById(R.id.color_checkbox);
        colorCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckBox flips its state before onClick runs, so unchecked here means a checked
                // box was tapped; it is rechecked and nothing changes. The switch can only be
                // turned off from refreshColorSelection.
                if (!colorCheckBox.isChecked()) {
                    colorCheckBox.setChecked(true);
                    return;
                }
                // Tapping an unchecked box leaves custom-color mode and has the effect recolored
                // with the default colors.
                EqualizerPreferences.getInstance().setCustomColor(false);
                ScreenEffectController.getInstance().refreshColor();
            }
        });
        colorCheckBox.setChecked(!EqualizerPreferences.getInstance().isCustomColor());

        // 1001 is the default border id, and onDecorateChosen treats it like null by clearing the
        // decoration.
        int borderId = EqualizerPreferences.getInstance().getInt("border_style_id", 1001);
        // The border lookup runs on TaskExecutor; loadItemAsync then moves back to the UI thread
        // for all view work.
        TaskExecutor.execute(() -> loadItemAsync(borderId));

        // Theme is applied last so it reaches every view created above, tabs included.
        ThemeApplier.getInstance().apply(headerView);
    }

    /**
     * Container, icon and text are all marked selected so their state-based drawables and colors
     * match; one side is always set and the other cleared.
     */
    private void updateRotateSelection(boolean isClockwise) {
        if (isClockwise) {
            clockwiseView.setSelected(true);
            headerView.findViewById(R.id.clockwise_icon).setSelected(true);
            headerView.findViewById(R.id.clockwise_text).setSelected(true);
            counterClockwiseView.setSelected(false);
            headerView.findViewById(R.id.counter_clockwise_icon).setSelected(false);
            headerView.findViewById(R.id.counter_clockwise_text).setSelected(false);
        } else {
            clockwiseView.setSelected(false);
            headerView.findViewById(R.id.clockwise_icon).setSelected(false);
            headerView.findViewById(R.id.clockwise_text).setSelected(false);
            counterClockwiseView.setSelected(true);
            headerView.findViewById(R.id.counter_clockwise_icon).setSelected(true);
            headerView.findViewById(R.id.counter_clockwise_text).setSelected(true);
        }
    }

    /**
     * Single path for shape edits: persist first, then update the preview and the effect engine
     * with the same object.
     */
    private void applyShape() {
        ShapeRepository.saveShape(shape);
        activity.getLightingView().setShape(shape);
        EffectManager.getInstance().setShape(shape);
    }

    /**
     * After scrolling, onDecorateChosen applies the item and moves the tab strip to its group.
     */
    private void scrollToItem(DecorateItem item) {
        recyclerView.scrollToPosition(itemAdapter.getPosition(item));
        // 同步当前按下的item
        onDecorateChosen(item);
    }

    private void loadItemAsync(int borderId) {
        DecorateItem item = LightingBorderManager.findBorderById(borderId);
        // Checked after the background lookup, just before posting, so no UI work is queued for a
        // destroyed activity.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        activity.runOnUiThread(() -> scrollToItem(item));
    }

    public void setAdvancedEnabled(boolean enabled) {

        // When enabling, radiiBottomTune is handled here and true is returned for it. Its seek bar
        // is enabled only if radii are unlinked, while name, checkbox and size are enabled. Other
        // views, and every view when disabling, return false and are left to the walker.
        ViewEnabledWalker.setEnabledRecursively(headerView, enabled, view -> {
            if (enabled && view == radiiBottomTune) {
                radiiBottomTune.findViewById(R.id.full_item_seekBar).setEnabled(EqualizerPreferences.getInstance().isUnlinkRadiusEnabled());
                radiiBottomTune.findViewById(R.id.full_item_name).setEnabled(enabled);
                radiiBottomTune.findViewById(R.id.full_item_checkbox_parent).setEnabled(enabled);
                radiiBottomTune.findViewById(R.id.full_item_checkbox).setEnabled(enabled);
                radiiBottomTune.findViewById(R.id.full_item_checkbox_text).setEnabled(enabled);
                radiiBottomTune.findViewById(R.id.full_item_size).setEnabled(enabled);
                return true;
            }
            return false;
        });

        // Grid scrolling follows the same switch, since disabling views alone would still let the
        // list scroll.
        if (gridLayoutManager != null) {
            gridLayoutManager.setScrollEnabled(enabled);
        }
    }

    @Override
    public void onItemSelected(View itemView, int position) {
        // Shape picks and run-mode picks arrive here. Picking a shape replaces the working copy by
        // index, rebuilds the presenter and shows that shape's values on the sliders before
        // applying it.
        if (itemView instanceof ShapeSelectItemView) {
            shape = ShapeRepository.getShape(position);

            shapeSettingPresenter = ShapeSettingPresenter.create(activity, shape);
            shapeSettingPresenter.setListener(this);
            shapeSettingPresenter.attachTo(shapeSettingContainer);
            // The sliders show the chosen shape's values.
            radiiTopTune.setProgress(shape.getRadiiTop());
            radiiBottomTune.setProgress(shape.getRadiiBottom());
            widthTune.setProgress(shape.getWidth());

            applyShape();
        } else if (itemView instanceof RunModeItemView) {
            if (shape != null) {
                int label = ((RunModeItemView) itemView).getLabel();

                // Run mode is stored inside the shape and saved at once, then sent to the preview
                // and the engine.
                shape.setRunMode(label);
                ShapeRepository.saveShape(shape);

                activity.getLightingView().setRunMode(label);

                EffectManager.getInstance().setRunMode(label);
            }
        }
    }

    /**
     * EqualizerSingleGroup2.SingleSelectListener
     */
    @Override
    public boolean onGroupSelectIntercept(EqualizerSingleGroup2 group, int selectIndex) {
        // Never vetoes a shape selection.
        return false;
    }

    /**
     * DecorateAdapter.OnDecorateSelectListener
     */
    @Override
    public void onDecorateChosen(DecorateItem item) {
        // Null or the default id 1001 removes the decoration from both preview and engine.
        if (item == null || item.getId() == 1001) {
            activity.getLightingView().setDecorateDrawable(null);
            EffectManager.getInstance().setDecorateDrawable(null);
        } else {
            // One holder instance is shared by preview and engine.
            DecorateDrawableHolder holder = DecorateDrawableHolder.of(activity, item);

            activity.getLightingView().setDecorateDrawable(holder);
            EffectManager.getInstance().setDecorateDrawable(holder);

            // The tab changes only when the item belongs to another group. The skip flag stops
            // onTabSelected from scrolling the grid away from this item, and currentTabIndex is
            // read back from the tab strip.
            if (item.getGroupIndex() != tabLayout.getSelectedTabPosition()) {
                // 标志程序操作
                skipTabCallback = true;
                tabLayout.getTabAt(item.getGroupIndex()).select();
                currentTabIndex = tabLayout.getSelectedTabPosition();
            }

            tabLayout.setScrollPosition(item.getGroupIndex(), 0, true);

        }
        /*
         * 首次加载且选中的是第一个tab时，手动触发一次第一个tab的选中，从而触发tabLayout的滚动
         */
        if (firstLoad && tabLayout.getSelectedTabPosition() == 0) {
            firstLoad = false;
            onTabSelected(tabLayout.getTabAt(0));
        }
    }

    /**
     * EqualizerSingleIdGroup.SingleSelectIdListener
     */
    @Override
    public boolean onRunModeSelectIntercept(EqualizerSingleIdGroup group, int selectId) {
        // Never vetoes a run-mode selection.
        return false;
    }

    /**
     * ShapeTuneItemView.OnSeekPercentChangedListener
     */
    @Override
    public void onPercentChanged(View view, float percent) {
        // Top radius example: with radii linked, dragging top to 0.3 sets bottom to 0.3 and moves
        // its slider, then applies once. When unlinked, only top changes.
        if (view == radiiTopTune) {
            shape.setRadiiTop(percent);
            if (!EqualizerPreferences.getInstance().isUnlinkRadiusEnabled()) {
                shape.setRadiiBottom(percent);
                radiiBottomTune.setProgress(percent);
            }
            applyShape();
        } else if (view == radiiBottomTune) {
            shape.setRadiiBottom(percent);
            applyShape();
        } else if (view == widthTune) {
            shape.setWidth(percent);
            applyShape();
        } else if (view == degreesSpeedTune) {
            EqualizerPreferences.getInstance().setDegreesSpeed(percent);

            activity.getLightingView().setDegreesSpeed(percent);

            EffectManager.getInstance().setDegreesSpeed(percent);
        } else if (view == runSpeedTune) {
            EqualizerPreferences.getInstance().setRunSpeed(percent);

            activity.getLightingView().setRunSpeed(percent);
            EffectManager.getInstance().setRunSpeed(percent);
        }

    }

    /**
     * ShapeSettingPresenter.ShapeSettingListener
     */
    @Override
    public void onShapeChanged(EdgeShape shape) {
        // The presenter passes back the shape it edited; it becomes the working copy so later
        // slider edits change the same object.
        this.shape = shape;
        applyShape();
    }

    @Override
    public void onCheckChanged(ImageView view, boolean isChecked) {
        if (DebugFlags.DEBUG) {
            Log.e("EdgeLighting", "isChecked = " + isChecked);
        }
        // Checked means linked. Bottom takes top's value before its slider moves, so any
        // onPercentChanged the slider raises sees values that already agree.
        if (isChecked) {
            shape.setRadiiBottom(shape.getRadiiTop());

            // 设置滑块位置 --> 这里可能触发onPercentChanged，所以前面先设置值，再设置滑块
            radiiBottomTune.setProgress(shape.getRadiiTop());

            applyShape();
        }
        // The stored flag is the inverse: unlinked is true only when the box is cleared.
        EqualizerPreferences.getInstance().setUnlinkRadius(!isChecked);

        // Checkbox parent, size and name return true and are excluded, so they stay usable while
        // the rest of the bottom-radius row follows the unlinked state.
        ViewEnabledWalker.setEnabledRecursively(radiiBottomTune, !isChecked, view1 -> {
            return view1.getId() == R.id.full_item_checkbox_parent || view1.getId() == R.id.full_item_size ||
                    view1.getId() == R.id.full_item_name;
        });
    }

    /**
     * View.OnClickListener
     */
    @Override
    public void onClick(View v) {
        boolean isClockwise;
        // Only the two direction views are handled; any other view returns with no change.
        if (v.getId() == R.id.clockwise_view) {
            isClockwise = true;
        } else if (v.getId() == R.id.counter_clockwise_view) {
            isClockwise = false;
        } else {
            return;
        }

        // Direction is applied in order: on-screen selection, preference, preview, engine.
        updateRotateSelection(isClockwise);
        EqualizerPreferences.getInstance().setRotateOrientation(isClockwise);

        activity.getLightingView().setRotateOrientation(isClockwise);
        EffectManager.getInstance().setRotateOrientation(isClockwise);
    }


    /**
     * TabLayout.OnTabSelectedListener
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // 如果是程序触发的tab切换，直接返回
        if (skipTabCallback) {
            skipTabCallback = false;
            return;
        }

        int pos = tab.getPosition();

        // TabLayout滚动到当前位置
        tabLayout.setScrollPosition(pos, 0, true);

        // Group starts map tab position to the group's first item. Example: starts {0, 12, 30} and
        // tab 1 scrolls item 12 to the leading edge. If starts is null, only the tab strip moves.
        int[] starts = LightingBorderManager.getGroupStarts();
        if (gridLayoutManager != null && starts != null) {
            // Any fling is stopped first so it does not carry the grid past the target.
            recyclerView.stopScroll();
            gridLayoutManager.scrollToPositionWithOffset(starts[pos], 0);
        }

        currentTabIndex = pos;

        // 标志RecyclerView的程序滚动
        skipScrollSync = true;
    }

    /**
     * TabLayout.OnTabSelectedListener
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // 无需处理
    }

    /**
     * TabLayout.OnTabSelectedListener
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // 无需处理

    }

    @Override
    public void onDragStateChanged(View childView, boolean isDragging) {
        // Drag state from a tune view is passed to the activity.
        activity.setDragging(isDragging);
    }

    public View getHeaderView() {
        return headerView;
    }

    /**
     * Re-syncs the default-color switch and the color group from preferences after the color
     * setting changes elsewhere.
     */
    public void refreshColorSelection() {
        if (colorCheckBox != null) {
            colorCheckBox.setChecked(!EqualizerPreferences.getInstance().isCustomColor());
        }
        if (edgeColorGroup != null) {
            edgeColorGroup.refresh(true);
        }
    }

    public void onResume() {
        if (lifecycleHelper != null) {
            // lifecycleHelper is set in the constructor; the null check only guards the call.
            lifecycleHelper.resume();
        }
    }

    public void onPause() {
        if (lifecycleHelper != null) {
            lifecycleHelper.pause();
        }
    }

    public void resetToDefault() {
        // 1. 重置形状相关
        ShapeRepository.reset();

        // 2. 更新当前形状和界面
        shape = ShapeRepository.getShape(0);
        applyShape();

        // 3. 重置滑块和其他控件
        float degreesSpeed = EqualizerPreferences.getInstance().getDegreesSpeed();
        boolean isClockwise = EqualizerPreferences.getInstance().isRotateOrientation();
        float runSpeed = EqualizerPreferences.getInstance().getRunSpeed();

        // 重新初始化 ShapeSettingPresenter
        shapeSettingPresenter = ShapeSettingPresenter.create(activity, shape);
        shapeSettingPresenter.setListener(this);
        shapeSettingPresenter.attachTo(shapeSettingContainer);

        radiiTopTune.setProgress(shape.getRadiiTop());
        radiiBottomTune.setProgress(shape.getRadiiBottom());
        widthTune.setProgress(shape.getWidth());

        degreesSpeedTune.setProgress(degreesSpeed);

        // 同步按钮选择状态
        shapeSelectGroup.setSelectIndex(shape.getIndex());
        // Setting the index alone is followed by an explicit refresh so the shape buttons redraw
        // their selected state.
        shapeSelectGroup.refreshSelection();

        // 重置边框样式
        if (itemAdapter != null) {
            itemAdapter.resetSelection();
        }

        // 重置灯效模式和速度
        if (runModeSelectGroup != null) {
            runModeSelectGroup.refreshSelection();
        }
        if (runSpeedTune != null) {
            runSpeedTune.setProgress(runSpeed);
        }

        // 4. 通知灯效引擎参数更新
        activity.getLightingView().setDegreesSpeed(degreesSpeed);
        EffectManager.getInstance().setDegreesSpeed(degreesSpeed);

        activity.getLightingView().setRotateOrientation(isClockwise);
        EffectManager.getInstance().setRotateOrientation(isClockwise);

        // Run mode 0 is sent directly to the preview and the engine, matching the default
        // selection of the run-mode group.
        activity.getLightingView().setRunMode(0);
        EffectManager.getInstance().setRunMode(0);

        activity.getLightingView().setRunSpeed(runSpeed);
        EffectManager.getInstance().setRunSpeed(runSpeed);
    }
}
