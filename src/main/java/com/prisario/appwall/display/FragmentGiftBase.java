/*
 * Base for the gift pages. J and L keep a host activity, and M inflates the shared gift layout and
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

import androidx.fragment.app.r_2;

import audio.volume.booster.sound.equalizer.R;

import host.HostActivity;

public abstract class FragmentGiftBase extends r_2 {

    public HostActivity activity;
    public View rootView;
    /**
     * True before M runs and again after O; false only while the inflated view exists.
     */
    public boolean viewDestroyed = true;

    @Override
    public final void J(Activity activity) {
        this.activity = (HostActivity) activity;
        J = true;
    }

    @Override
    public final void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        // Falls back to B() when J has not stored an activity.
        if (activity == null) activity = B();
    }

    @Override
    public final View M(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (activity == null) activity = B();
        // The layout is inflated with a null parent, so the container's layout params are not
        // applied to the root.
        rootView = inflater.inflate(R.layout.fragment_gift_app, null);
        viewDestroyed = false;
        onInflateView(rootView, inflater, savedInstanceState);
        return rootView;
    }

    public abstract void onInflateView(View view, LayoutInflater inflater, Bundle savedInstanceState);

    @Override
    public void O() {
        viewDestroyed = true;
        J = true;
    }

    @Override
    public final Context D() {
        return activity;
    }
}
