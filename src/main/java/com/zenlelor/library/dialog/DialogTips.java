/*
 * Shows a bottom sheet of tips, with a single OK button that only dismisses it.
 */
package com.zenlelor.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import app.theme.ThemeApplier;

public class DialogTips extends BaseBottomSheetDialog implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        dismissSafely();
    }


    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_tips, container, false);
        // The theme is applied first, and then the summary colour is set: black at alpha 0xCC when
        // the theme reports dark, and white at alpha 0xCC otherwise.
        ThemeApplier.getInstance().apply(view);
        ((TextView) view.findViewById(R.id.tips_summary)).
                setTextColor(ThemeApplier.getInstance().getTheme().isDarkTheme() ? 0xCC000000 : 0xCCFFFFFF);
        // Only the OK button is registered, which is why onClick dismisses without checking the
        // view id.
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        return view;
    }
}
