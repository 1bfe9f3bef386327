/*
 * Bottom sheet that lists the music players passed in the arguments under music_player_list, using
 * a MusicPlayerAdapter in a vertical RecyclerView. The list container is sized to between one and
 * seven rows. Dismissal clears DialogOpenMusicPlayer.isOpening so a new open request can start.
 */
package com.zenlelor.library.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import java.util.ArrayList;

import app.theme.ThemeApplier;

import ui.MusicPlayerAdapter;

import screen.DpUtils;

/**
 * 音乐播放器列表
 */
public class DialogMusicPlayerList extends BaseBottomSheetDialog {
    public boolean fromPlayControl;

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList players = null;
        if (getArguments() != null) {
            players = getArguments().getParcelableArrayList("music_player_list");
        }
        // False when there are no arguments or the key is absent.
        fromPlayControl = getArguments() != null && getArguments().getBoolean("from_play_control", false);

        View rootView = inflater.inflate(R.layout.dialog_music_player_list, container);
        View rv_container = rootView.findViewById(R.id.dialog_rv_container);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rv_container.getLayoutParams();
        // The value from DpUtils.sizeOf is clamped to 1..7 and multiplied by the item height
        // resource: 10 gives a container seven rows tall, and 0 still gives one row.
        layoutParams.height = DpUtils.sizeOf(activity, players);
        layoutParams.height = Math.min(7, Math.max(1, layoutParams.height));
        layoutParams.height = activity.getResources().getDimensionPixelSize(R.dimen.item_music_player_height)
                * layoutParams.height;
        rv_container.setLayoutParams(layoutParams);

        // 设置RecyclerView
        RecyclerView recyclerView = rootView.findViewById(R.id.dialog_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter is given this dialog; its items are assigned after it is attached and then
        // refreshed with notifyDataSetChanged.
        MusicPlayerAdapter mAdapter = new MusicPlayerAdapter(this);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        mAdapter.items = players;
        mAdapter.notifyDataSetChanged();

        ThemeApplier.getInstance().apply(rootView);
        return rootView;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        DialogOpenMusicPlayer.isOpening = false;
        super.onDismiss(dialog);
    }
}
