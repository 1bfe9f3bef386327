package runnable;

import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import popup.EffectPopup;

import widget.EqualizerPopupWindow;

/**
 * Work posted to a view's queue, by kind. 7: after the band list was jumped to its end, scrolls
 * it smoothly back to the first band. 23: scrolls the effect popup's list to the current effect.
 */
public class PostRunnable implements Runnable {
    private final int kind;
    private final Object owner;
    private final Object view;

    public PostRunnable(int kind, Object owner, Object view) {
        this.kind = kind;
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (kind == 7) {
            ((RecyclerView) view).smoothScrollToPosition(0);
        } else if (kind == 23) {
            EffectPopup popup = (EffectPopup) owner;
            if (popup.popupWindow instanceof EqualizerPopupWindow) {
                ((ListView) view).setSelection(((EqualizerPopupWindow) popup.popupWindow).selectedIndex);
            }
        }
    }
}
