/*
 * Bottom sheet that inflates the battery optimization layout, applies the current skin, and routes
 * its cancel and allow buttons to this class as click listener.
 */
package com.zenlelor.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import skin.SkinManager;

public class DialogBatteryOptimization extends BaseBottomSheetDialog implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // A tap on either button takes the same path and only dismisses the sheet.
        dismissSafely();
        v.getId();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_battery_optimization, container, false);
        SkinManager.getInstance().applySkin(view);
        view.findViewById(R.id.cancel).setOnClickListener(this);
        view.findViewById(R.id.allow).setOnClickListener(this);
        return view;
    }
}
