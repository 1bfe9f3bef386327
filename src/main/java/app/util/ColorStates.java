/*
 * Holds shared state-set arrays and builds ColorStateList and StateListDrawable objects from them.
 * Both classes pick the first entry whose state set matches the view's state, and the empty
 * STATE_DEFAULT matches every state. Each builder therefore puts it last and lists the disabled
 * set first, so that disabled wins over checked or selected.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/** State sets for StateListDrawable / ColorStateList entries, and lists built from them. */
public final class ColorStates {

    public static final int[] PRESSED = {android.R.attr.state_pressed};
    public static final int[] ENABLED = {android.R.attr.state_enabled};
    /**
     * Several names refer to the same array object, so writing into one changes the others;
     * STATE_NORMAL is the enabled set.
     */
    public static final int[] STATE_PRESSED = PRESSED;
    public static final int[] STATE_ENABLED = ENABLED;
    public static final int[] STATE_NORMAL = ENABLED;
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    /**
     * The negated attribute matches views without the enabled state, that is, disabled views.
     */
    public static final int[] STATE_DISABLED = {-android.R.attr.state_enabled};
    public static final int[] STATE_DEFAULT = {};
    public static final int[] enabledState = ENABLED;
    public static final int[] disabledState = STATE_DISABLED;

    private ColorStates() {
    }

    /** The color, or the disabled color on a disabled view. */
    public static ColorStateList createColorList(int color, int disabledColor) {
        return new ColorStateList(new int[][]{STATE_DISABLED, STATE_DEFAULT}, new int[]{disabledColor, color});
    }

    public static ColorStateList createEnabledColors(int enabledColor, int disabledColor) {
        return createColorList(enabledColor, disabledColor);
    }

    public static ColorStateList createCheckedColorList(int color, int checkedColor, int disabledColor) {
        // Example: a checked, disabled view matches STATE_DISABLED first and gets disabledColor; a
        // checked, enabled view gets checkedColor; any other view gets color.
        return new ColorStateList(new int[][]{STATE_DISABLED, STATE_CHECKED, STATE_DEFAULT},
                new int[]{disabledColor, checkedColor, color});
    }

    public static ColorStateList createSelectedColorList(int color, int selectedColor, int disabledColor) {
        return new ColorStateList(new int[][]{STATE_DISABLED, STATE_SELECTED, STATE_DEFAULT},
                new int[]{disabledColor, selectedColor, color});
    }

    public static ColorStateList createSelectedColors(int color, int selectedColor) {
        // With no disabled entry, a disabled view keeps its selected or normal color.
        return new ColorStateList(new int[][]{STATE_SELECTED, STATE_DEFAULT}, new int[]{selectedColor, color});
    }

    /** A top-to-bottom gradient of the colors (one color gives a plain fill). */
    public static Drawable createBackgroundDrawable(Context context, int[] colors) {
        // A one-element array gives a plain ColorDrawable; longer arrays go to the gradient.
        if (colors.length == 1) {
            return new ColorDrawable(colors[0]);
        }
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
    }

    /** colors[0] normally, the last color when selected or pressed. */
    public static Drawable createSelectorDrawable(Context context, int[] colors) {
        StateListDrawable drawable = new StateListDrawable();
        // One drawable instance serves both the selected and the pressed state; with a one-element
        // array, every state shows colors[0].
        ColorDrawable active = new ColorDrawable(colors[colors.length - 1]);
        drawable.addState(STATE_SELECTED, active);
        drawable.addState(STATE_PRESSED, active);
        drawable.addState(STATE_DEFAULT, new ColorDrawable(colors[0]));
        return drawable;
    }
}
