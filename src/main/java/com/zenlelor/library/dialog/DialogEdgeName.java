/*
 * Dialog for renaming a ColorEntity passed in the "entity" argument. The view fills the field with
 * the current name, selects it and shows the keyboard. Rename trims the input and rejects empty
 * names and names already in the colortab table. It then stores the name in the entity and queues
 * a RefreshRunnable on the task executor. The clear button's visibility follows whether the field
 * has text.
 */
package com.zenlelor.library.dialog;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseDialog;

import database.ColorTabDatabase;

import entity.ColorEntity;

import executor.TaskExecutor;

import skin.SkinManager;
import app.theme.Theme;

import task.RefreshRunnable;

import screen.DpUtils;
import util.NameInputFilter;

public class DialogEdgeName extends BaseDialog implements View.OnClickListener, TextWatcher {
    public EditText nameEdit;
    public ImageView clearButton;

    /**
     * Comes from the "entity" argument and must be present, since onCreateView reads its name
     * directly.
     */
    public ColorEntity entity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) entity = args.getParcelable("entity");
        View view = inflater.inflate(R.layout.dialog_lighting_rename, container, false);
        SkinManager.getInstance().applySkin(view);

        TextView cancel = view.findViewById(R.id.dialog_button_cancel);
        TextView rename = view.findViewById(R.id.dialog_button_rename);
        cancel.setOnClickListener(this);
        rename.setOnClickListener(this);
        Theme theme = (Theme) SkinManager.getInstance().theme;
        int textColorAccent = theme.accentColor();
        cancel.setTextColor(textColorAccent);
        rename.setTextColor(textColorAccent);

        nameEdit = view.findViewById(R.id.dialog_edittext);
        nameEdit.addTextChangedListener(this);
        clearButton = view.findViewById(R.id.dialog_edit_clear);
        clearButton.setOnClickListener(this);
        // Every typed character passes through NameInputFilter before it reaches the text.
        nameEdit.setFilters(new InputFilter[]{new NameInputFilter(nameEdit.getContext())});

        DpUtils.showKeyboard(nameEdit, activity);
        //初始名字
        nameEdit.setText(entity.name);
        //全选
        Selection.selectAll(nameEdit.getText());
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_button_cancel) {
            dismissSafely();
        } else if (id == R.id.dialog_button_rename) {
            // Trimmed first, so a name of only spaces counts as empty and leading or trailing
            // spaces are never stored.
            String name = nameEdit.getText().toString().trim();
            if (name.isEmpty()) {
                DpUtils.showToast(activity, R.string.zenlelor_edit_input_error);
                return;
            }
            //检查灯光名字是否存在
            ColorTabDatabase database = ColorTabDatabase.getInstance();
            boolean isExist = false;
            Cursor cursor = null;
            try {
                // Matches the name exactly. A query error is printed and treated as no match, so
                // the rename goes ahead.
                cursor = database.getDatabase().query("colortab", null, "name=?", new String[]{name}, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    isExist = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both paths, so the cursor and database are released even after a failed
                // query.
                DpUtils.closeQuietly(cursor);
                database.closeDatabase();
            }
            if (isExist) {
                DpUtils.showToast(activity, R.string.name_exist);
                return;
            }
            // The dialog closes before the entity is updated and the refresh task is queued.
            dismissSafely();

            entity.name = name;
            TaskExecutor.execute(new RefreshRunnable(this, 0x10));
        } else if (id == R.id.dialog_edit_clear) {
            // Setting empty text also hides the clear button through onTextChanged.
            if (nameEdit != null) nameEdit.setText("");
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Hides the keyboard opened in onCreateView before the base dismissal runs.
        DpUtils.hideKeyboard(nameEdit, activity);
        super.onDismiss(dialog);
    }

    @Override
    public int getSoftInputMode() {
        // Keeps the keyboard shown while the dialog is open, and pans the window instead of
        // resizing it.
        return WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is GONE for empty text, so it takes no space in the row.
        if (nameEdit.getText().length() == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
