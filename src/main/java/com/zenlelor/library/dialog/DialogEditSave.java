/*
 * Lets the user name an effect preset and either save it as a new user preset (target 0) or rename
 * the given effect. onCreateView reads target and effect from the arguments, picks a layout,
 * prefills the field and opens the keyboard. The TextWatcher callbacks cap the name at 80
 * characters and toggle the clear button. onClick checks the trimmed name and passes a renamed
 * copy of the effect to PlayerManager or to an EffectStoreTask, and dismissal hides the keyboard
 * again.
 */
package com.zenlelor.library.dialog;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import callback.DialogCallback;

import com.zenlelor.library.activity.base.BaseDialog;

import common.CommonUtils;

import entity.EffectEntity;

import java.util.ArrayList;

import manager.EffectRepository;
import player.EffectStoreTask;
import manager.PlayerManager;

import app.theme.ThemeApplier;

import screen.DpUtils;
import util.LogUtil;
import utils.AppContext;

/**
 * Custom dialog for saving or renaming an effect
 */
public class DialogEditSave extends BaseDialog implements View.OnClickListener, TextWatcher {
    public ImageView clearButton;
    public EditText editText;
    public EffectEntity effect;
    public int target; // 0 for save, otherwise edit
    /**
     * Length of the text just before the latest edit, recorded in beforeTextChanged and read in
     * afterTextChanged to work out how many characters the edit added.
     */
    public int textLengthBefore;
    /**
     * Start offset of the latest edit, recorded in onTextChanged; together with textLengthBefore
     * it locates the end of the inserted text.
     */
    public int changeStart = 0;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            target = arguments.getInt("target");
            effect = arguments.getParcelable("effect");
        }

        // built-in effects and new effects have no delete button
        int layoutId = R.layout.dialog_edit_delete_save;
        // A null effect also gets the delete layout; the delete button lookup below is
        // null-checked because the save-only layout may lack it.
        if (effect != null && (effect.builtIn || target == 0)) {
            layoutId = R.layout.dialog_edit_save;
        }

        View view = inflater.inflate(layoutId, container, false);
        TextView dialogTitle = view.findViewById(R.id.dialog_title);
        TextView btnCancel = view.findViewById(R.id.common_dialog_negative);
        TextView btnSave = view.findViewById(R.id.common_dialog_positive);
        clearButton = view.findViewById(R.id.dialog_edit_clear);

        // 点击取消
        btnCancel.setOnClickListener(this);
        // 点击保存
        btnSave.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        // 删除
        View deleteButton = view.findViewById(R.id.dialog_button_delete);
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
        }

        editText = view.findViewById(R.id.dialog_edittext);
        // 监听输入值
        editText.addTextChangedListener(this);
        // 弹出输入法
        DpUtils.showSoftInput(editText, activity);

        if (target == 0) { // target=0 given an effect base, then save it
            dialogTitle.setText(R.string.zenlelor_save);//保存
            btnSave.setText(R.string.zenlelor_save);

            // The first entry of the effects list is dropped before names are collected, so its
            // name does not count as taken.
            ArrayList<EffectEntity> presets = PlayerManager.getInstance().getEffects();
            presets.remove(0);

            ArrayList<String> names = new ArrayList<>(presets.size());
            for (EffectEntity effect : presets) {
                names.add(effect.name);
            }

            String prefix = activity.getString(R.string.zenlelor_new_effect) + " ";
            // Finds the smallest i from 1 upward whose name is free: if the prefix followed by 1
            // and by 2 are both taken, i ends at 3.
            int i = 1;
            while (names.contains(prefix + i)) {
                i++;
            }

            String newPresetName = prefix + i;
            editText.setText(newPresetName);
            Selection.selectAll(editText.getText());
        } else { // otherwise rename the given effect
            dialogTitle.setText(R.string.zenlelor_edit);
            btnSave.setText(R.string.zenlelor_edit_rename);

            // Rename mode needs a non-null effect here, and both modes copy it again when the name
            // is confirmed.
            editText.setText(this.effect.getDisplayName(activity));

            Selection.selectAll(editText.getText()); // select all text
        }

        ThemeApplier.getInstance().apply(view);

        return view;
    }

    /**
     * 设置软键盘模式
     */
    @Override
    public final int getSoftInputMode() {
        // Asks for the keyboard to be shown whenever the dialog window gets focus, and pans the
        // window instead of resizing it.
        return LayoutParams.SOFT_INPUT_STATE_VISIBLE |
                LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    /**
     * Cuts the characters past 80 from the end of the text just inserted, not from the end of the
     * field. The insertion ends at changeStart plus the growth in length, and tempPos backs off by
     * the excess. Example: 78 characters with 5 pasted at offset 10 gives length 83, end 15,
     * excess 3 and tempPos 12, so [12, 15) is removed, 80 remain and the cursor lands at 12. Later
     * watcher calls caused by delete and setText see 80 characters and skip this branch.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        int length = editable.length();
        if (length > 80) {
            int tempPos = changeStart + (length - textLengthBefore) - (length - 80);

            editable = editable.delete(tempPos, changeStart + (length - textLengthBefore));
            editText.setText(editable.toString());
            editText.setSelection(tempPos);
            DpUtils.showToast(activity, R.string.preset_input_max_tips);
        }
    }

    /**
     * 输入文本之前的状态
     */
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
        textLengthBefore = charSequence.length();
    }

    /**
     * 监听文本变化
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Uses the field's current length rather than the callback counts, so the clear button is
        // hidden exactly when the field is empty.
        changeStart = start;
        // 更新按钮状态
        int len = editText.getText().length();
        if (len == 0) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.common_dialog_negative) { // 点击取消
            dismissSafely();
        } else if (id == R.id.dialog_button_delete) { // 删除
            // This dialog closes before the confirmation dialog opens; the confirmation reports
            // back through a DialogCallback that holds this dialog.
            dismissSafely();
            DialogCommonMaterialDialog dialog0 = new DialogCommonMaterialDialog();
            dialog0.message = getString(R.string.delete_effect_hint);
            dialog0.negativeText = getString(R.string.cancel);
            dialog0.positiveText = getString(R.string.delete);
            dialog0.callback = new DialogCallback(this, 10);

            dialog0.showSafely(activity.getSupportFragmentManager(), null);
        } else if (id == R.id.common_dialog_positive) { // 点击保存
            // If the trimmed name is empty or PlayerManager already reports it, a toast is shown
            // and the dialog stays open; only a name that passes both checks dismisses it.
            String name = this.editText.getText().toString().trim();
            if (name.isEmpty()) {
                DpUtils.showToast(activity, R.string.zenlelor_edit_input_error);
                return;
            }

            if (PlayerManager.getInstance().containsName(name)) {
                // Name exist already. Please choose another name.
                DpUtils.showToast(activity, R.string.name_exist);
                return;
            }

            dismissSafely();

            // The new name goes onto a fresh copy, which leaves the effect read from the arguments
            // unchanged.
            EffectEntity copyToSave = new EffectEntity();
            copyToSave.copyFrom(effect);
            copyToSave.name = name;

            if (target == 0) { // save
                PlayerManager manager = PlayerManager.getInstance();
                boolean debug = LogUtil.debug;
                EffectRepository store = manager.effectStore;
                // Saving stores a second copy marked not built-in and runs the store task on the
                // shared executor, off the UI thread. The success toast is shown right after the
                // task is queued, without waiting for it to finish.
                EffectEntity newEffect = new EffectEntity();
                newEffect.copyFrom(copyToSave);
                newEffect.builtIn = false;
                CommonUtils.getExecutor().execute(new EffectStoreTask(store, newEffect, 0));
                DpUtils.showToast(AppContext.getInstance().getContext(), R.string.zenlelor_save_success);
            } else {
                PlayerManager.getInstance().updateEffect(copyToSave);
            }
        } else if (id == R.id.dialog_edit_clear) { // 清空
            if (this.editText != null) {
                this.editText.setText("");
            }
        }
    }

    /**
     * 隐藏键盘
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        // 输入法隐藏
        DpUtils.hideSoftInput(editText, activity);
        super.onDismiss(dialog);
    }
}
