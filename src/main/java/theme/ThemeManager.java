package theme;

import java.util.ArrayList;
import java.util.List;

import app.theme.Theme;

/**
 * The fragments whose views are showing; ThemeApplier.setThemeId tells them the new theme. The
 * theme itself and the styling are ThemeApplier's.
 */
public class ThemeManager {

    private static final ThemeManager instance = new ThemeManager();

    public final List<ThemeObserver> observers = new ArrayList<>();

    public static ThemeManager getInstance() {
        return instance;
    }

    /**
     * A copy is walked, so an observer that drops itself while restyling does not break the loop.
     */
    public void notifyThemeChanged(Theme theme) {
        for (ThemeObserver observer : new ArrayList<>(observers)) {
            observer.applyTheme(theme);
        }
    }
}
