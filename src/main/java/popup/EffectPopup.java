package popup;

import android.widget.PopupWindow;

/**
 * The main screen's popup list of effects; the window is kept so the host can dismiss it.
 */
public class EffectPopup {
    public PopupWindow popupWindow;

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
