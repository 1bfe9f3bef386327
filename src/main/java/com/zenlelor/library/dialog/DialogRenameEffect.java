/*
 * Lets the user rename the effect preset passed in the "effect" argument, using an edit box that
 * opens pre-filled, fully selected and with the keyboard shown. The dialog is also the text
 * watcher for its own field. beforeTextChanged and onTextChanged record the old length and the
 * edit position in fields, and afterTextChanged uses them to cut any insertion that would push the
 * name past 80 characters. Confirming adds a renamed copy of the preset through PlayerManager; the
 * original preset object is not changed here.
 */
package com.zenlelor.library.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import preset.EffectPreset;

import com.zenlelor.library.activity.base.BaseDialog;

import manager.PlayerManager;

import screen.DpUtils;

import app.theme.ThemeApplier;

public class DialogRenameEffect extends BaseDialog implements View.OnClickListener, TextWatcher {

    public EditText nameInput;
    public ImageView clearButton;
    public EffectPreset effect;
    /**
     * Text length just before the current edit, less the text it replaces. afterTextChanged
     * subtracts it from the new length to find how many characters were inserted.
     */
    public int previousLength;
    /**
     * Start offset of the current edit, as reported to onTextChanged.
     */
    public int editStart = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            effect = getArguments().getParcelable("effect");
        }
        View view = inflater.inflate(R.layout.dialog_edit_save, container, false);
        TextView title = view.findViewById(R.id.dialog_title);
        TextView negative = view.findViewById(R.id.common_dialog_negative);
        TextView positive = view.findViewById(R.id.common_dialog_positive);

        clearButton = view.findViewById(R.id.dialog_edit_clear);

        negative.setOnClickListener(this);
        positive.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        nameInput = view.findViewById(R.id.dialog_edittext);
        nameInput.addTextChangedListener(this);
        DpUtils.showSoftInput(nameInput, activity);
        title.setText(R.string.zenlelor_edit);
        positive.setText(R.string.zenlelor_edit_rename);

        // Requires the "effect" argument, because effect is used directly here.
        nameInput.setText(effect.getName(activity));
        // Selecting the whole name means the first keystroke replaces it.
        Selection.selectAll(nameInput.getText());
        ThemeApplier.getInstance().apply(view);
        return view;
    }


    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.common_dialog_negative) {
            dismissSafely();
            return;
        }

        if (v.getId() == R.id.common_dialog_positive) {
            String newDisplayName = nameInput.getText().toString().trim();
            // Trimming comes first, so a name made only of spaces is rejected as empty.
            if (newDisplayName.isEmpty()) {
                DpUtils.showToast(activity, R.string.zenlelor_edit_input_error);
            } else
            if (PlayerManager.getInstance().containsName(newDisplayName)) {
                DpUtils.showToast(activity, R.string.name_exist);
            } else {
                // Both checks passed. The new preset copies the source preset and then takes the
                // new name before it is added.
                dismissSafely();
                EffectPreset newPreset = new EffectPreset();
                newPreset.copyFrom(effect);
                newPreset.name = newDisplayName;
                PlayerManager.getInstance().addEffect(newPreset);
            }
            return;
        }

        if (v.getId() == R.id.dialog_edit_clear) {
            if (nameInput != null) nameInput.setText("");
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Hides the keyboard that onCreateView opened, before the base class handles the
        // dismissal.
        DpUtils.hideSoftInput(nameInput, activity);
        super.onDismiss(dialog);
    }

    @Override
    public final int getSoftInputMode() {
        // Panning keeps the field in view above the keyboard, and ALWAYS_VISIBLE requests the
        // keyboard when the window gains focus.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousLength = s.length() - count;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        editStart = start;
        int length = nameInput.getText().length();
        // The clear button is visible only while there is text to clear.
        if (length == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int length = s.length();
        if (length > 80) {
            // Remove the part of the inserted text that exceeds the 80 character limit
            int delStartIndex = ((length - previousLength) - (length - 80)) + editStart;
            int delEndIndex = editStart + (length - previousLength);
            Editable editable = s.delete(delStartIndex, delEndIndex);
            // Setting the text fires this watcher again, but the length is then 80, so this branch
            // is skipped. The cursor goes where the cut began.
            nameInput.setText(editable.toString());
            nameInput.setSelection(delStartIndex);

            DpUtils.showToast(activity, R.string.preset_input_max_tips);
        }
    }
}
