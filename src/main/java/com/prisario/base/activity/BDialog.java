/*
 * Sets up a DialogFragment that keeps its host activity and orientation, and styles and sizes its
 * window from overridable hooks. onAttach stores the typed host and seeds landscape. onCreate fixes the style
 * fields at creation, and onGetLayoutInflater applies system-bar settings when isTranslucentNavigation is true. onStart
 * writes gravity, size, dim, soft input mode and animations into the window.
 * onConfigurationChanged redoes width and height when orientation flips, and subclasses that
 * compare landscape must do so before calling super. dismissSafely and showSafely wrap dismissing
 * and adding.
 */
package com.prisario.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseActivity;
import base.DismissTask;

import screen.DpUtils;

public abstract class BDialog<T extends BaseActivity> extends DialogFragment {
    public T activity;
    public boolean landscape;

    @Override
    public final Context getContext() {
        return activity;
    }

    @Override
    public final void onAttach(Activity act) {
        super.onAttach(act);
        activity = (T) act;
        // landscape is seeded from the host's configuration here, giving onConfigurationChanged a
        // baseline to compare against.
        landscape = DpUtils.isLandscape(activity.getResources().getConfiguration());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog);
        setShowsDialog(true);
        setCancelable(true);
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // System-bar setup runs only when the window exists and the subclass opts in through
            // isTranslucentNavigation; the same flag picks the theme in getTheme.
            if (window != null && isTranslucentNavigation()) {
                DpUtils.applySystemBars(
                        window,
                        DpUtils.isLightColor(0),
                        shouldDrawBackground(),
                        isFullScreen(),
                        getWindowFlags()
                );
            }
        }
        return inflater;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    layoutParams.gravity = isBottomSheet() ? Gravity.BOTTOM : Gravity.CENTER;

                    Configuration configuration = activity.getResources().getConfiguration();
                    layoutParams.width = getDialogWidth(configuration);
                    layoutParams.height = getDialogHeight(configuration);
                    layoutParams.horizontalMargin = 0.f;
                    layoutParams.dimAmount = getDimAmount();
                    int softInputMode = getSoftInputMode();
                    // A value of -1 from getSoftInputMode leaves the window's own soft input mode
                    // in place; any other value replaces it.
                    if (softInputMode != -1) {
                        layoutParams.softInputMode = softInputMode;
                    }
                    // Bottom sheets get BottomDialogAnim and centered dialogs get DialogAnim,
                    // matching the gravity chosen above.
                    layoutParams.windowAnimations = isBottomSheet() ? R.style.BottomDialogAnim : R.style.DialogAnim;
                    window.setAttributes(layoutParams);
                }
                // A transparent window background leaves the look to the view background that
                // onViewCreated sets from createBackground.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        // The view first goes through wrapContentView, so a subclass can move the background onto
        // an inner view.
        wrapContentView(v).setBackground(createBackground());
    }

    public View wrapContentView(View dialogView) {
        return dialogView;
    }

    public abstract Drawable createBackground();

    public float getDimAmount() {
        return 0.35F;
    }

    public boolean shouldDrawBackground() {
        return false;
    }

    public boolean isBottomSheet() {
        return false;
    }

    public int getDialogWidth(Configuration newConfig) {
        // Bottom sheets span the full width; other dialogs use DpUtils.computeDialogWidth for the
        // given configuration, which lets onConfigurationChanged pass in the new orientation.
        return isBottomSheet() ? ViewGroup.LayoutParams.MATCH_PARENT : DpUtils.computeDialogWidth(activity, newConfig);
    }

    public int getDialogHeight(Configuration newConfig) {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public int getSoftInputMode() {
        return -1;
    }

    public int getWindowFlags() {
        return 0;
    }

    public boolean isFullScreen() {
        return DpUtils.isLightColor(getWindowFlags());
    }

    public boolean isTranslucentNavigation() {
        return false;
    }

    @Override
    public final int getTheme() {
        // getTheme holds the theme that onCreate assigned unless a subclass changes it.
        return isTranslucentNavigation() ? R.style.DialogTranslucentNavigationTheme : super.getTheme();
    }

    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    public final void dismissSafely() {
        // Before J has run there is no host, and the call does nothing.
        if (activity == null) {
            return;
        }
        // When the host reports stateSaved, dismissal is deferred as a DismissTask tagged
        // "dismiss-" plus the class name, e.g. "dismiss-p.Foo" for class Foo in package p.
        if (activity.stateSaved) {
            activity.postPendingTask(new DismissTask(this, "dismiss-" + getClass().getName()));
        } else {
            dismissDialog();
        }
    }

    public void showSafely(FragmentManager manager, String tag) {
        // Returns without showing when the manager's state is saved; otherwise it adds this
        // fragment under tag through a transaction on manager.
        if (manager.isStateSaved()) {
            return;
        }
        show(manager, tag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsLandscape = DpUtils.isLandscape(newConfig);
        // Only an orientation flip resizes the window; because landscape is updated first, a
        // repeated event with the same orientation does nothing.
        if (landscape != newIsLandscape) {
            landscape = newIsLandscape;

            Window window = getDialog().getWindow();
            if (window != null) {
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (layoutParams != null) {
                    layoutParams.width = getDialogWidth(newConfig);
                    layoutParams.height = getDialogHeight(newConfig);
                    window.setAttributes(layoutParams);
                }
            }
        }
    }
}
