package app.util;

/** State sets for StateListDrawable / ColorStateList entries. */
public final class ColorStates {

    public static final int[] PRESSED = {android.R.attr.state_pressed};
    public static final int[] ENABLED = {android.R.attr.state_enabled};

    private ColorStates() {
    }
}
