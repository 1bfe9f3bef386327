/*
 * Bottom sheet that asks the user to grant notification access; its allow button dismisses the
 * sheet and calls DeviceUtils.requestNotificationAccess. Dismissal clears
 * DialogOpenMusicPlayer.isOpening.
 */
package com.zenlelor.library.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import screen.DpUtils;
import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import device.DeviceUtils;

import app.theme.ThemeApplier;

/**
 * 通知权限对话框
 */
public class DialogNotificationAccess extends BaseBottomSheetDialog implements View.OnClickListener {

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_notification_access, container, false);

        ThemeApplier.getInstance().apply(root);

        TextView btnAllow = root.findViewById(R.id.allow);
        btnAllow.setOnClickListener(this);

        return root;
    }

    /**
     * 立即允许
     */
    @Override
    public final void onClick(View view) {
        // When DpUtils.isClickAllowed() refuses a repeated tap the click is dropped before anything else runs, so the sheet
        // stays open.
        if (!DpUtils.isClickAllowed()) {
            return;
        }

        // Any click that gets past the check dismisses the sheet before the access request.
        dismissSafely();

        if (view.getId() == R.id.allow) {
            DeviceUtils.requestNotificationAccess(activity);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Cleared on every dismissal so DialogOpenMusicPlayer.openMusicPlayer is not blocked
        // afterwards.
        DialogOpenMusicPlayer.isOpening = false;
        super.onDismiss(dialog);
    }
}
