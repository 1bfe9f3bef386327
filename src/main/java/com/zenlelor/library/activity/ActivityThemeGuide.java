/*
 * Runs a first-use theme picker: it shows four theme previews in a grid, applies a tapped theme at
 * once, and on confirm marks the guide as done and moves on to EqualizerActivity. The theme list
 * is built on a worker thread and handed to ThemeAdapter on the UI thread; until then the adapter
 * reports zero items. Each ThemeHolder asks ThemeApplier for the current theme when bound, so the
 * full notifyDataSetChanged after a tap is what moves the check mark. The grid's columns and
 * spacing are rebuilt on creation and on each orientation change.
 */
package com.zenlelor.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import com.zenlelor.library.activity.ipad.ActivityThemeGuideIpad;
import com.lb.library.AndroidUtil;

import app.equalizer.ui.AppIntents;
import app.equalizer.ui.EqualizerPreferences;
import helper.StatusBarUtil;
import app.theme.ThemeApplier;

import common.media.player.event.PlayStateEvent;

import app.audio.EffectManager;

import common.eventing.annotation.Subscribe;

import model.ThemeItem;

import java.util.ArrayList;
import java.util.List;

import async.ThreadHelper;

import event.ThemeChangedEvent;

import app.util.ConfigUtils;
import app.util.DensityUtil;
import app.util.ViewEnabledWalker;

import recycler.RecyclerAdapter;
import recycler.SpacingDecoration;

public class ActivityThemeGuide extends BaseActivity {
    private RecyclerView recyclerView;
    private ThemeAdapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;
    private List<ThemeItem> themes;

    /**
     * The themes field is written only on the worker thread and reaches the adapter only inside
     * runOnUiThread, so the adapter never sees a list that is still being filled.
     */
    private void loadThemes() {
        ThreadHelper.execute(new Runnable() {
            @Override
            public void run() {
                ActivityThemeGuide.this.themes = new ArrayList<>(4);
                ActivityThemeGuide.this.themes.add(new ThemeItem("theme_01", R.drawable.theme_skin_01));
                ActivityThemeGuide.this.themes.add(new ThemeItem("theme_02", R.drawable.theme_skin_02));
                ActivityThemeGuide.this.themes.add(new ThemeItem("theme_03", R.drawable.theme_skin_03));
                ActivityThemeGuide.this.themes.add(new ThemeItem("theme_04", R.drawable.theme_skin_04));
                ActivityThemeGuide.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ActivityThemeGuide.this.adapter.setThemes(ActivityThemeGuide.this.themes);
                    }
                });
            }
        });
    }

    /**
     * Spacing is 8 dp, used both as padding and as the decoration gap. The old decoration is
     * removed first, or each orientation change would stack another gap. Columns are 4 only when
     * the layout is wide or large and the screen is landscape, otherwise 2; a phone in landscape
     * still gets 2.
     */
    private void updateGridLayout(boolean landscape) {
        int spacing = DensityUtil.dpToPx(this, 8.0F);
        recyclerView.setPadding(spacing, spacing, spacing, spacing);
        if (itemDecoration != null) {
            recyclerView.removeItemDecoration(itemDecoration);
        }
        itemDecoration = new SpacingDecoration(spacing);
        recyclerView.addItemDecoration(itemDecoration);
        int columns = (AppIntents.isWideLayout(this) || AppIntents.isLargeLayout(this)) && landscape ? 4 : 2;
        recyclerView.setLayoutManager(new GridLayoutManager(this, columns));
    }

    /**
     * Tablets get the ActivityThemeGuideIpad subclass.
     */
    public static void startThemeGuide(Context context) {
        AndroidUtil.start(context, ConfigUtils.isTablet(context) ? ActivityThemeGuideIpad.class : ActivityThemeGuide.class);
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        if (AppIntents.isWideLayout(this)) {
            ViewEnabledWalker.setVisible(this.findViewById(R.id.status_bar_space), true);
        } else {
            StatusBarUtil.applyStatusBarHeight(this, this.findViewById(R.id.status_bar_space));
        }
        view.findViewById(R.id.theme_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing this flag makes ActivityWelcome route straight to EqualizerActivity on
                // later launches.
                EqualizerPreferences.getInstance().setFirstThemeEnabled(false);
                ActivityThemeGuide.this.setResult(Activity.RESULT_OK);
                EqualizerActivity.open(ActivityThemeGuide.this);
                // The transition override follows the start call so that it applies to that
                // launch.
                ActivityThemeGuide.this.overridePendingTransition(R.anim.zoom_in, 0);
                AndroidUtil.end(ActivityThemeGuide.this);
            }
        });
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        updateGridLayout(ConfigUtils.isLandscape(this));
        adapter = new ThemeAdapter(this.getLayoutInflater());
        recyclerView.setAdapter(adapter);
        loadThemes();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_guide;
    }

    /**
     * Back closes the guide without clearing the first-theme flag or setting a result, so
     * ActivityWelcome routes here again on the next launch.
     */
    @Override
    public void onBackPressed() {
        AndroidUtil.end(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE; since this callback handles the
        // change, the grid is rebuilt here.
        updateGridLayout(newConfig.orientation == 2);
    }

    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        onPlayStateUpdated(event.isPlaying());
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
    }

    private class ThemeHolder extends RecyclerAdapter.Holder implements View.OnClickListener {
        ThemeItem theme;
        ImageView checkImage, themeImage;

        public ThemeHolder(View view) {
            super(view);
            themeImage = (ImageView) view.findViewById(R.id.theme_image);
            checkImage = (ImageView) view.findViewById(R.id.theme_check);
            itemView.setOnClickListener(this);
        }

        /**
         * The check mark shows only for the item whose id equals the applied theme's id.
         */
        void bind(ThemeItem theme) {
            this.theme = theme;
            themeImage.setImageResource(theme.getImageRes());
            checkImage.setVisibility(ThemeApplier.getInstance().getTheme().themeId().equals(theme.getThemeId()) ? View.VISIBLE : View.GONE);
        }

        /**
         * Applies the tapped theme immediately, refreshes the notification and broadcasts a state
         * change, then rebinds every row so the check mark moves.
         */
        @Override
        public void onClick(View v) {
            ThemeApplier.getInstance().setThemeId(theme.getThemeId());
            EffectManager.getInstance().updateNotification();
            EffectManager.getInstance().notifyStateChanged(false, false, false);
            ActivityThemeGuide.this.adapter.notifyDataSetChanged();
        }
    }

    private class ThemeAdapter extends RecyclerAdapter {
        private List<ThemeItem> themes;
        private final LayoutInflater inflater;

        public ThemeAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public ThemeHolder onCreateHolder(ViewGroup parent, int viewType) {
            return new ThemeHolder(inflater.inflate(R.layout.activity_theme_item, parent, false));
        }

        @Override
        public void onBindHolder(RecyclerAdapter.Holder holder, int position) {
            ((ThemeHolder) holder).bind(themes.get(position));
        }

        @Override
        public int getDataCount() {
            // Returns zero before setThemes runs, so the grid starts empty instead of reading a
            // null list.
            return themes != null ? themes.size() : 0;
        }

        /**
         * Ids are positions and every row shares one view type; the list is only ever replaced
         * whole.
         */
        @Override
        public long getItemId(int position) {
            return (long) position;
        }

        @Override
        public int getItemViewType(int position) {
            return 2;
        }

        public void setThemes(List<ThemeItem> themes) {
            this.themes = themes;
            notifyDataSetChanged();
        }
    }
}
