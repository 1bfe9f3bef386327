/*
 * Walks the user through a guide of two or three steps, each a fragment built fresh for the
 * current step number, with a next button that advances and closes the screen after the last step.
 * The current step survives recreation through the saved state under whichStep, and the same key
 * carries the step into the fragment's arguments.
 */
package com.prisario.equalizer.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.equalizer.fragment.CommonBatteryOptimizationFragment;
import com.prisario.equalizer.fragment.VivoBatteryOptimizationFragment;

import com.zenlelor.library.activity.base.BaseActivity;

import screen.DpUtils;

/**
 * Guide that shows, step by step, how to let the app run in the background on brands whose
 * battery settings the system request does not reach: the vivo guide on vivo, the common one else.
 */
public class BatteryOptimizationActivity extends BaseActivity {
    /**
     * Zero-based index of the step on screen; stepCount is fixed once the view is created.
     */
    private int step;
    private int stepCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_battery_optimization;
    }

    @Override
    protected void onViewCreated(View view, Bundle savedInstanceState) {
        Toolbar toolbar = view.findViewById(R.id.battery_toolbar);
        toolbar.setNavigationIcon(R.drawable.vector_menu_back);
        toolbar.setTitle(R.string.faq_battery_guide_title);
        toolbar.setNavigationOnClickListener(v -> finish());
        // Three steps on vivo at API 29 or higher, two otherwise; the fragment choice depends on
        // the manufacturer alone, so vivo below 29 gets the vivo guide with two steps.
        stepCount = DpUtils.isManufacturer("vivo") && DpUtils.isSdkAtLeast(29) ? 3 : 2;
        view.findViewById(R.id.battery_next).setOnClickListener(v -> {
            // E.g. with 3 steps, next moves 0 to 1 and 1 to 2, and on step 2 finishes the screen.
            if (step + 1 < stepCount) {
                showStep(step + 1);
            } else {
                finish();
            }
        });
        // After recreation the saved step is shown again instead of starting from the first.
        showStep(savedInstanceState != null ? savedInstanceState.getInt("whichStep", 0) : 0);
    }

    private void showStep(int whichStep) {
        step = whichStep;
        Fragment fragment = DpUtils.isManufacturer("vivo")
                ? new VivoBatteryOptimizationFragment() : new CommonBatteryOptimizationFragment();
        Bundle args = new Bundle();
        args.putInt("whichStep", whichStep);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the replace go through even after state is saved; the step
        // itself is kept in the field and saved separately.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.battery_container, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("whichStep", step);
    }
}
