/*
 * Shows gift items in the same two-grid layout and view states as the app page, but leaves filling
 * the grids to a ReloadTask run with code 23 on the work executor. onInflateView shows loading
 * while GiftCenter is still loading, otherwise starts that task, and registers the fragment as an
 * observer. Each failure or data change starts the task again.
 */
package com.prisario.appwall.display;

import a5.ReloadTask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import audio.volume.booster.sound.equalizer.R;

import b8.GiftCenter;

import d8.GiftAdapter;

import h8.GiftLoadObserver;
import h8.GiftStateObserver;

import i8.LoadState;

import java.util.ArrayList;

import executor.ThreadPool;

import n9.ObserverHub;

import screen.DpUtils;

public class FragmentPageGame extends FragmentGiftBase implements GiftStateObserver, GiftLoadObserver {
    private static final int VIEW_STATE_CONTENT = 1;
    private static final int VIEW_STATE_LOADING = 2;
    private static final int VIEW_STATE_EMPTY = 3;

    public boolean ready = true;
    public GiftAdapter firstAdapter, secondAdapter; //适配器节点
    public GridView firstGrid, secondGrid; //首行与第二行网格图
    public View contentView, loadingView, emptyView; //主容器、加载视图与空视图
    public View firstContent, secondContent; //首行与第二行的内容节点

    @Override
    public final void onInflateView(View view, LayoutInflater inflater, Bundle savedInstanceState) {
        //视图对象提取
        contentView = view.findViewById(R.id.gift_grid_content);
        firstContent = view.findViewById(R.id.gift_grid_content_first);
        secondContent = view.findViewById(R.id.gift_grid_content_second);
        loadingView = view.findViewById(R.id.gift_loading);
        emptyView = view.findViewById(R.id.gift_empty_view);
        //根据机型是否是平板返回展示列数
        int columnSize = DpUtils.isTablet(activity) ? 4 : 3;
        //绑定适配器
        firstGrid = contentView.findViewById(R.id.gift_grid_view_first);
        firstGrid.setNumColumns(columnSize);
        // Both adapters are built with argument 0.
        firstAdapter = new GiftAdapter(activity, 0);
        firstGrid.setAdapter(firstAdapter);
        secondGrid = contentView.findViewById(R.id.gift_grid_view_second);
        secondGrid.setNumColumns(columnSize);
        secondAdapter = new GiftAdapter(activity, 0);
        secondGrid.setAdapter(secondAdapter);
        //正在加载时显示加载视图，否则在后台执行刷新任务
        if (((LoadState) ((GiftCenter) GiftCenter.getInstance().data).loadState).loading) setViewState(VIEW_STATE_LOADING);
        else ThreadPool.executor().execute(new ReloadTask(this, 23));
        //注册状态与数据层级观察者
        ArrayList pageObservers = (ArrayList) ((ObserverHub) GiftCenter.getInstance().observers).pageObservers;
        // The contains checks stop duplicate registration when the view is recreated.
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
        // Removing the observers before super.onDestroyView stops failure and data callbacks once the view is
        // gone.
        super.onDestroyView();
    }

    //切换视图状态
    public final void setViewState(int state) {
        // One top-level view is shown per state. The sections inside the content view show only
        // when their adapter has items.
        contentView.setVisibility(state == VIEW_STATE_CONTENT ? View.VISIBLE : View.GONE);
        loadingView.setVisibility(state == VIEW_STATE_LOADING ? View.VISIBLE : View.GONE);
        emptyView.setVisibility(state == VIEW_STATE_EMPTY ? View.VISIBLE : View.GONE);
        firstContent.setVisibility(state == VIEW_STATE_CONTENT && !firstAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        secondContent.setVisibility(state == VIEW_STATE_CONTENT && !secondAdapter.isEmpty() ? View.VISIBLE : View.GONE);
        // Clearing first stops the animation when loading is hidden, and restarts it when loading
        // is shown again.
        loadingView.clearAnimation();
        if (loadingView.getVisibility() == View.VISIBLE) { //为加载图标添加动画进度
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.loading);
            loadingView.startAnimation(animation);
        }
    }

    @Override
    public final void onStateChanged() {
        if (viewDestroyed) return;
        // Both grids empty shows loading, otherwise content; the empty state is never picked here.
        setViewState(firstAdapter.isEmpty() && secondAdapter.isEmpty() ? VIEW_STATE_LOADING : VIEW_STATE_CONTENT);
    }

    @Override
    public final void onLoadFailed() {
        if (viewDestroyed) return;
        // A failed load retries through ReloadTask and shows no message, unlike the app page.
        ThreadPool.executor().execute(new ReloadTask(this, 23));
    }

    @Override
    public final void onDataChanged() {
        // Each data change queues a fresh ReloadTask; the view state is not changed here.
        ThreadPool.executor().execute(new ReloadTask(this, 23));
    }
}
