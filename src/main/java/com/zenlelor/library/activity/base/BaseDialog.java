/*
 * Gives centered dialogs a theme-dependent background and the same pre-show scan as the bottom
 * sheet class. The background is loaded from a drawable resource when an activity is set and falls
 * back to a plain color otherwise.
 */
package com.zenlelor.library.activity.base;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import audio.volume.booster.sound.equalizer.R;

import com.prisario.base.activity.BDialog;

import java.util.List;

import app.util.DrawableUtils;

import com.zenlelor.library.activity.base.BaseActivity;


import app.theme.ThemeApplier;

public abstract class BaseDialog extends BDialog<BaseActivity> {

    @Override
    public final Drawable createBackground() {
        ThemeApplier instance = ThemeApplier.getInstance();
        BaseActivity activity = this.activity;
        if (activity != null) {
            // Dark mode selects dialog_bg_white and light mode dialog_bg_black.
            return DrawableUtils.getDrawable(activity, instance.getTheme().isDarkTheme() ? R.drawable.dialog_bg_white : R.drawable.dialog_bg_black);
        } else {
            instance.getClass();
            // With no activity there is no context to load the resource from, so a fully
            // transparent ColorDrawable of 0 is returned.
            return new ColorDrawable(0);
        }
    }

    @Override
    public final void showSafely(FragmentManager fragmentManager, String tag) {
        removeOpenDialogs(fragmentManager);
        super.showSafely(fragmentManager, tag);
    }

    // Removes every added BaseDialog and BaseBottomSheetDialog in one transaction, committed
    // before the caller shows itself; both dialog bases call it.
    static void removeOpenDialogs(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if ((fragment instanceof BaseBottomSheetDialog || fragment instanceof BaseDialog) && fragment.isAdded()) {
                transaction.remove(fragment);
            }
        }
        transaction.commitNowAllowingStateLoss();
    }
}
