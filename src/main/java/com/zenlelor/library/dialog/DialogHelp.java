/*
 * Bottom-sheet help dialog that shows a fixed image and a failure tip, with cancel and contact
 * buttons. The sheet's own background is transparent. The message and button bar are painted white
 * on light themes or with the dialog background colour otherwise, so the visible colour follows
 * the theme.
 */
package com.zenlelor.library.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import app.theme.ThemeApplier;

/**
 * Custom dialog for help
 */
public class DialogHelp extends BaseBottomSheetDialog implements View.OnClickListener {

    @Override
    public final Drawable createBackground() {
        // Transparent, so only the content views' own backgrounds show.
        return new ColorDrawable(Color.TRANSPARENT);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_help, container, false);

        View btnCancel = root.findViewById(R.id.common_dialog_negative);
        View btnContact = root.findViewById(R.id.common_dialog_positive);
        btnCancel.setOnClickListener(this);
        btnContact.setOnClickListener(this);

        ThemeApplier themeManager = ThemeApplier.getInstance();
        // Resources.getColor is called without a theme argument; getWindowFlags repeats the same
        // light or dark lookup.
        int bgColor = activity.getResources().getColor(!themeManager.getTheme().isDarkTheme()
                ? R.color.white : R.color.dialog_background);

        ImageView album = root.findViewById(R.id.dialog_album);// 图

        TextView message = root.findViewById(R.id.dialog_message);// 消息
        message.setBackgroundColor(bgColor);

        album.setImageResource(R.drawable.dialog_help_album);

        message.setText(R.string.zenlelor_failed_tip);

        root.findViewById(R.id.button_layout).setBackgroundColor(bgColor);

        ThemeApplier.getInstance().apply(root);

        return root;
    }

    /**
     * 关闭
     */
    @Override
    public final void onClick(View view) {
        // Both buttons dismiss the sheet, and nothing else follows for either of them.
        dismissSafely();
        if (view.getId() == R.id.common_dialog_negative) {
            return;
        }
        view.getId();
    }

    @Override
    public final int getWindowFlags() {
        ThemeApplier themeManager = ThemeApplier.getInstance();
        // Returns the same theme-dependent colour value that createContentView paints on the
        // message and button bar.
        return activity.getResources().getColor(!themeManager.getTheme().isDarkTheme()
                ? R.color.white : R.color.dialog_background);
    }
}
