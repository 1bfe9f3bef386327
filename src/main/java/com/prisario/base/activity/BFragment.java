/*
 * Keeps a typed reference to the host activity and a landscape flag for a fragment whose view
 * comes from a subclass layout id. activity is filled in onAttach and, if still null, from getActivity() in onCreate and
 * in onCreateView, so it is set before it reads resources and calls initView.
 */
package com.prisario.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenlelor.library.activity.base.BaseActivity;

import screen.DpUtils;

public abstract class BFragment<T extends BaseActivity> extends Fragment {
    public boolean landscape;

    public T activity;

    public View rootView;

    @Override
    public final Context getContext() {
        return activity;
    }

    @Override
    public final void onAttach(Activity act) {
        super.onAttach(act);
        activity = (T) act;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If activity is still null after onAttach, getActivity() supplies it; onCreateView repeats the check because it reads
        // activity's resources before inflating.
        if (activity == null) {
            activity = (T) getActivity();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) {
            activity = (T) getActivity();
        }
        Configuration configuration = activity.getResources().getConfiguration();
        landscape = DpUtils.isLandscape(configuration);

        // Inflated without a parent, so layout params declared on the XML root are not applied
        // here.
        rootView = inflater.inflate(getLayoutResId(), null);
        initView(rootView, inflater, savedInstanceState);
        return rootView;
    }

    public abstract int getLayoutResId();

    public abstract void initView(View root, LayoutInflater inflater, Bundle savedBundleState);

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsLandscape = DpUtils.isLandscape(newConfig);
        if (landscape != newIsLandscape) {
            landscape = newIsLandscape;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
