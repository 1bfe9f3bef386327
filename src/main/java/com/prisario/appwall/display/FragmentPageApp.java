/*
 * Shows gift items in two grids, split by their order relative to the configured "wall" level,
 * with loading, empty and content states. onInflateView binds the views, fills the grids from
 * GiftCenter's data, then registers this fragment as a page observer and a state observer;
 * onDestroyView unregisters it. The data and failure callbacks rebuild the list with the same filter and pass it
 * to showGifts, which fills both adapters and picks the view state.
 */
package com.prisario.appwall.display;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import audio.volume.booster.sound.equalizer.R;

import b8.GiftCenter;
import b8.GiftItem;

import d8.GiftAdapter;

import e8.GiftData;

import h8.GiftLoadObserver;
import h8.GiftStateObserver;

import i8.LoadState;

import java.util.ArrayList;

import n9.ObserverHub;

import screen.DpUtils;

import app.util.ConfigUtils;

public class FragmentPageApp extends FragmentGiftBase implements GiftStateObserver, GiftLoadObserver {
    /**
     * Exactly one of the three top-level views is visible for each state; see setViewState.
     */
    private static final int VIEW_STATE_CONTENT = 1;
    private static final int VIEW_STATE_LOADING = 2;
    private static final int VIEW_STATE_EMPTY = 3;

    public GiftAdapter firstAdapter, secondAdapter; //适配器节点
    public GridView firstGrid, secondGrid; //首行与第二行网格图
    public View contentView, loadingView, emptyView; //主容器、加载视图与空视图
    public View firstContent, secondContent; //首行与第二行的内容节点

