package widget;

import android.content.Context;
import android.widget.PopupWindow;

/**
 * The drop-down window of the effect list; selectedIndex is the row of the current effect.
 */
public class EqualizerPopupWindow extends PopupWindow {
    public int selectedIndex;

    public EqualizerPopupWindow(Context context) {
        super(context);
    }
}
