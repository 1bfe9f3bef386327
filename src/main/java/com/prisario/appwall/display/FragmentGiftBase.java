/*
 * Base for the gift pages. onAttach and onCreate keep a host activity, and onCreateView inflates the shared gift layout and
 * hands it to onInflateView. viewDestroyed marks when the view is gone, so subclass callbacks can
 * skip work on the view.
 */
package com.prisario.appwall.display;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;

public abstract class FragmentGiftBase extends Fragment {

    public BaseActivity activity;
    public View rootView;
    /**
     * True before onCreateView runs and again after onDestroyView; false only while the inflated view exists.
     */
    public boolean viewDestroyed = true;

    @Override
    public final void onAttach(Activity activity) {
        this.activity = (BaseActivity) activity;
        super.onAttach(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to getActivity() when onAttach has not stored an activity.
        if (activity == null) activity = (BaseActivity) getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) activity = (BaseActivity) getActivity();
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to the root.
        rootView = inflater.inflate(R.layout.fragment_gift_app, null);
        viewDestroyed = false;
        onInflateView(rootView, inflater, savedInstanceState);
        return rootView;
    }

    public abstract void onInflateView(View view, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        viewDestroyed = true;
        super.onDestroyView();
    }

    @Override
    public final Context getContext() {
        return activity;
    }
}
