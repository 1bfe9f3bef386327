/*
 * Saves a new equalizer effect under a name, or edits an existing one, depending on the target
 * argument. For target 0 it proposes the first free numbered default name and hides delete;
 * otherwise it shows the effect's display name and offers delete unless the effect is built in.
 * Confirming validates the name, closes the dialog and passes a renamed copy of the effect to
 * EffectManager as an add or an update, leaving the argument effect's own name untouched. The
 * three TextWatcher callbacks share beforeLength and lastChangeStart to cut typed or pasted text
 * down to maxLength characters.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import model.EqualizerEffect;

import java.util.ArrayList;
import java.util.List;

import com.zenlelor.library.activity.base.BaseDialog;

import app.audio.EffectManager;

import screen.DpUtils;
import com.lb.library.ToastUtils;

import app.action.DialogActions;
import dialog.DialogBuilder;

import app.equalizer.ui.AppIntents;
import app.theme.ThemeApplier;

public class SaveEffectDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    /**
     * This hard cap on the name's length is enforced in afterTextChanged.
     */
    private final int maxLength = 80;
    private EditText nameInput;
    private ImageView clearButton;
    private int target;
    private EqualizerEffect effect;

    /**
     * Holds the text length just before each edit, recorded in beforeTextChanged.
     */
    int beforeLength;
    /**
     * Holds the start offset of the latest change, recorded in onTextChanged, which runs between
     * beforeTextChanged and afterTextChanged.
     */
    int lastChangeStart = 0;

    /**
     * Stores the effect that is current in EffectManager when the dialog is created, along with
     * the caller's target.
     */
    public static SaveEffectDialog newInstanceForTarget(int target) {
        SaveEffectDialog dialog = new SaveEffectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("target", target);
        bundle.putParcelable("effect", EffectManager.getInstance().getCurrentEffect());
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Always opens in edit mode, with target 1, for the given effect.
     */
    public static SaveEffectDialog newInstance(EqualizerEffect effect) {
        SaveEffectDialog dialog = new SaveEffectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("target", 1);
        bundle.putParcelable("effect", effect);
        dialog.setArguments(bundle);
        return dialog;
    }

    protected int getDialogType() {
        return 37;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            target = getArguments().getInt("target");
            effect = getArguments().getParcelable("effect");
        }
        View rootView = inflater.inflate(R.layout.dialog_edit_save, container, false);
        TextView title = rootView.findViewById(R.id.dialog_title);
        TextView cancel = rootView.findViewById(R.id.dialog_button_cancel);
        TextView delete = rootView.findViewById(R.id.dialog_button_delete);
        TextView confirm = rootView.findViewById(R.id.dialog_button_rename);
        clearButton = rootView.findViewById(R.id.dialog_edit_clear);

        cancel.setOnClickListener(this);
        delete.setOnClickListener(this);
        confirm.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        nameInput = rootView.findViewById(R.id.dialog_edittext);
        nameInput.addTextChangedListener(this);
        DpUtils.showKeyboard(nameInput, activity);
        if (target == 0) {
            title.setText(R.string.zenlelor_save);
            delete.setVisibility(View.GONE);
            confirm.setText(R.string.zenlelor_save);
            List<? extends EqualizerEffect> effectList = EffectManager.getInstance().getEffects();
            // Drops the first entry of the returned list before collecting names, so that entry's
            // name never counts as taken.
            effectList.remove(0);
            List<String> names = new ArrayList<>(effectList.size());
            for (EqualizerEffect e : effectList) {
                names.add(e.getName());
            }
            // Find the first free "<new effect> N" name
            String base = activity.getString(R.string.zenlelor_new_effect) + " ";
            // With base 1 and base 2 taken, n ends at 3; if only base 2 is taken, n stays 1, so
            // gaps are reused.
            int n = 1;
            while (names.contains(base + n)) {
                n++;
            }
            String uniqueName = base + n;
            nameInput.setText(uniqueName);
        } else {
            title.setText(R.string.zenlelor_edit);
            // Built-in effects never show the delete button.
            delete.setVisibility(effect.isBuiltIn() ? View.GONE : View.VISIBLE);
            confirm.setText(R.string.zenlelor_edit_rename);
            nameInput.setText(effect.getDisplayName(activity));
        }

        // Selecting the whole name lets typing replace it outright.
        Selection.selectAll(nameInput.getText());
        ThemeApplier.getInstance().apply(rootView);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_button_delete:
                // This dialog closes first; the confirmation that follows still acts on this
                // dialog's effect field.
                dismiss();
                showDeleteConfirm();
                return;

            case R.id.dialog_button_cancel:
                dismiss();
                return;

            case R.id.dialog_edit_clear:
                if (nameInput != null) {
                    nameInput.setText("");
                }
                return;

            case R.id.dialog_button_rename:
                // Input is trimmed, so input made only of spaces is rejected with a toast and the
                // dialog stays open.
                String newName = nameInput.getText().toString().trim();
                if (newName.isEmpty()) {
                    ToastUtils.show(activity, R.string.zenlelor_edit_input_error);
                    return;
                }
                if (EffectManager.getInstance().isNameExist(newName)) {
                    ToastUtils.show(activity, R.string.name_exist);
                    return;
                }
                dismiss();
                // The copy carries the new name; target 0 adds it, and any other target updates
                // it.
                EqualizerEffect copy = effect.copy();
                copy.setName(newName);
                if (target == 0) {
                    EffectManager.getInstance().addEffect(copy);
                } else {
                    EffectManager.getInstance().updateEffect(copy);
                }
                return;

            default:
                return;
        }
    }

    private void showDeleteConfirm() {
        DialogBuilder.Params builder = AppIntents.newDialogParams(activity);
        builder.message = getString(R.string.delete_effect_hint);
        builder.positiveText = getString(R.string.delete);
        // The positive button resets the effect through EffectManager and shows a toast; the
        // negative button only closes the confirmation.
        builder.positiveListener = (dialog, which) -> resetEffect(dialog, which);
        builder.negativeText = getString(R.string.cancel);
        builder.negativeListener = (dialog, which) -> dismissWithoutChange(dialog, which);
        builder.cancelable = true;
        builder.canceledOnTouchOutside = true;
        DialogBuilder.show(activity, builder);
    }

    private void resetEffect(DialogInterface dialog, int which) {
        // Closes the confirmation through DialogActions rather than through the dialog argument.
        DialogActions.close();
        EffectManager.getInstance().resetEffect(effect);
        ToastUtils.show(activity, R.string.reset_success);
    }

    private static void dismissWithoutChange(DialogInterface dialog, int which) {
        DialogActions.close();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard on every dismissal, before the base handling runs.
        DpUtils.hideKeyboard(nameInput, activity);
        super.onDismiss(dialog);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeLength = s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with 78 characters and 5 inserted at offset 10, length is 83, overflow is 5,
        // trimEnd is 15 and trimStart is 12, so the last 3 inserted characters are removed.
        int length = s.length();
        if (length > maxLength) {
            // Cut the excess out of the just-inserted text
            int overflow = length - beforeLength;
            int trimEnd = lastChangeStart + overflow;
            int trimStart = trimEnd - (length - maxLength);
            Editable trimmed = s.delete(trimStart, trimEnd);
            // setText re-enters the watcher with exactly maxLength characters, which is not over
            // the limit, so no second trim happens.
            nameInput.setText(trimmed.toString());
            // Places the caret right after the part of the insertion that was kept.
            nameInput.setSelection(trimStart);
            ToastUtils.show(activity, R.string.preset_input_max_tips);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        lastChangeStart = start;
        // Uses GONE when the field is empty, so the clear button takes no space.
        clearButton.setVisibility(
                nameInput.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
