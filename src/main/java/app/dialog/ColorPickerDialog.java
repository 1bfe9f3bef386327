/*
 * Lets the user choose the color of an EdgeEntity passed in the arguments, using a picker with an
 * alpha slider, old and new swatches, and an eight-digit hex field kept in step with the picker.
 * Picker changes flow through onColorChanged into the new swatch and the hex text. Text typed into
 * the focused hex field flows through afterTextChanged into the picker, and suppressUpdate breaks
 * the loop between the two. Confirming writes the current color into the entity and passes it to
 * ScreenEffectController, either adding or updating it depending on fromType.
 */
package app.dialog;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import audio.volume.booster.sound.equalizer.R;

import com.zenlelor.library.entity.EdgeEntity;
import com.zenlelor.library.view.colorpicker.ColorPanelView;
import com.zenlelor.library.view.colorpicker.ColorPickerView;

import com.zenlelor.library.activity.base.BaseDialog;

import lighting.ScreenEffectController;

import app.util.ConfigUtils;
import screen.DpUtils;

import app.equalizer.ui.AppIntents;
import app.equalizer.ui.EditTextTint;
import helper.HexColorParser;
import app.theme.ThemeApplier;

public class ColorPickerDialog extends BaseDialog implements View.OnClickListener, ColorPickerView.OnColorChangedListener, TextWatcher {

    /**
     * Starts as the entity's color and is then overwritten on every picker change, so at confirm
     * time it holds the latest selection rather than the starting color.
     */
    private int originalColor;
    private EdgeEntity entity;
    /**
     * With 0, confirm adds the entity to ScreenEffectController; with 1, it updates it; with any
     * other value, the color is set on the entity but nothing is handed over.
     */
    private int fromType;
    private EditText hexInput;
    /**
     * Set just before the hex field pushes a color into the picker, so the onColorChanged that
     * follows does not rewrite the text being typed; onColorChanged clears it every time it runs.
     */
    private boolean suppressUpdate;
    private ColorPickerView colorPicker;
    private ColorPanelView newPanel;
    // Hide the keyboard whenever the user taps anything outside the hex input.
    private final View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Touches on any view other than the hex field, while that field has focus, drop the
            // focus and the keyboard and consume the event; otherwise returning false lets the
            // touch proceed normally.
            if (v != hexInput && hexInput.hasFocus()) {
                hexInput.clearFocus();
                DpUtils.hideKeyboard(hexInput, activity);
                hexInput.clearFocus();
                return true;
            }
            return false;
        }
    };

    public static ColorPickerDialog newInstance(EdgeEntity entity, int from) {
        ColorPickerDialog dialog = new ColorPickerDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("entity", entity);
        bundle.putInt("fromType", from);
        dialog.setArguments(bundle);
        return dialog;
    }

    protected int getDialogType() {
        return 35;
    }

    @Override
    public int getDialogHeight(Configuration configuration) {
        // On a tablet configuration, when AppIntents.canHandle reports true for the activity, the
        // dialog fills the full height; otherwise the base height applies.
        if (ConfigUtils.isTablet(configuration) && AppIntents.canHandle(this.activity)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return super.getDialogHeight(configuration);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Without arguments, or with a null entity, originalColor stays 0 and the picker opens on
        // that value.
        if (getArguments() != null) {
            entity = getArguments().getParcelable("entity");
            fromType = getArguments().getInt("fromType");
            if (entity != null) {
                originalColor = entity.getColor();
            }
        }

        View rootView = inflater.inflate(R.layout.dialog_edge_color_picker, container, false);
        TextView cancel = rootView.findViewById(R.id.dialog_button_cancel);
        TextView confirm = rootView.findViewById(R.id.dialog_button_select);
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        int accent = ThemeApplier.getInstance().getTheme().primaryTextColor();
        cancel.setTextColor(accent);
        confirm.setTextColor(accent);

        colorPicker = rootView.findViewById(R.id.cpv_color_picker_view);
        colorPicker.setAlphaSliderVisible(true);
        colorPicker.setColor(originalColor, true);
        colorPicker.setOnColorChangedListener(this);

        // The old swatch is set once and never updated, so it keeps showing the starting color for
        // comparison with the new swatch.
        ColorPanelView origPanel = rootView.findViewById(R.id.cpv_color_panel_old);
        origPanel.setColor(originalColor);

        newPanel = rootView.findViewById(R.id.cpv_color_panel_new);
        newPanel.setColor(originalColor);
        newPanel.setOnClickListener(this);

        hexInput = rootView.findViewById(R.id.cpv_hex);
        hexInput.addTextChangedListener(this);
        hexInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    DpUtils.showKeyboard(hexInput, activity);
                }
            }
        });
        EditTextTint.setDefaultTint(hexInput);

        // Runs while the field is not yet focused, so afterTextChanged ignores this initial text
        // and does not push it back into the picker.
        updateHexText(originalColor);

        rootView.setOnTouchListener(touchListener);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_button_select) {
            // Because originalColor has tracked every picker change, this saves the current
            // selection.
            applyAndSave(originalColor);
        } else if (id == R.id.cpv_color_panel_new) {
            // The new swatch only saves and closes when its color equals originalColor; otherwise
            // the tap is ignored and the dialog stays open.
            if (newPanel.getColor() != originalColor) {
                return;
            }
            applyAndSave(originalColor);
        } else if (id == R.id.dialog_button_cancel) {
            // only dismisses
        } else {
            // Clicks from any other view return here without dismissing the dialog.
            return;
        }
        dismiss();
    }

    @Override
    public void onColorChanged(int newColor) {
        originalColor = newColor;
        if (newPanel != null) {
            newPanel.setColor(newColor);
        }
        // When the change came from typed text, the flag skips the rewrite; otherwise the text is
        // rebuilt from the new color, and a focused field loses its keyboard and focus.
        if (!suppressUpdate && hexInput != null) {
            updateHexText(newColor);
            if (hexInput.hasFocus()) {
                DpUtils.hideKeyboard(hexInput, activity);
                hexInput.clearFocus();
            }
        }
        // The flag lasts for exactly one callback, whichever branch ran.
        suppressUpdate = false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only typing into the focused field reaches the picker; text set by updateHexText while
        // the field is unfocused stops here.
        if (!hexInput.isFocused()) {
            return;
        }
        int parsed = HexColorParser.parse(s.toString());
        // When the parsed text already equals the picker color, for example right after
        // updateHexText wrote it into a focused field, nothing is pushed back, which prevents a
        // feedback loop.
        if (parsed != colorPicker.getColor()) {
            suppressUpdate = true;
            colorPicker.setColor(parsed, true);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void applyAndSave(int color) {
        // Mutates the entity instance read from the arguments before handing it to the controller.
        entity.setColor(color);
        if (fromType == 0) {
            ScreenEffectController.getInstance().addEntity(entity);
        } else if (fromType == 1) {
            ScreenEffectController.getInstance().updateEntity(entity);
        }
    }

    private void updateHexText(int color) {
        // Formats as eight upper-case hex digits with alpha first; Java's %X treats a negative int
        // as unsigned, so 0xFF336699 becomes FF336699 and 0 becomes 00000000.
        hexInput.setText(String.format("%08X", color));
    }
}
