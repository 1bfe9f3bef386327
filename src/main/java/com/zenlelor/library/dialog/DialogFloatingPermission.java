/*
 * Reuses the common material dialog to ask for the floating-window permission, with its own
 * content layout, an allow button and a close button. The constructor passes a bundle that flags
 * multi-line buttons. createContentView fills the base fields, lets the base build the view, then
 * adjusts the padding, the pointer margin and the background.
 */
package com.zenlelor.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;

import audio.volume.booster.sound.equalizer.R;

import callback.DialogCallback;

import app.theme.ThemeApplier;

import screen.DpUtils;


/**
 * 提醒设置悬浮窗权限对话框
 */
public class DialogFloatingPermission extends DialogCommonMaterialDialog {

    public DialogFloatingPermission() {
        super();

        Bundle bundle = new Bundle();
        bundle.putBoolean("isMultiLinesButton", true);
        this.setArguments(bundle);
    }

    @Override
    public final View createContentView(LayoutInflater inflater,
                                        ViewGroup container, Bundle savedInstanceState) {
        // These fields are set before the super call, so they are already assigned when the base
        // builds the content.
        this.customLayoutRes = R.layout.layout_floating_permission;
        this.positiveText = getString(R.string.notification_allow);
        this.callback = new DialogCallback(this, 11);
        View view = super.createContentView(inflater, container, savedInstanceState);

        View view1 = view.findViewById(R.id.common_dialog);
        if (view1 != null) {
            view1.setPadding(0, 0, 0, 0);
        }

        View margin = view.findViewById(R.id.iv_pointer);
        if (margin != null) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) margin.getLayoutParams();
            // The pointer's end margin is 39dp on tablets and 27dp otherwise, converted to pixels
            // with the pointer's own context.
            layoutParams.setMarginEnd(DpUtils.dp2px(margin.getContext(), DpUtils.isTablet(margin.getContext()) ? 39 : 27));
            margin.setLayoutParams(layoutParams);
        }

        View view2 = view.findViewById(R.id.dialog_btn_close);
        if (view2 != null) {
            view2.setOnClickListener(this);
        }

        View bg = view.findViewById(R.id.layout_bg);
        if (bg != null) {
            boolean light = !ThemeApplier.getInstance().getTheme().isDarkTheme();
            // Rounded background with a 16dp radius; its colour depends on whether the current
            // theme is light.
            bg.setBackground(DpUtils.createRoundDrawable(DpUtils.dp2px(activity, 16), light ? 0xFFF5F5F5 : 0xFFFFFFFF));
        }

        return view;
    }
}
