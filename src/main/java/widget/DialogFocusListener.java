package widget;

import android.view.View;

import com.zenlelor.library.dialog.DialogColorPicker;

import screen.DpUtils;

/**
 * Focus of the colour picker's hex field. Kind 1: the keyboard goes away when the field loses
 * focus.
 */
public class DialogFocusListener implements View.OnFocusChangeListener {
    private final DialogColorPicker dialog;
    public final int kind;

    public DialogFocusListener(DialogColorPicker dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            DpUtils.hideKeyboard(dialog.hexEditText, dialog.activity);
        }
    }
}
