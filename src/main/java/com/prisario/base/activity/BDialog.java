/*
 * Sets up a DialogFragment that keeps its host activity and orientation, and styles and sizes its
 * window from overridable hooks. J stores the typed host and seeds landscape. L fixes the style
 * fields at creation, and Q applies system-bar settings when isTranslucentNavigation is true. U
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

import androidx.fragment.app.BackStackRecord;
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
    public final Context D() {
        return activity;
    }

    @Override
    public final void J(Activity act) {
        super.J(act);
        activity = (T) act;
        // landscape is seeded from the host's configuration here, giving onConfigurationChanged a
        // baseline to compare against.
        landscape = DpUtils.isLandscape(activity.getResources().getConfiguration());
    }

    @Override
    public final void L(Bundle savedInstanceState) {
        super.L(savedInstanceState);
        if (FragmentManager.G(2)) {
            Log.d("FragmentManager", "Setting style and theme for DialogFragment " + this + " to 1, 16973939");
        }
        d0 = 1;
        e0 = android.R.style.Theme_Holo_Light_Dialog;
        g0_3 = true;
        i0(true);
    }

    @Override
    public final LayoutInflater Q(Bundle savedInstanceState) {
        LayoutInflater inflater = super.Q(savedInstanceState);
        Dialog dialog = k0;
        if (dialog != null) {
            Window window = dialog.getWindow();
            // System-bar setup runs only when the window exists and the subclass opts in through
            // isTranslucentNavigation; the same flag picks the theme in g0.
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
    public final void U() {
        super.U();
        Dialog dialog = k0;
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
                // A transparent window background leaves the look to the view background that W
                // sets from createBackground.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public final void W(View v) {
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
    public final int g0() {
        // e0 holds the theme that L assigned unless a subclass changes it.
        return isTranslucentNavigation() ? R.style.DialogTranslucentNavigationTheme : e0;
    }

    public void dismissDialog() {
        f0(true, false);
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
        // Returns without showing when manager.K() is true; otherwise it adds this fragment under
        // tag through a transaction built directly on manager.
        if (manager.K()) {
            return;
        }
        m0 = false;
        n0 = true;
        BackStackRecord transaction = new BackStackRecord(manager);
        transaction.doAddOp(0, this, tag, 1);
        transaction.d(false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean newIsLandscape = DpUtils.isLandscape(newConfig);
        // Only an orientation flip resizes the window; because landscape is updated first, a
        // repeated event with the same orientation does nothing.
        if (landscape != newIsLandscape) {
            landscape = newIsLandscape;

            Window window = k0.getWindow();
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
