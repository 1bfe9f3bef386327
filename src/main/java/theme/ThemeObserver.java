package theme;

import app.theme.Theme;

/**
 * A screen part listed in ThemeManager's observers; it restyles its views when the theme changes.
 */
public interface ThemeObserver {

    void applyTheme(Theme theme);
}
