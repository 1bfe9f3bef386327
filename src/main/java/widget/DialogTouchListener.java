package widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.zenlelor.library.dialog.DialogColorPicker;

import screen.DpUtils;

/**
 * Touches on the colour picker outside its hex field. Kind 1: the field loses focus and the
 * keyboard goes away.
 */
public class DialogTouchListener implements View.OnTouchListener {
    private final DialogColorPicker dialog;
    public final int kind;

    public DialogTouchListener(DialogColorPicker dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && dialog.hexEditText != null && dialog.hexEditText.hasFocus()) {
            DpUtils.hideKeyboard(dialog.hexEditText, dialog.activity);
            dialog.hexEditText.clearFocus();
        }
        return false;
    }
}
