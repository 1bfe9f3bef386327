/*
 * Dialog for editing one ColorEntity's color, with a picker view, old and new color panels, and an
 * ARGB hex field. The starting color comes from the "entity" argument. updateColor refreshes the
 * new panel and the hex text, while typing in the hex field flows through afterTextChanged back
 * into the picker. The colorEdited flag keeps these two paths from overwriting each other's text.
 * Confirming writes the color into the entity and queues a SaveColorTask chosen by fromType.
 */
package com.zenlelor.library.dialog;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.activity.base.BaseDialog;
import com.zenlelor.library.view.colorpicker.ColorPanelView;
import com.zenlelor.library.view.colorpicker.ColorPickerView;

import entity.ColorEntity;

import executor.TaskExecutor;

import picker.OnColorChangedListener;

import repository.ColorRepository;
import repository.SaveColorTask;

import skin.SkinManager;
import app.theme.Theme;

import device.DeviceUtils;
import ui.TintFocusListener;

import screen.DpUtils;

import widget.DialogFocusListener;
import widget.DialogTouchListener;

/**
 * 颜色选择器对话框
 *
 */

public class DialogColorPicker extends BaseDialog implements View.OnClickListener, OnColorChangedListener, TextWatcher {
    /**
     * Read from the arguments. saveColor writes into it, so it must be present before a save.
     */
    public ColorEntity colorEntity;
    /**
     * Set when a typed hex value pushed a new color into the picker. It tells the next updateColor
     * not to rewrite the hex text, and updateColor then clears it.
     */
    public boolean colorEdited;
    /**
     * Selects the save variant in saveColor: 0 and 1 each queue a SaveColorTask, and any other
     * value saves nothing.
     */
    public int fromType;

    public ColorPickerView colorPickerView;
    public ColorPanelView newColorPanel;
    public EditText hexEditText;

