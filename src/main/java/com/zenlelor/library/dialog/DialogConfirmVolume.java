/*
 * Bottom sheet that asks the user to confirm a volume level and a boost level before they are
 * applied. The OK label shows the resulting percentage, and OK pushes the levels to PlayerManager.
 * Either button records its choice in confirmed and dismisses the sheet.
 */
package com.zenlelor.library.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import manager.PlayerManager;

import skin.SkinManager;

import device.DeviceUtils;

import volume.VolumeSetter;

public class DialogConfirmVolume extends BaseBottomSheetDialog implements View.OnClickListener {
    /**
     * A negative value in either level skips that setting in onClick.
     */
    public float volumeLevel;
    public float boostLevel;
    public VolumeSetter volumeSetter;
    public TextView okText;


    public boolean confirmed;



    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void updateVolumeText() {
        if (okText != null) {
            // When both levels are 1 or more, the label shows the max text instead of a number.
            if (volumeLevel >= 1 && boostLevel >= 1) {
                String max = ((BaseActivity) activity).getResources().getString(R.string.volume_item_max);
                okText.setText(max);
            } else {
                int int_value = (int) (100 * volumeLevel);
                // Example: volume 0.8 and boost 0.5 give int_value 80, and Math.round(1.5 * 80) =
                // 120 is shown as the percentage.
                String formatted_percentage = DeviceUtils.formatPercent(Math.round((1 + boostLevel) * int_value));
                okText.setText(formatted_percentage);
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dialog_button_cancel) {
            confirmed = false;
        } else if (v.getId() == R.id.dialog_button_ok) {
            confirmed = true;

            // volumeSetter is only checked for null here; without it, OK applies nothing.
            if (volumeSetter != null) {
                float volume = volumeLevel;
                float boost = boostLevel;
                // Boost is set first with the last flag false, then volume with true. When the
                // volume is skipped, setBoostEnabled is called instead for a non-negative boost.
                if (boost >= 0) {
                    PlayerManager.getInstance().setBoostLevel(boost, 9, false);
                }
                if (volume >= 0) {
                    PlayerManager.getInstance().setVolumeLevel(volume, 9, true);
                } else if (boost >= 0) {
                    PlayerManager.getInstance().setBoostEnabled(9);
                }
            }


        }
        dismissSafely();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirm_volume, container, false);
        SkinManager.getInstance().applySkin(view);
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);

        okText = view.findViewById(R.id.dialog_button_ok_text);
        updateVolumeText();

        return view;
    }
}
