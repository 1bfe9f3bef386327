/*
 * Builds a dialog whose content sits in a bottom sheet. M inflates a fixed root layout, sets up
 * the BottomSheetBehavior of its sheet view, registers bottomSheetCallback on it and places the
 * view from createContentView at the sheet's bottom with a height from getPeekHeight. behavior is
 * assigned only in onCreateView, and onDestroyView removes the callback again. The window is forced to MATCH_PARENT both
 * ways, and the base class's background goes onto the sheet.
 */
package com.prisario.base.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import audio.volume.booster.sound.equalizer.R;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.prisario.music.view.square.CornerFrameLayout;
import com.lb.library.view.InterceptTouchCoordinatorLayout;

import compat.ViewUtils;

import sheet.SheetStateCallback;

import com.zenlelor.library.activity.base.BaseActivity;
import base.ConsumeTouchListener;
import base.OutsideTouchListener;

import screen.DpUtils;

public abstract class BBottomSheetDialog<T extends BaseActivity> extends BDialog<T> {
    public CornerFrameLayout bottomSheet;
    public BottomSheetBehavior behavior;

    /**
     * Created once with this and 1, and the same instance is added in M and removed in O, so the
     * remove call can match it by identity.
     */
    public final SheetStateCallback bottomSheetCallback = new SheetStateCallback(this, 1);

    public View contentView;
    public FrameLayout rootLayout;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        rootLayout = (FrameLayout) inflater.inflate(R.layout.b_dialog_bottom_sheet, null);
        rootLayout.<InterceptTouchCoordinatorLayout>findViewById(R.id.coordinator).setInterceptTouchEvent(false);
        bottomSheet = rootLayout.findViewById(R.id.design_bottom_sheet);

        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setHideable(isCancelable());
        // Adds bottomSheetCallback at most once, so building the view again for the same dialog
        // does not register a second copy.
        behavior.addBottomSheetCallback(bottomSheetCallback);
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setPeekHeight(Integer.MAX_VALUE);
        behavior.setSkipCollapsed(true);

        contentView = createContentView(inflater, bottomSheet, savedInstanceState);
        // A view that createContentView already attached keeps its own parent and layout; adding a
        // view that already has a parent would throw IllegalStateException.
        if (contentView.getParent() == null) {
            activity.getResources().getConfiguration();
            // Width fills the sheet and height comes from getPeekHeight, which is WRAP_CONTENT
            // unless a subclass overrides it; BOTTOM gravity pins a shorter view to the sheet's
            // lower edge.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getPeekHeight()
            );
            layoutParams.gravity = Gravity.BOTTOM;
            bottomSheet.addView(contentView, layoutParams);
        }
        rootLayout.findViewById(R.id.touch_outside).setOnTouchListener(new OutsideTouchListener(this, 0));

        bottomSheet.setOnTouchListener(new ConsumeTouchListener());

        ViewUtils.setInsetsListener(bottomSheet, (v, insets) -> {
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.getSystemWindowInsetBottom());
            return insets;
        });

        return rootLayout;
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public final View wrapContentView(View dialogView) {
        return bottomSheet;
    }

    @Override
    public final boolean isBottomSheet() {
        return true;
    }

    @Override
    public final void onDestroyView() {
        // behavior is only assigned in onCreateView, so it is null when the view was never built, and then
        // only the base cleanup runs.
        if (behavior != null) {
            behavior.removeBottomSheetCallback(bottomSheetCallback);
        }
        super.onDestroyView();
    }

    @Override
    public final void setCancelable(boolean isNorShow) {
        super.setCancelable(true);
        if (behavior != null) {
            behavior.setHideable(true);
        }
    }

    @Override
    public final boolean isTranslucentNavigation() {
        return true;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        boolean newIsLandscape = DpUtils.isLandscape(newConfig);
        // Checked before super runs, because BDialog.onConfigurationChanged overwrites landscape;
        // e.g. on portrait to landscape, the content view is reset to MATCH_PARENT by
        // getPeekHeight and then the base resizes the window.
        if (landscape != newIsLandscape && contentView != null) {
            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = getPeekHeight();
            contentView.setLayoutParams(layoutParams);
        }
        super.onConfigurationChanged(newConfig);
    }

    public int getPeekHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final int getDialogWidth(Configuration newConfig) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public final int getDialogHeight(Configuration newConfig) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
