package skin;

import android.content.Context;
import android.view.View;

import app.theme.Theme;
import app.theme.ThemeApplier;

/**
 * Applies the current app theme (ThemeApplier) to dialog views.
 */
public class SkinManager {
    private static final SkinManager instance = new SkinManager();
    /**
     * The current theme, refreshed on every getInstance.
     */
    public Theme theme;

    public static SkinManager getInstance() {
        instance.theme = ThemeApplier.getInstance().getTheme();
        return instance;
    }

    public void applySkin(View view) {
        ThemeApplier.getInstance().apply(view);
    }

    public void applySkinWithCallback(View view, ThemeApplier.ThemeViewHook hook) {
        ThemeApplier.getInstance().applyWithHook(view, hook);
    }

    /**
     * The theme's main text colour, used where a view takes the theme colour.
     */
    public int getThemeColor(Context context) {
        return theme.primaryTextColor();
    }
}
