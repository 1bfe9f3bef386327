/*
 * Bottom-sheet confirmation with cancel and OK buttons that reports the choice twice. A button
 * click reports it at once to a ChoiceListener, and dismissal of the sheet reports a cancelled
 * flag to a ResultListener.
 */
package com.zenlelor.library.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseBottomSheetDialog;

import listener.ChoiceListener;

import app.theme.ThemeApplier;

import ui.ResultListener;

public class DialogMaxVolume extends BaseBottomSheetDialog implements View.OnClickListener {

    public ChoiceListener listener;
    public ResultListener dismissListener;

    /**
     * The buttons set these before calling dismissSafely, so onDismiss can tell an OK press from
     * any other way of closing.
     */
    public boolean confirmed;
    public boolean cancelled;


    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_max_volume, container, false);
        ThemeApplier.getInstance().apply(root);

        root.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        root.findViewById(R.id.dialog_button_ok).setOnClickListener(this);

        return root;
    }


    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.dialog_button_cancel) {
            cancelled = true;
            confirmed = false;
            if (listener != null) {
                // The listener receives true for cancel and false for OK.
                listener.onChoice(true);
            }
        } else if (view.getId() == R.id.dialog_button_ok) {
            cancelled = false;
            confirmed = true;
            if (listener != null) {
                listener.onChoice(false);
            }
        }

        dismissSafely();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Any dismissal that did not follow an OK press counts as cancelled.
        if (!confirmed) {
            cancelled = true;
        }

        if (dismissListener != null) {
            dismissListener.onResult(cancelled);
        }
        super.onDismiss(dialog);
    }
}
