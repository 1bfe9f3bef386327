package app.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.PopupWindow;

/**
 * The effect drop-down: a popup shown below an anchor whose height is the content height, cut to
 * the room left under the anchor.
 */
public class EffectPopupWindow extends PopupWindow {
    private int mode;

    public EffectPopupWindow(Context context, int mode) {
        super(context);
        this.mode = mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    /** The content height, at most the visible room between the anchor's bottom and the screen's. */
    public int getHeightFor(View anchor) {
        Rect visible = new Rect();
        anchor.getWindowVisibleDisplayFrame(visible);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int room = visible.bottom - (location[1] + anchor.getHeight());
        View content = getContentView();
        if (content == null) {
            return room;
        }
        content.measure(View.MeasureSpec.makeMeasureSpec(getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return room > 0 ? Math.min(content.getMeasuredHeight(), room) : content.getMeasuredHeight();
    }
}