    /**
     * The chosen color, which starts as the entity's color and is replaced on each updateColor.
     */
    public int color;
    public final DialogTouchListener touchListener = new DialogTouchListener(this, 1);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            colorEntity = arguments.getParcelable("entity");
            fromType = arguments.getInt("fromType");
            if (colorEntity != null) {
                color = colorEntity.color;
            }
        }

        View view = inflater.inflate(R.layout.dialog_color_picker, container, false);
        view.findViewById(R.id.common_dialog_negative).setOnClickListener(this);
        view.findViewById(R.id.common_dialog_positive).setOnClickListener(this);

        // Border color for the picker and panels: translucent black in dark mode, and 0 (fully
        // transparent) otherwise.
        int themeAlpha = ((Theme) SkinManager.getInstance().theme).isDarkTheme() ? 0x33000000 : 0;

        colorPickerView = view.findViewById(R.id.cpv_color_picker_view);
        colorPickerView.setAlphaSliderVisible(true);
        colorPickerView.setBorderColor(themeAlpha);
        colorPickerView.setColor(color, true);
        colorPickerView.setOnColorChangedListener(this);

        // The old panel stays at the starting color for comparison, and only the new panel follows
        // edits.
        ColorPanelView oldColorPanel = view.findViewById(R.id.cpv_color_panel_old);
        oldColorPanel.setBorderColor(themeAlpha);
        oldColorPanel.setColor(color);

        newColorPanel = view.findViewById(R.id.cpv_color_panel_new);
        newColorPanel.setBorderColor(themeAlpha);
        newColorPanel.setColor(color);
        newColorPanel.setOnClickListener(this);

        hexEditText = view.findViewById(R.id.cpv_hex);
        hexEditText.addTextChangedListener(this);
        hexEditText.setOnFocusChangeListener(new DialogFocusListener(this, 1));
        if (hexEditText != null) {
            // tint the edit text background with the theme color, switching to the accent color on focus
            int themeColor = SkinManager.getInstance().getThemeColor(hexEditText.getContext());
            int accentColor = ((Theme) SkinManager.getInstance().theme).accentColor();
            Drawable background = hexEditText.getBackground();
            if (background != null) {
                DrawableCompat.setTint(background, themeColor);
                // When the background exists, this replaces the DialogFocusListener set above,
                // since a view keeps only one focus-change listener.
                hexEditText.setOnFocusChangeListener(new TintFocusListener(background, accentColor, themeColor));
            }
        }

        final int int_c = color;
        // Shows all eight ARGB digits. For example, 0xFF336699 is written as FF336699.
        hexEditText.setText(String.format("%08X", (0xFFFFFFFF & int_c)));

        view.setOnTouchListener(touchListener);
        SkinManager.getInstance().applySkin(view);

        return view;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The new panel saves only when it still shows the current color, which updateColor keeps
        // in step.
        if (i == R.id.cpv_color_panel_new && newColorPanel.getColor() == color) {
            saveColor(color);
            dismissSafely();
        } else if (i == R.id.common_dialog_negative) {
            dismissSafely();
        } else if (i == R.id.common_dialog_positive) {
            saveColor(color);
            dismissSafely();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text changes while the field lacks focus, such as the initial setText, are ignored.
        if (!hexEditText.isFocused()) return;
        int alpha, red, green, blue;
        String colorString = s.toString();
        if (colorString.startsWith("#")) {
            colorString = colorString.substring(1);
        }
        // Short inputs are read by length, not padded. Empty input is opaque black, and 1 or 2
        // digits fill blue only (7F gives blue 127). With 3 digits each channel takes one digit as
        // is, so ABC gives red 10, green 11 and blue 12, not AABBCC.
        if (colorString.length() == 0) {
            alpha = 255;
            red = green = blue = 0;
        } else if (colorString.length() <= 2) {
            red = green = 0;
            blue = Integer.parseInt(colorString, 16);
            alpha = 255;
        } else if (colorString.length() == 3) {
            alpha = 255;
            red = Integer.parseInt(colorString.substring(0, 1), 16);
            green = Integer.parseInt(colorString.substring(1, 2), 16);
            blue = Integer.parseInt(colorString.substring(2, 3), 16);
        } else if (colorString.length() == 4) {
            alpha = 255;
            red = 0;
            green = Integer.parseInt(colorString.substring(0, 2), 16);
            blue = Integer.parseInt(colorString.substring(2, 4), 16);
        } else if (colorString.length() == 5) {
            alpha = 255;
            red = Integer.parseInt(colorString.substring(0, 1), 16);
            green = Integer.parseInt(colorString.substring(1, 3), 16);
            blue = Integer.parseInt(colorString.substring(3, 5), 16);
        } else if (colorString.length() == 6) {
            alpha = 255;
            red = Integer.parseInt(colorString.substring(0, 2), 16);
            green = Integer.parseInt(colorString.substring(2, 4), 16);
            blue = Integer.parseInt(colorString.substring(4, 6), 16);
        } else if (colorString.length() == 7) {
            alpha = Integer.parseInt(colorString.substring(0, 1), 16);
            red = Integer.parseInt(colorString.substring(1, 3), 16);
            green = Integer.parseInt(colorString.substring(3, 5), 16);
            blue = Integer.parseInt(colorString.substring(5, 7), 16);
        } else if(colorString.length() == 8){
            alpha = Integer.parseInt(colorString.substring(0, 2), 16);
            red = Integer.parseInt(colorString.substring(2, 4), 16);
            green = Integer.parseInt(colorString.substring(4, 6), 16);
            blue = Integer.parseInt(colorString.substring(6, 8), 16);
        } else {
            // Longer input sets every channel to -1, which Color.argb packs into 0xFFFFFFFF,
            // opaque white.
            alpha = red = green = blue = -1;
        }
        final int int_color = Color.argb(alpha, red, green, blue);
        // Pushes only a changed color, so an unchanged one does not reset the picker. It also
        // marks colorEdited, so a following updateColor keeps the user's text.
        if (int_color != colorPickerView.getColor()) {
            colorEdited = true;
            colorPickerView.setColor(int_color, true);
        }
    }

    @Override
    public int getDialogHeight(Configuration configuration) {
        // Full height only for tablets in landscape; elsewhere the dialog wraps its content.
        if (DpUtils.isLandscape(configuration) && DeviceUtils.isTablet(activity)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public int getSoftInputMode() {
        // Keeps the keyboard hidden when the dialog opens, and pans rather than resizes when the
        // keyboard appears.
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    /**
     * Records the new color and shows it in the new panel. Unless colorEdited marks the color as
     * typed, it also rewrites the hex text and drops the field's focus and keyboard.
     */
    public void updateColor(int color) {
        this.color = color;
        if (newColorPanel != null) {
            newColorPanel.setColor(color);
        }

        if (!colorEdited && hexEditText != null) {
            hexEditText.setText(String.format("%08X", (0xFFFFFFFF & color)));
            if (hexEditText.hasFocus()) {
                DpUtils.hideKeyboard(hexEditText, activity);
                hexEditText.clearFocus();
            }
        }
        // Cleared on each call, so one typed edit protects the text for one update only.
        colorEdited = false;
    }

    /**
     * Changes the shared entity before queuing the background save, and fromType picks the task's
     * mode.
     */
    public void saveColor(int color) {
        colorEntity.color = color;
        if (fromType == 0) {
            TaskExecutor.execute(new SaveColorTask(ColorRepository.getInstance(), colorEntity, 0));

        } else if (fromType == 1) {
            TaskExecutor.execute(new SaveColorTask(ColorRepository.getInstance(), colorEntity, 1));
        }
    }
}
