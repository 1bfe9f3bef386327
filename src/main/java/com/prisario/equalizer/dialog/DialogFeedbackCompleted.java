/*
 * Inflates a single dialog layout, wires its OK button to an OkClickListener, applies the current
 * theme, and asks BaseDialog for a 0.7 dim amount.
 */
package com.prisario.equalizer.dialog;

import audio.volume.booster.sound.equalizer.R;

import dialogaction.OkClickListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlelor.library.activity.base.BaseDialog;

import app.theme.ThemeApplier;

public class DialogFeedbackCompleted extends BaseDialog {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_feedback_completed, null);
        view.findViewById(R.id.dialog_button_ok).setOnClickListener(new OkClickListener(this, 0));
        // The theme is applied after the listener is set and before the view is returned, so it
        // covers the whole inflated tree.
        ThemeApplier.getInstance().apply(view);
        return view;
    }

    @Override
    public float getDimAmount() {
        return 0.7f;
    }

}
