package base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.base.activity.BBottomSheetDialog;

/**
 * Touches on the area outside a bottom sheet: a finished tap closes the sheet when it is
 * cancelable. The kind is the touch area the listener serves (0: outside the sheet).
 */
public class OutsideTouchListener implements View.OnTouchListener {
    private final BBottomSheetDialog dialog;
    public final int kind;

    public OutsideTouchListener(BBottomSheetDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && dialog.isCancelable()) {
            dialog.dismissSafely();
        }
        return true;
    }
}