    @Override
    public final void onInflateView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        //视图对象提取
        contentView = view.findViewById(R.id.gift_grid_content);
        loadingView = view.findViewById(R.id.gift_loading);
        emptyView = view.findViewById(R.id.gift_empty_view);
        firstContent = view.findViewById(R.id.gift_grid_content_first);
        secondContent = view.findViewById(R.id.gift_grid_content_second);
        //根据机型是否是平板返回展示列数
        int columnSize = DpUtils.isTablet(activity) ? 4 : 3;
        //绑定适配器
        firstGrid = contentView.findViewById(R.id.gift_grid_view_first);
        firstGrid.setNumColumns(columnSize);
        // Both adapters are built with argument 1, where the other gift page passes 0.
        firstAdapter = new GiftAdapter(activity, 1);
        firstGrid.setAdapter(firstAdapter);
        secondGrid = contentView.findViewById(R.id.gift_grid_view_second);
        secondGrid.setNumColumns(columnSize);
        secondAdapter = new GiftAdapter(activity, 1);
        secondGrid.setAdapter(secondAdapter);
        //获取所有礼包并根据层级存入展示集合内
        GiftCenter center = (GiftCenter) GiftCenter.getInstance().data;
        ArrayList<GiftItem> items = new ArrayList<>();
        // Before GiftCenter has loaded, an empty list is used, so the page shows the loading or
        // empty state.
        ArrayList<GiftItem> dataItems = center.loaded ? ((GiftData) center.data).items : new ArrayList<>(0);
        // The wall level is read again on each call, so a changed config value applies on the next
        // rebuild.
        int minLevel = ConfigUtils.getInt("wall");
        for (GiftItem dataItem : dataItems) {
            // Only items at or above the wall level that are not hidden are kept. For example,
            // with level 2, an item of order 1 is dropped.
            if (dataItem.order >= minLevel && !dataItem.hidden) items.add(dataItem);
        }
        //根据数据加载状态判定是否需要展示加载过场
        if (((LoadState) center.loadState).loading && items.size() <= 0) setViewState(VIEW_STATE_LOADING);
        else showGifts(items);
        //注册状态与数据层级观察者
        ArrayList pageObservers = (ArrayList) ((ObserverHub) GiftCenter.getInstance().observers).pageObservers;
        // The contains checks stop the fragment from being added twice if its view is inflated
        // again.
        if (!pageObservers.contains(this))
            pageObservers.add(this);
        ArrayList stateObservers = (ArrayList) ((ObserverHub) GiftCenter.getInstance().observers).stateObservers;
        if (!stateObservers.contains(this))
            stateObservers.add(this);
    }

    @Override
    public final void onDestroyView() {
        ((ArrayList) ((ObserverHub) GiftCenter.getInstance().observers).pageObservers).remove(this);
        ((ArrayList) ((ObserverHub) GiftCenter.getInstance().observers).stateObservers).remove(this);
        // Unregistering before super.onDestroyView stops further callbacks from reaching a view that is gone.
        super.onDestroyView();
    }

    //展示礼包
    public final void showGifts(ArrayList<GiftItem> items) {
        ArrayList<GiftItem> firstItems = new ArrayList<>(); //首行显示集合
        ArrayList<GiftItem> secondItems = new ArrayList<>(); //第二行显示集合
        int minLevel = ConfigUtils.getInt("wall"); //主层级
        //集合分组存入
        for (GiftItem item : items) {
            // Order of level+6 or more goes to the second grid, level to level+5 goes to the
            // first, and anything lower is dropped. With level 2, order 8 goes to the second grid,
            // order 7 to the first and order 1 to neither.
            if (item.order >= minLevel + 6) secondItems.add(item);
            else if (item.order >= minLevel) firstItems.add(item);
        }
        //存入适配器并刷新呈现
        firstAdapter.items = firstItems;
        firstAdapter.notifyDataSetChanged();
        secondAdapter.items = secondItems;
        secondAdapter.notifyDataSetChanged();
        //根据集合是否有数据切换视图布局
        setViewState(items.isEmpty() ? VIEW_STATE_EMPTY : VIEW_STATE_CONTENT);
    }

    //切换视图状态
    public final void setViewState(int state) {
        // Each state shows one top-level view. The two sections inside the content view also need
        // a non-empty adapter, so an empty first grid hides its section.
        contentView.setVisibility(state == VIEW_STATE_CONTENT ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == VIEW_STATE_LOADING ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == VIEW_STATE_EMPTY ? View.VISIBLE : View.GONE);
        firstContent.setVisibility(state == VIEW_STATE_CONTENT && !firstAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        secondContent.setVisibility(state == VIEW_STATE_CONTENT && !secondAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        // Clearing first stops the spinner when loading is hidden, and restarts it from the
        // beginning when loading is shown.
        loadingView.clearAnimation();
        if (loadingView.getVisibility() == View.VISIBLE) { //为加载图片添加动画进度
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading);
            loadingView.startAnimation(animation);
        }
    }

    @Override
    public final void onStateChanged() {
        // Skips all view changes once onDestroyView has run.
        if (viewDestroyed) return;
        // Never picks the empty state: with both grids empty it shows loading, otherwise it shows
        // content.
        setViewState(firstAdapter.isEmpty() && secondAdapter.isEmpty() ? VIEW_STATE_LOADING : VIEW_STATE_CONTENT);
    }

    @Override
    public final void onLoadFailed() {
        if (viewDestroyed) return;
        GiftCenter center = (GiftCenter) GiftCenter.getInstance().data;
        ArrayList<GiftItem> items = new ArrayList<>();
        ArrayList<GiftItem> dataItems = center.loaded ? ((GiftData) center.data).items : new ArrayList<>(0);
        int minLevel = ConfigUtils.getInt("wall");
        for (GiftItem dataItem : dataItems) {
            if (dataItem.order >= minLevel && !dataItem.hidden) items.add(dataItem);
        }
        showGifts(items);
        // The toast appears only when the failed load leaves nothing to show; showGifts has
        // already switched to the empty view by then.
        if (items.isEmpty()) DpUtils.showToast(activity, R.string.gift_load_failed);
    }

    @Override
    public final void onDataChanged() {
        // Rebuilds the list with the same filter as onInflateView and shows it.
        GiftCenter center = (GiftCenter) GiftCenter.getInstance().data;
        ArrayList<GiftItem> items = new ArrayList<>();
        ArrayList<GiftItem> dataItems = center.loaded ? ((GiftData) center.data).items : new ArrayList<>(0);
        int minLevel = ConfigUtils.getInt("wall");
        for (GiftItem dataItem : dataItems) {
            if (dataItem.order >= minLevel && !dataItem.hidden) items.add(dataItem);
        }
        showGifts(items);
    }

}
