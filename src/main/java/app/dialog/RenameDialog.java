/*
 * Renames an EdgeEntity passed through the arguments. The field starts with the current name fully
 * selected, and a clear button appears only while there is text. Rename rejects blank names and
 * names the EdgeRepository reports as existing, showing a toast and keeping the dialog open.
 * Otherwise it closes the dialog, sets the name, saves through the repository on TaskExecutor, and
 * then refreshes ScreenEffectController on the main thread. Every dismissal hides the keyboard.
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

import com.zenlelor.library.entity.EdgeEntity;

import com.zenlelor.library.activity.base.BaseDialog;

import executor.TaskExecutor;
import data.EdgeRepository;

import lighting.ScreenEffectController;

import utils.MainThreadHandler;
import screen.DpUtils;
import util.TextLimiter;
import com.lb.library.ToastUtils;

import app.theme.ThemeApplier;

public class RenameDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    private EditText nameInput;
    private EdgeEntity entity;
    private ImageView clearButton;

    public static RenameDialog newInstance(EdgeEntity entity) {
        RenameDialog dialog = new RenameDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", entity);
        dialog.setArguments(bundle);
        return dialog;
    }

    protected int getDialogType() {
        return 37;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            entity = getArguments().getParcelable("entity");
        }

        View rootView = inflater.inflate(R.layout.dialog_lighting_rename, container, false);
        TextView cancel = rootView.findViewById(R.id.dialog_button_cancel);
        TextView rename = rootView.findViewById(R.id.dialog_button_rename);
        cancel.setOnClickListener(this);
        rename.setOnClickListener(this);
        int accent = ThemeApplier.getInstance().getTheme().primaryTextColor();
        cancel.setTextColor(accent);
        rename.setTextColor(accent);

        nameInput = rootView.findViewById(R.id.dialog_edittext);
        nameInput.addTextChangedListener(this);
        clearButton = rootView.findViewById(R.id.dialog_edit_clear);
        clearButton.setOnClickListener(this);

        // Passes 12 as the limit to TextLimiter before the field is filled with the current name.
        TextLimiter.setMaxLength(nameInput, 12);
        DpUtils.showKeyboard(nameInput, activity);
        // setText fires onTextChanged, which shows the clear button for a non-empty name.
        nameInput.setText(entity.getName());
        // Selecting everything lets the first keystroke replace the old name.
        Selection.selectAll(nameInput.getText());
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_button_cancel) {
            dismiss();

        } else if (id == R.id.dialog_button_rename) {
            // Leading and trailing spaces are trimmed, so input made only of spaces counts as
            // empty and is rejected.
            String newName = nameInput.getText().toString().trim();
            if (newName.isEmpty()) {
                ToastUtils.show(activity, R.string.zenlelor_edit_input_error);
                return;
            }

            EdgeRepository repo = EdgeRepository.getInstance();
            // A name the repository reports as existing keeps the dialog open and shows a toast
            // instead of saving.
            if (repo.isNameExist(newName)) {
                ToastUtils.show(activity, R.string.name_exist);
                return;
            }

            // The dialog closes first. Repository work runs on TaskExecutor, and the
            // controller refresh is posted back to the main thread after it completes.
            dismiss();
            // The name is set on the main thread before the background task passes the entity to
            // update.
            entity.setName(newName);
            TaskExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    EdgeRepository.getInstance().update(entity);
                    MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread only after update has returned on the
                            // worker, so the refresh follows the save.
                            ScreenEffectController.getInstance().refresh();
                        }
                    });
                }
            });

        } else if (id == R.id.dialog_edit_clear) {
            if (nameInput != null) {
                // Emptying the text fires onTextChanged, which hides the clear button again.
                nameInput.setText("");
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard before the base dismissal runs, whichever path closed the dialog.
        DpUtils.hideKeyboard(nameInput, activity);
        super.onDismiss(dialog);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses GONE rather than INVISIBLE, so the empty field's clear button takes no space.
        clearButton.setVisibility(
                nameInput.getText().length() == 0 ? View.GONE : View.VISIBLE);
    }
}
