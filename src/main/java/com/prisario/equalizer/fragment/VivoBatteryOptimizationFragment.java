/*
 * Follows the same flow as the common battery-guide fragment, with its own set of step layouts and
 * a longer step list on newer systems. The step index from the arguments and the SDK level pick
 * one layout. A StepImageLoader job on the thread pool then receives that layout together with the
 * frame's image view.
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

public class VivoBatteryOptimizationFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args;
        // Missing arguments yield a null view, so nothing is shown.
        if ((args = getArguments()) != null) {
            int whichStep = args.getInt("whichStep", 0);
            View rootView = inflater.inflate(R.layout.fragment_battery_optimization_guide, null);// important：导入的布局沒有指定root，所以獲取不到layoutParams（獲取到的為null)
            final AppCompatImageView iv_step = rootView.findViewById(R.id.iv_step);
            final View view;
            final boolean sdk29 = DpUtils.isSdkAtLeast(Build.VERSION_CODES.Q);
            // From Android Q (API 29) the guide has three steps (0, 1, 2); below it only two, so
            // whichStep 2 on API 28 falls through to layout_vivo_battery_step_1_1.
            if (sdk29) {
                switch (whichStep) {
                    case 1:
                        view = inflater.inflate(R.layout.layout_vivo_battery_step_2, null);
                        break;
                    case 2:
                        view = inflater.inflate(R.layout.layout_vivo_battery_step_3, null);
                        break;
                    default:
                        view = inflater.inflate(R.layout.layout_vivo_battery_step_1, null);
                        break;
                }
            } else {
                switch (whichStep) {
                    case 1:
                        view = inflater.inflate(R.layout.layout_vivo_battery_step_2_1, null);
                        break;
                    default:
                        view = inflater.inflate(R.layout.layout_vivo_battery_step_1_1, null);
                        break;
                }
            }
            // The last argument is 1 here versus 0 in the common fragment, the only difference in
            // how the loader is called.
            ThreadPool.executor().execute(new StepImageLoader(view, inflater, iv_step, 1));
            return rootView;
        }
        return null;
    }


}
