package scheme;

import app.theme.ThemeApplier;

/** The visualizer colours: the current theme's gradient. */
public class ColorScheme {

    public int[] getColors() {
        return ThemeApplier.getInstance().getTheme().gradientColors();
    }
}
