package base;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Swallows touches on the sheet itself so they do not reach the outside area behind it.
 */
public class ConsumeTouchListener implements View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
