/*
 * Builds one page of a battery-optimization guide. It reads a step index from the fragment
 * arguments, inflates the shared guide frame and a step layout chosen by that index and the SDK
 * level, and submits both to a StepImageLoader job on ThreadPool rather than running it inline.
 */
package com.prisario.equalizer.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import audio.volume.booster.sound.equalizer.R;

import guide.StepImageLoader;

import executor.ThreadPool;

import screen.DpUtils;

public class CommonBatteryOptimizationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args;
        // Without arguments the method returns null, so the fragment has no view at all.
        if ((args = getArguments()) != null) {
            int whichStep = args.getInt("whichStep", 0);
            View rootView = inflater.inflate(R.layout.fragment_battery_optimization_guide, null);// important：导入的布局沒有指定root，所以獲取不到layoutParams（獲取到的為null)
            final AppCompatImageView iv_step = rootView.findViewById(R.id.iv_step);
            final boolean sdk29 = DpUtils.isSdkAtLeast(Build.VERSION_CODES.Q);

            final View view;
            // Only step 1 has its own layout, split at Android Q (API 29); 0, a missing key and
            // any other value fall to the step-one layout.
            switch (whichStep) {
                case 1:
                    view = inflater.inflate(sdk29 ? R.layout.layout_common_battery_step_2 : R.layout.layout_common_battery_step_2_1, null);
                    break;
                default:
                    view = inflater.inflate(R.layout.layout_common_battery_step_1, null);
                    break;
            }
            ThreadPool.executor().execute(new StepImageLoader(view, inflater, iv_step, 0));
            return rootView;
        }
        return null;
    }


}
