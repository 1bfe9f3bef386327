package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Helpers applied to views: backgrounds and enabled state. */
public final class ViewEnabledWalker {

    private ViewEnabledWalker() {
    }

    /** Sets the drawable as the view's background, keeping the view's padding. */
    public static void applyBackground(View view, Drawable drawable) {
        int left = view.getPaddingLeft();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int bottom = view.getPaddingBottom();
        view.setBackground(drawable);
        view.setPadding(left, top, right, bottom);
    }
}
