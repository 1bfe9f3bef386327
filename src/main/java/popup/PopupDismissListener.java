package popup;

import android.view.View;
import android.widget.PopupWindow;

/**
 * When the effect list closes, the header it hangs from is shown closed again.
 */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final EffectPopup popup;
    private final View anchor;

    public PopupDismissListener(EffectPopup popup, View anchor) {
        this.popup = popup;
        this.anchor = anchor;
    }

    @Override
    public void onDismiss() {
        popup.updateAnchor(anchor, false);
    }
}
