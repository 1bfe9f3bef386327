package popup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.ArrayList;

import listadapter.EffectListAdapter;

import manager.PlayerManager;

/**
 * The main screen's popup list of effects; the window is kept so the host can dismiss it.
 */
public class EffectPopup {
    public final Activity activity;
    public PopupWindow popupWindow;
    public EffectListAdapter listAdapter;
    public Drawable scrollbarThumb;

    public EffectPopup(Activity activity) {
        this.activity = activity;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /** The effects the list offers: the presets and the user's own effects. */
    public ArrayList getEffects() {
        return PlayerManager.getInstance().getEffects();
    }

    /** Marks the header that the list hangs from as open or closed. */
    public void updateAnchor(View anchor, boolean open) {
        anchor.setActivated(open);
    }
}
