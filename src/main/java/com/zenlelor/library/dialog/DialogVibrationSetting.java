/*
 * Lets the user choose one of three vibration strengths (quiet, weak or strong) on a GearSeekBar
 * whose progress of 0, 1 or 2 is the level. createContentView restores the saved level, defaulting
 * to 1, into the seek bar. applyVibration highlights the matching label and can play a sample
 * buzz. The OK button saves the level and pushes it into the shared VibratorHelper, while Cancel
 * only dismisses, so levels tried on the bar are not kept.
 */
package com.zenlelor.library.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;
import com.zenlelor.library.view.seekbar.GearSeekBar;

import prefs.AppPrefs;

import listener.OnSeekChangeListener;

import utils.AppContext;
import screen.DpUtils;

import vibration.VibratorHelper;

import app.theme.ThemeApplier;

/**
 * 振动设置弹窗
 */
public class DialogVibrationSetting extends BaseBottomSheetDialog implements View.OnClickListener, OnSeekChangeListener {

    public GearSeekBar seekBar;
    public TextView quietText, weakText, strongText;
    /**
     * -1 matches no level, so the first applyVibration call always goes through.
     */
    public int currentLevel = -1;

    @Override
    public final void onClick(View v) {
        // Both buttons dismiss the dialog; only OK then stores the seek bar's progress.
        dismissSafely();
        if (v.getId() == R.id.dialog_button_ok) {
            applyVibrationPreference(seekBar.getProgress());
        }
    }

    private void applyVibrationPreference(int level) {
        VibratorHelper helper = VibratorHelper.getInstance();
        helper.enabled = level > 0;
        // Level 0 turns vibration off and stores a 0 ms pulse; level 1 gives 100 ms, and any
        // higher level gives 300 ms.
        VibratorHelper.customPattern[1] = level == 0 ? 0L : level == 1 ? 100L : 300L;
        AppPrefs.getInstance().putInt(level, "preference_vibration_setting");
    }


    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_vibration_setting, container, false);
        ThemeApplier.getInstance().apply(view);
        view.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);

        int accentColor = ThemeApplier.getInstance().getTheme().accentColor();
        int baseColor = ThemeApplier.getInstance().defaultTextColor();
        quietText = view.findViewById(R.id.tv_quiet);
        weakText = view.findViewById(R.id.tv_weak);
        strongText = view.findViewById(R.id.tv_strong);
        quietText.setTextColor(DpUtils.mixColor(baseColor, accentColor));
        weakText.setTextColor(DpUtils.mixColor(baseColor, accentColor));
        strongText.setTextColor(DpUtils.mixColor(baseColor, accentColor));

        seekBar = view.findViewById(R.id.dialog_gear_seekbar);
        seekBar.setOnCustomSeekBarChangeListener(this);
        // If nothing has been saved yet, the bar starts at level 1.
        int level = AppPrefs.getInstance().getInt("preference_vibration_setting", 1);
        seekBar.setProgress(level);

        return view;
    }

    public final void applyVibration(int level, boolean active) {
        // Repeated reports of the same level neither vibrate again nor touch the labels.
        if (currentLevel == level) {
            return;
        }
        currentLevel = level;
        // active decides whether a sample buzz plays; the label selection is updated either way.
        if (active) {
            doSingleVibrate(level);
        }

        quietText.setSelected(level == 0);
        weakText.setSelected(level == 1);
        strongText.setSelected(level == 2);
    }

    /**
     * 做单次震动
     */
    private void doSingleVibrate(int level) {
        VibratorHelper helper = VibratorHelper.getInstance();
        // The system vibrator is fetched on first need and cached on the shared helper.
        if (helper.vibrator == null) {
            helper.vibrator = (Vibrator) AppContext.getInstance().getContext().
                    getSystemService(Context.VIBRATOR_SERVICE);
        }
        Vibrator vibrator = helper.vibrator;
        // Level 0 never vibrates, and a device that reports no vibrator is skipped too.
        if (level > 0 && vibrator != null && vibrator.hasVibrator()) {
            long time = level == 1 ? 100L : 300L;
            VibratorHelper.pattern[1] = time;
            // A repeat index of -1 plays the pattern once, without looping.
            vibrator.vibrate(VibratorHelper.pattern, -1);
        }
    }
}
