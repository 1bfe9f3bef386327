/*
 * Bottom sheet with allow and cancel buttons: allow dismisses it and requests notification access,
 * and cancel only dismisses it. Unlike DialogNotificationAccess, it leaves
 * DialogOpenMusicPlayer.isOpening untouched on dismissal.
 */
package com.zenlelor.library.dialog;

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
 * 通知权限对话框启动失败
 */
public class DialogNotificationAccessFailed extends BaseBottomSheetDialog implements View.OnClickListener {

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.dialog_notification_access_failed, container, false);

        ThemeApplier.getInstance().apply(root);

        TextView btnAllow = root.findViewById(R.id.allow);
        btnAllow.setOnClickListener(this);

        TextView tv_not_display = root.findViewById(R.id.cancel);
        tv_not_display.setOnClickListener(this);

        return root;
    }

    /**
     * 立即允许
     */
    @Override
    public final void onClick(View view) {
        // When DpUtils.isClickAllowed() refuses a repeated tap, neither button does anything.
        if (!DpUtils.isClickAllowed()) {
            return;
        }

        // Both buttons reach this dismissal; only allow goes on to request access.
        dismissSafely();

        if (view.getId() == R.id.allow) {
            DeviceUtils.requestNotificationAccess(activity);
        }
    }
}
