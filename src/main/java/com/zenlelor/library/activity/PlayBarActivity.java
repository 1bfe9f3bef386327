/*
 * Lets the user choose one of two play bar styles from a grid of two cards, where the card
 * position is the style type (0 or 1) saved in AppSettings. Choosing a style saves it, redraws the
 * grid so the check mark moves, and posts a PlayBarChangedEvent. Style 1 can require a permission
 * first. In that case a dialog explains it, OK asks for the permission with request code 2000, and
 * onActivityResult applies style 1 only if the permission is now held, otherwise it shows a toast.
 */
package com.zenlelor.library.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import audio.volume.booster.sound.equalizer.R;

import common.equalizer.core.model.event.PlayBarChangedEvent;
import event.ThemeChangedEvent;
import common.equalizer.core.util.AppSettings;
import common.equalizer.core.util.PermissionUtils;
import common.equalizer.core.util.StatusBarUtils;
import common.media.player.event.PlayStateEvent;
import common.media.bus.EventBus;
import common.eventing.annotation.Subscribe;

import com.zenlelor.library.activity.base.BaseActivity;
import com.lb.library.ToastUtils;
import com.lb.library.dialog.DialogHelper;
import com.lb.library.dialog.DialogUtils;

public class PlayBarActivity extends BaseActivity {

    /**
     * Kept so selectPlayMode can refresh the check marks; it is set in onViewCreated, so
     * selectPlayMode must not run before that.
     */
    private PlayBarAdapter adapter;

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        StatusBarUtils.setStatusBarSpace(this, findViewById(R.id.status_bar_space));

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setTitle(R.string.play_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        GridView grid = findViewById(R.id.playbar_grid);
        // With only two cards, portrait shows them in one row of two and landscape leaves the
        // third column empty.
        grid.setNumColumns(PermissionUtils.isLandscape(this) ? 3 : 2);

        grid.setAdapter(adapter = new PlayBarAdapter(getLayoutInflater()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playbar;
    }

    /**
     * The setting is saved before notifyDataSetChanged because each cell's refresh reads
     * getPlayBarType to decide its check mark; selecting 1 hides the check on cell 0 and shows it
     * on cell 1.
     */
    public void selectPlayMode(int type) {
        AppSettings.getInstance().setPlayBarType(type);
        adapter.notifyDataSetChanged();
        // 发送播放栏通知已改变的通知
        EventBus.getDefault().post(new PlayBarChangedEvent(type));
    }

    /**
     * 显示权限申请的对话框
     */
    public void showPermissionDialog() {
        // Final so both listeners below can dismiss the same params object they were built with.
        final DialogUtils.DialogParams builder = PermissionUtils.createDialogParams(this);
        builder.title = getString(R.string.play_bar_permission_title);
        builder.message = getString(R.string.play_bar_permission_message);
        builder.dividerColor = -1842205;
        builder.negativeText = getString(R.string.cancel);
        builder.positiveText = getString(R.string.ok);
        builder.negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogHelper.dismiss(PlayBarActivity.this, builder);
            }
        };
        builder.positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogHelper.dismiss(PlayBarActivity.this, builder);
                // The code 2000 must match the check in onActivityResult, which is where the style
                // is finally applied.
                PermissionUtils.requestPermission(PlayBarActivity.this, 2000);
            }
        };
        DialogUtils.showDialog(this, builder);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is checked again here instead of trusting resultCode; only when it is now
        // held does style 1 become active.
        if (requestCode == 2000) {
            if (PermissionUtils.hasPermission(this)) {
                selectPlayMode(1);
            } else {
                ToastUtils.showToast(this, R.string.play_bar_permission_error);
            }
        }
    }

    /**
     * Passes only the playing flag on to onPlayStateUpdated.
     */
    @Subscribe
    public void onPlayStateChanged(PlayStateEvent event) {
        onPlayStateUpdated(event.isPlaying());
    }

    @Override
    @Subscribe
    public void onThemeChange(ThemeChangedEvent event) {
        super.onThemeChange(event);
    }

    /**
     * Serves a fixed pair of cells whose position doubles as the play bar type; getItem returns
     * null because nothing but the position is needed.
     */
    private class PlayBarAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public PlayBarAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        @Override
        public int getCount() {
            // Must stay in step with refresh, which knows only position 0 and everything else as
            // style 1.
            return 2;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A fresh view gets a new holder stored as its tag; a recycled view reuses its tag,
            // and the position is reassigned each time so clicks act on the cell now shown.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_playbar_item, null);
                holder = new ItemHolder(convertView);
            } else
                holder = (ItemHolder) convertView.getTag();

            holder.position = position;
            holder.refresh();
            return convertView;
        }

        /**
         * Caches the cell's child views and is also the cell's click listener, so the click reads
         * the same position refresh used.
         */
        private class ItemHolder implements View.OnClickListener {
            int position;

            ImageView imageView;
            ImageView checkView;
            TextView nameView;

            ItemHolder(View convertView) {
                this.imageView = convertView.findViewById(R.id.playbar_item_image);
                this.checkView = convertView.findViewById(R.id.playbar_item_check);
                this.nameView = convertView.findViewById(R.id.playbar_item_name);

                convertView.setOnClickListener(this);
                convertView.setTag(this);
            }

            void refresh() {
                if (position == 0) {
                    imageView.setImageResource(R.drawable.play_bar_default);
                    nameView.setText(R.string.play_bar_default);
                } else {
                    imageView.setImageResource(R.drawable.play_bar_name);
                    nameView.setText(R.string.play_bar_name);
                }
                // Only the cell whose position equals the saved type shows the check.
                checkView.setVisibility(AppSettings.getInstance().getPlayBarType() == position ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onClick(View v) {
                // The visible check marks the current style, so tapping the selected cell does
                // nothing.
                if (checkView.getVisibility() == View.VISIBLE)
                    return;

                // Only style 1 is gated; if no permission is needed or it is already held, the
                // style is applied at once.
                if (position == 1 && PermissionUtils.needsPermission(PlayBarActivity.this)
                        && !PermissionUtils.hasPermission(PlayBarActivity.this)) {
                    showPermissionDialog();
                } else {
                    selectPlayMode(position);
                }
            }
        }

    }

}
