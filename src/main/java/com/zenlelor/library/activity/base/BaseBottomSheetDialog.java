/*
 * Supplies the look of a bottom sheet dialog and a show routine that acts on other open dialogs
 * first. createBackground and isFullScreen both read the dark-mode flag of the shared ThemeManager
 * style, so a theme switch changes the fill color and full-screen mode together. showSafely scans
 * the fragment manager's fragments before handing off to the superclass.
 */
package com.zenlelor.library.activity.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prisario.base.activity.BBottomSheetDialog;

import java.util.List;

import com.zenlelor.library.activity.base.BaseActivity;


import screen.DpUtils;

import app.theme.ThemeApplier;

public class BaseBottomSheetDialog extends BBottomSheetDialog<BaseActivity> {

    @Override
    public Drawable createBackground() {
        ThemeApplier instance = ThemeApplier.getInstance();
        BaseActivity activity = this.activity;
        instance.getClass();
        // The 30 dp radius scales with screen density, e.g. density 2 gives 60 px;
        // GradientDrawable reads the eight values as x/y pairs starting top-left and going
        // clockwise.
        float dpToPx = DpUtils.dpToPx(activity, 30.0f);
        // only the top corners are rounded
        float[] radii = {dpToPx, dpToPx, dpToPx, dpToPx, 0.0f, 0.0f, 0.0f, 0.0f};
        // Dark mode selects -1 and light mode the other packed color, so the fill always follows
        // the current ThemeManager style.
        int color = instance.getTheme().isDarkTheme() ? -1 : -13881546;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(radii);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return null;
    }

    @Override
    public final boolean isFullScreen() {
        return ThemeApplier.getInstance().getTheme().isDarkTheme();
    }

    @Override
    public final boolean shouldDrawBackground() {
        return true;
    }

    @Override
    public final void showSafely(FragmentManager fragmentManager, String tag) {
        BaseDialog.removeOpenDialogs(fragmentManager);
        super.showSafely(fragmentManager, tag);
    }
}
