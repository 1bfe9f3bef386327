package app.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/** Helpers applied to views: backgrounds, visibility, and enabled or selected state down a view tree. */
public final class ViewEnabledWalker {

    /** Tells which views of a walk a call treats specially. */
    public interface ViewPredicate<T extends View> {
        boolean test(T view);
    }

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

    public static void setBackground(View view, Drawable drawable) {
        applyBackground(view, drawable);
    }

    /**
     * Enables or disables the view and all below it. A view for which the predicate returns true
     * has been handled by the caller, and it and its children are left as they are.
     */
    public static void setEnabled(View view, boolean enabled, ViewPredicate<View> handled) {
        if (handled != null && handled.test(view)) {
            return;
        }
        view.setEnabled(enabled);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEnabled(group.getChildAt(i), enabled, handled);
            }
        }
    }

    public static void setEnabledRecursively(View view, boolean enabled, ViewPredicate<View> handled) {
        setEnabled(view, enabled, handled);
    }

    /** Sets the selected state on each view of the tree that the filter accepts. */
    public static void setSelected(View view, boolean selected, ViewPredicate<View> filter) {
        if (filter.test(view)) {
            view.setSelected(selected);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setSelected(group.getChildAt(i), selected, filter);
            }
        }
    }

    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Hides the view but keeps its space. */
    public static void setHidden(View view, boolean hidden) {
        if (view != null) {
            view.setVisibility(hidden ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static boolean isLayoutRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void post(View view, Runnable runnable) {
        view.post(runnable);
    }
}
