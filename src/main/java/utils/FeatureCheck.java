package utils;

import app.equalizer.ui.ClickDebounce;

/**
 * Whether a tap may open a feature: not when it follows the previous tap too quickly.
 */
public class FeatureCheck {
    public static boolean isAllowed() {
        return !ClickDebounce.isDoubleClick();
    }
}
